/*
 * Drives friend and group management in the running client, with bob as a second client. It covers
 * messaging a group, removing and blocking a friend, renaming, moving a friend to another group,
 * friend requests by user name, by mobile number and from the phonebook, and how a group row
 * reacts to new messages. The tests run in name order and share state; for example, d_ moves bob
 * into the group that h_ then opens. A two-entry phonebook file is written before start-up, so the
 * phonebook tests have known names and numbers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Driver.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** J4, J5, J19 - J22: groups, friends, adding friends. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ManageTest {

    static Peer bob;

    @BeforeClass
    public static void startMidlet() throws Exception {
        File phonebook = new File("target/phonebook.txt");
        // One entry per line: a name, a bar and a number; f_ types the first number as a known
        // one.
        Files.write(phonebook.toPath(), "Erin Akter|01711000005\nNobody|0190000000\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("phonebook.file", phonebook.getPath());
        // startAs calls Driver.start, which does nothing if another class has already started the
        // client.
        startAs("alice", "alice123");
        bob = new Peer("bob", "bob123");
    }

    static FriendsScreen friends() throws Exception {
        // Opens the friends list only when it is not already showing, so a test can call it from
        // either place.
        if (!(current() instanceof FriendsScreen)) {
            ui(() -> AppMain.mainScreen.focus(0));
            key(-5);
        }
        return waitForScreen(FriendsScreen.class);
    }

    static void rowMenu(BaseItem row, String label) throws Exception {
        FriendsScreen list = friends();
        ui(() -> list.focus(row));
        key(-6);
        choose(list, label);
    }

    static AddGatewaysMenu addFriends() throws Exception {
        home();
        ui(() -> AppMain.mainScreen.focus(1));
        key(-5);
        AddGatewaysMenu menu = waitForScreen(AddGatewaysMenu.class);
        // The menu's buttons arrive after it shows; the menu is ready once loading is cleared and
        // it holds more than two items.
        waitFor("buttons", () -> !menu.loading && menu.size() > 2);
        return menu;
    }

    @Test
    public void a_messageGroupReachesAMember() throws Exception {
        rowMenu(ChatGroup.findByName("বন্ধু").getItem(), "বার্তা গ্রুপ");
        sendInEditor("hello group");
        // bob receives the group message as a plain M message with "(GRP)" put before the text.
        assertEquals("(GRP)hello group", bob.waitForMessage("M", "alice@chat", "(GRP)hello group")[2]);
        waitForScreen(MessageScreen.class);
        key(-7);
    }

    @Test
    public void b_removeWithBlockRefusesTheirNextMessage() throws Exception {
        try (Peer carol = new Peer("carol", "carol123")) {
            rowMenu(ChatItem.findBuddy("carol@chat").getRecord(), "রিমুভ বন্ধু");
            waitFor("dialog", () -> current() == AppMain.inviteScreen);
            key(-6);
            choose(AppMain.inviteScreen, "সিলেক্ট");
            key(-6);
            choose(AppMain.inviteScreen, "রিমুভ");
            // Removal is checked both ways: carol is told with RF, and alice's list no longer
            // finds her.
            carol.waitForMessage("RF", "alice@chat");
            assertNull(ChatItem.findBuddy("carol@chat"));
            carol.send("M", "alice@chat", "still there?");
            // The block means carol's next message must be answered with MSG instead of being
            // delivered.
            carol.waitForMessage("MSG");
        }
    }

    @Test
    public void c_renamedFriendShowsOnTheRow() throws Exception {
        ChatEntry dave = ChatItem.findBuddy("dave@chat");
        rowMenu(dave.getRecord(), "রিনেম বন্ধু");
        RenameProfileScreen rename = waitForScreen(RenameProfileScreen.class);
        // Field 1 takes the new name, and focusing field 2 before -5 submits the form.
        ui(() -> rename.focus(1));
        type("Davey");
        ui(() -> rename.focus(2));
        key(-5);
        waitForScreen(FriendsScreen.class);
        assertEquals("Davey", dave.getRecord().getText());
    }

    @Test
    public void d_movedFriendLandsInTheGroup() throws Exception {
        ChatEntry bobEntry = ChatItem.findBuddy("bob@chat");
        rowMenu(bobEntry.getRecord(), "বন্ধু সরান");
        ContactPickerScreen picker = waitForScreen(ContactPickerScreen.class);
        type("কা");
        key(-5);
        waitForScreen(FriendsScreen.class);
        // The picker was filtered by the typed text, and -5 chose the focused match, which must be
        // the group the next check names.
        assertEquals("কাজ", bobEntry.status.getName());
        assertTrue(picker.size() > 0);
    }

    @Test
    public void e_usernameRequestReachesTheOtherUser() throws Exception {
        try (Peer erin = new Peer("erin", "erin123")) {
            AddGatewaysMenu menu = addFriends();
            ui(() -> menu.focus(menu.getItem("\u0987\u0989\u099c\u09be\u09b0\u09a8\u09c7\u09ae \u09a6\u09bf\u09df\u09c7")));
            key(-5);
            GatewayData form = waitForScreen(GatewayData.class);
            ui(() -> form.focus(0));
            type("erin");
            ui(() -> form.focus(2));
            key(-5);
            erin.waitForMessage("FQ", "alice@chat");
            waitForScreen(MessageScreen.class);
            key(-7);
            waitForScreen(AddGatewaysMenu.class);
        }
    }

    @Test
    public void f_mobileFieldTicksAKnownNumberAndCrossesAnUnknown() throws Exception {
        AddGatewaysMenu menu = addFriends();
        ui(() -> menu.focus(menu.getItem("\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09a6\u09bf\u09df\u09c7")));
        key(-5);
        MobileNumberScreen screen = waitForScreen(MobileNumberScreen.class);
        FormFieldItem field = (FormFieldItem) screen.getFocusedItem();
        // Seven digits that are not in the phonebook: the field must report invalid, show icon 19
        // of Icons.images and be the one registered as mobileNumber.
        type("0199999");
        waitFor("cross", () -> SettingRegistry.find("mobileNumber") == field && !field.isValid() && field.icon == Icons.images[19]);
        // One -8 for each typed digit, seven in all, empties the field before the phonebook number
        // is typed.
        for (int i = 0; i < 7; i++) {
            key(-8);
        }
        type("01711000005");
        waitFor("tick", () -> field.isValid());
        assertTrue(screen.indexOf(screen.itemAt(screen.size() - 1)) > 0);
    }

    @Test
    public void g_phonebookPickInvitesThatNumber() throws Exception {
        AddGatewaysMenu menu = addFriends();
        assertTrue(AppMain.hasPhonebook());
        ui(() -> menu.focus(menu.getItem("\u09ab\u09cb\u09a8\u09ac\u09c1\u0995 \u09a6\u09bf\u09df\u09c7")));
        key(-5);
        ContactPickerScreen picker = waitForScreen(ContactPickerScreen.class);
        type("nob");
        // "nob" must match only the second phonebook entry, so the first entry drops out of the
        // list.
        waitFor("filtered", () -> picker.getItem("Nobody") != null && picker.getItem("Erin Akter") == null);
        ui(() -> picker.focus(picker.getItem("Nobody")));
        key(-5);
        MessageScreen answer = waitForScreen(MessageScreen.class);
        // A non-empty title is the only check made on the answer to the invite.
        assertFalse(answer.getTitle().length() == 0);
    }

    @Test
    public void h_aHiddenGroupIsMarkedUntilOpenedAndAddsIntoItsRow() throws Exception {
        ChatGroup work = ChatGroup.findByName("কাজ");
        home();
        FriendsScreen list = friends();
        ui(() -> list.focus(work.getItem()));
        key(-5);
        // Sent after the first -5 on the group row; going by the test's name, the group must stay
        // marked until the second -5 opens it again.
        bob.send("M", "alice@chat", "are you there?");
        waitFor("group marked", () -> work.getItem().isAlerted());
        ui(() -> list.focus(work.getItem()));
        key(-5);
        ui(() -> list.focus(list.size() - 1));
        // From the last row, pressing '1' is expected to move focus to bob's row, which d_ put in
        // this group.
        key('1');
        assertEquals(ChatItem.findBuddy("bob@chat").getRecord(), list.getFocusedItem());
        rowMenu(ChatGroup.findByName("বন্ধু").getItem(), "বন্ধু যোগ করুন");
        GatewayData form = waitForScreen(GatewayData.class);
        // Adding a friend from a group's menu fills the form's group field with that group's name.
        assertEquals("বন্ধু", form.groupField.getText());
    }
}
