package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Driver.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import teldetec.microedition.lcdui.MIDhack;

/** J23 - J25: settings, friends list settings, password change. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        startAs("alice", "alice123");
    }

    static void openSetting(int entry) throws Exception {
        home();
        ui(() -> AppMain.mainScreen.focus(7));
        key(-5);
        waitForScreen(SettingsMenu.class);
        ui(() -> AppMain.settingsScreen.focus(entry));
        key(-5);
    }

    static MessageScreen submitPassword(String old, String password, String confirm) throws Exception {
        openSetting(2);
        PasswordChangeScreen form = waitForScreen(PasswordChangeScreen.class);
        ui(() -> {
            ((BaseItem2) form.itemAt(0)).setText(old);
            ((BaseItem2) form.itemAt(1)).setText(password);
            ((BaseItem2) form.itemAt(2)).setText(confirm);
            form.focus(3);
        });
        key(-5);
        waitFor("an answer", () -> current() instanceof MessageScreen || current() instanceof SettingsMenu);
        return current() instanceof MessageScreen ? (MessageScreen) current() : null;
    }

    @Test
    public void a_passwordFormRefusesThenChanges() throws Exception {
        assertTrue(submitPassword("wrong", "alice456", "alice456") != null);
        assertTrue(submitPassword("alice123", "alice456", "alice457") != null);
        assertTrue(submitPassword("alice123", "ab", "ab") != null);
        assertEquals(null, submitPassword("alice123", "alice456", "alice456"));
        waitForScreen(SettingsMenu.class);
        assertEquals("alice456", AppSettings.getPassword());
        waitFor("old password refused", () -> {
            try {
                return tryLogin("alice", "alice123").equals("LIE");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void b_showOfflineOffHidesAnOfflineFriend() throws Exception {
        openSetting(1);
        waitForScreen(SettingsForm.class);
        key(-4);
        key(-7);
        waitForScreen(SettingsMenu.class);
        assertFalse(AppSettings.showOffline);
        key(-7);
        ui(() -> AppMain.mainScreen.focus(0));
        key(-5);
        FriendsScreen friends = waitForScreen(FriendsScreen.class);
        assertEquals(-1, friends.indexOf(ChatItem.findBuddy("dave@chat").getRecord()));
    }

    @Test
    public void c_directTypingOffOpensTheEditor() throws Exception {
        openSetting(0);
        SettingsScreen settings = waitForScreen(SettingsScreen.class);
        ui(() -> settings.focus(2));
        key(-4);
        key(-7);
        waitForScreen(SettingsMenu.class);
        assertFalse(AppSettings.isDirectTyping());
        key(-7);
        waitForScreen(HomeMenu.class);
        try (Peer bob = new Peer("bob", "bob123")) {
            waitFor("bob online", () -> ChatItem.findBuddy("bob@chat").icon == AppConstants.statusAway);
            openChat("bob@chat");
        }
        type("x");
        waitFor("editor", () -> current() == AppMain.textInput);
        assertEquals("x", AppMain.textInput.getString());
        ui(() -> access().commandAction(AppConstants.commandLater, AppMain.textInput));
        waitForScreen(ChatScreen.class);
    }

    @Test
    public void d_aSettingIsKeptAcrossARestart() throws Exception {
        openSetting(0);
        SettingsScreen settings = waitForScreen(SettingsScreen.class);
        ui(() -> settings.focus(0));
        key(-4);
        key(-7);
        waitForScreen(SettingsMenu.class);
        assertEquals(1, AppSettings.getTextColor());
        ui(() -> ChatGroup.findByName("বন্ধু").defaultAction());
        ui(() -> {
            try {
                MIDletBridge.getMIDletAccess(MIDhack.m).destroyApp(true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        AppSettings.setTextColor(0);
        AppSettings.setDirectTyping(true);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        LoginScreen login = waitForScreen(LoginScreen.class);
        assertEquals(1, AppSettings.getTextColor());
        assertFalse(AppSettings.isDirectTyping());
        assertEquals("alice456", AppSettings.getPassword());
        assertEquals("বন্ধু", AppSettings.load("grp"));
        ui(() -> login.focus(3));
        key(-5);
        waitForScreen(HomeMenu.class);
    }
}
