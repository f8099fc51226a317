package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Driver.*;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** J1, J2: splash, log-in, roster loading, home menu and its entries. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        start();
    }

    @Test
    public void a_splashThenLogin() throws Exception {
        waitForScreen(LoginScreen.class);
    }

    @Test
    public void b_hashOnSplashCancelsTheAttempt() throws Exception {
        String real = System.getProperty("chatapp.server");
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("chatapp.server", "localhost:" + silent.getLocalPort());
            LoginScreen login = waitForScreen(LoginScreen.class);
            ui(() -> ((BaseItem2) login.itemAt(1)).setText("alice"));
            ui(() -> ((BaseItem2) login.itemAt(2)).setText("alice123"));
            ui(() -> login.focus(3));
            key(-5);
            waitForScreen(SplashScreen.class);
            Socket held = silent.accept();
            key('#');
            waitForScreen(LoginScreen.class);
            held.close();
        } finally {
            System.setProperty("chatapp.server", real);
        }
    }

    @Test
    public void c_wrongPasswordIsRefused() throws Exception {
        LoginScreen login = waitForScreen(LoginScreen.class);
        ui(() -> login.focus(1));
        for (int i = 0; i < 10; i++) {
            key(-8);
        }
        type("alice");
        key(-2);
        for (int i = 0; i < 10; i++) {
            key(-8);
        }
        type("nope");
        key(-2);
        key(-5);
        MessageScreen message = waitForScreen(MessageScreen.class);
        assertTrue(message.getTitle().length() > 0);
        key(-7);
        waitForScreen(LoginScreen.class);
    }

    @Test
    public void d_loginLoadsRosterThenHome() throws Exception {
        login("alice", "alice123");
        assertEquals(3, ChatItem.size());
        waitFor("friends count", () -> AppMain.mainScreen.itemAt(0).text.endsWith("(0/3)"));
    }

    @Test
    public void e_friendPresenceIsPushed() throws Exception {
        try (Peer bob = new Peer("bob", "bob123")) {
            waitFor("bob online", () -> ChatItem.findBuddy("bob@chat").icon == AppConstants.statusAway);
            waitFor("home count", () -> AppMain.mainScreen.itemAt(0).text.endsWith("(1/3)"));
        }
        waitFor("bob offline", () -> ChatItem.findBuddy("bob@chat").icon == AppConstants.statusOffline);
    }

    @Test
    public void f_eachHomeEntryOpensAndBackReturns() throws Exception {
        Class<?>[] screens = { FriendsScreen.class, AddGatewaysMenu.class, RoomListScreen.class, GroupChatMenu.class,
                MainScreen.class, NavigationMenu.class, NavigationMenu.class, SettingsMenu.class };
        for (int i = 0; i < screens.length; i++) {
            final int entry = i;
            ui(() -> AppMain.mainScreen.focus(entry));
            key(-5);
            BaseScreen screen = (BaseScreen) waitForScreen(screens[i]);
            waitFor("loaded", () -> !screen.loading);
            key(-7);
            waitForScreen(HomeMenu.class);
        }
    }

    @Test
    public void g_focusMovesAndWraps() throws Exception {
        ui(() -> AppMain.mainScreen.focus(0));
        key(-1);
        assertEquals(7, AppMain.mainScreen.focusedIndex);
        key(-2);
        assertEquals(0, AppMain.mainScreen.focusedIndex);
        key(-2);
        assertEquals(1, AppMain.mainScreen.focusedIndex);
    }

    @Test
    public void h_rowMenuLabelReachesItsListenerAndBackReturns() throws Exception {
        ui(() -> AppMain.mainScreen.focus(0));
        key(-5);
        FriendsScreen friends = waitForScreen(FriendsScreen.class);
        ChatEntry carol = ChatItem.findBuddy("carol@chat");
        ui(() -> friends.focus(carol.getRecord()));
        key(-6);
        assertTrue(friends.menuShown);
        key(-2);
        key(-5);
        MainScreen profile = waitForScreen(MainScreen.class);
        assertEquals(carol, profile.getCurrentItem());
        assertEquals(friends, profile.getBackScreen());
        key(-7);
        waitForScreen(FriendsScreen.class);
        key(-7);
        waitForScreen(HomeMenu.class);
    }
}
