package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Driver.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** J15 - J18: room directory, room chat, active chats, group chats. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomTest {

    static final char SEP = NavigationMenu.SEPARATOR;
    static final String ADDA = SEP + "rooms" + SEP + "ঢাকা" + SEP + "আড্ডা";
    static Peer bob;

    @BeforeClass
    public static void startMidlet() throws Exception {
        startAs("alice", "alice123");
        bob = new Peer("bob", "bob123");
        bob.send("ER", bob.session + ADDA, "bobby");
        bob.waitForMessage("ER");
    }

    static Room adda() {
        return Room.findById(ADDA);
    }

    @Test
    public void a_directoryOpensAFolderAndGoesBack() throws Exception {
        ui(() -> AppMain.mainScreen.focus(2));
        key(-5);
        RoomListScreen rooms = waitForScreen(RoomListScreen.class);
        waitFor("root", () -> !rooms.loading && rooms.getItem("ঢাকা") != null);
        ui(() -> rooms.focus(rooms.getItem("ঢাকা")));
        ui(() -> {
            for (int code : new int[] { -5, '1' }) {
                access().keyPressed(code);
                access().keyReleased(code);
            }
        });
        waitFor("folder after '1' while it loads", () -> !rooms.loading && rooms.getItem("আড্ডা") instanceof Event);
        key(-7);
        waitFor("root again", () -> rooms.getItem("খেলা") != null);
        assertEquals(2, rooms.size());
        ui(() -> rooms.focus(rooms.getItem("ঢাকা")));
        key(-5);
        waitFor("folder from the cache", () -> !rooms.loading && rooms.getItem("আড্ডা") != null);
        try (Peer dave = new Peer("dave", "dave123")) {
            String gan = SEP + "rooms" + SEP + "ঢাকা" + SEP + "গান";
            dave.send("ER", gan, "dave_h");
            dave.waitForMessage("ER");
            dave.send("RBN", gan, "alice@chat");
            dave.send("RMB", gan);
            dave.waitForMessage("RMB");
        }
        ui(() -> rooms.focus(rooms.getItem("গান")));
        key(-5);
        waitForScreen(MessageScreen.class);
        key(-7);
        waitFor("folder after the refusal", () -> current() == rooms && !rooms.loading && rooms.getItem("আড্ডা") != null);
        key(-7);
        waitFor("root after the refusal", () -> rooms.getItem("খেলা") != null);
        ui(() -> rooms.focus(rooms.getItem("ঢাকা")));
        key(-5);
        waitFor("folder again", () -> !rooms.loading && rooms.getItem("আড্ডা") != null);
    }

    @Test
    public void b_roomLinesGoBothWaysAndMarkTheHiddenRoom() throws Exception {
        RoomListScreen rooms = waitForScreen(RoomListScreen.class);
        ui(() -> rooms.focus(rooms.getItem("আড্ডা")));
        key(-5);
        ChatScreen2 chat = waitForScreen(ChatScreen2.class);
        bob.waitForMessage("RJ", ADDA, "alice_r");
        type("hello room");
        key(-5);
        assertEquals("hello room", bob.waitForMessage("RM", ADDA, "alice_r")[3]);
        key(-7);
        waitForScreen(RoomListScreen.class);
        bob.send("RM", ADDA, "hi all", "bobby");
        waitFor("room marked", () -> adda().getRoomMenu().isAlerted());
        assertTrue(AppConstants.pinnedChats.contains(adda()));
        assertTrue(chat.itemAt(chat.size() - 1).text.contains("bobby : hi all"));
    }

    @Test
    public void c_aMentionWhileHiddenSetsTheMark() throws Exception {
        bob.send("RM", ADDA, "where is alice_r?", "bobby");
        waitFor("mention mark", () -> adda().getRoomMenu().isMuted());
    }

    @Test
    public void d_banRemovesTheMember() throws Exception {
        RoomListScreen rooms = waitForScreen(RoomListScreen.class);
        ui(() -> rooms.focus(adda().getRoomMenu()));
        key(-5);
        ChatScreen2 chat = waitForScreen(ChatScreen2.class);
        key(-6);
        choose(chat, "ব্যান ইউজার");
        ContactPickerScreen picker = waitForScreen(ContactPickerScreen.class);
        waitFor("bobby listed", () -> picker.getItem("bobby") != null);
        ui(() -> picker.focus(picker.getItem("bobby")));
        key(-5);
        bob.waitForMessage("RK", ADDA);
        bob.send("ER", bob.session + ADDA, "bobby");
        bob.waitForMessage("ERX");
    }

    @Test
    public void e_leaveDropsTheRoom() throws Exception {
        ChatScreen2 chat = waitForScreen(ChatScreen2.class);
        key(-6);
        choose(chat, "পরিত্যাগ রুম");
        waitForScreen(RoomListScreen.class);
        assertEquals(0, AppMain.rooms.size());
        key(-7);
        key(-7);
        waitForScreen(HomeMenu.class);
    }

    @Test
    public void f_sevenMakesANumberedGroupChat() throws Exception {
        ui(() -> AppMain.mainScreen.focus(3));
        key(-5);
        waitForScreen(GroupChatMenu.class);
        key('7');
        ChatScreen2 chat = waitForScreen(ChatScreen2.class);
        assertEquals("আমার গ্রুপ চ্যাট 1", chat.getTitle());
        assertEquals(1, AppMain.groupChats.size());
    }

    @Test
    public void g_anInvitedFriendGetsTheGroupChat() throws Exception {
        ChatScreen2 chat = waitForScreen(ChatScreen2.class);
        key(-6);
        choose(chat, "আমন্ত্রণ");
        ContactPickerScreen picker = waitForScreen(ContactPickerScreen.class);
        ui(() -> picker.focus(picker.getItem("Bob Karim")));
        key(-5);
        String id = ((GroupChatScreen) AppMain.groupChats.elementAt(0)).getRoomId();
        bob.waitForMessage("GCJ", id);
        bob.send("RM", id, "thanks", "Bob Karim");
        waitFor("bob's line", () -> chat.size() > 0 && chat.itemAt(chat.size() - 1).text.contains("thanks"));
    }

    @Test
    public void h_kickRemovesTheMember() throws Exception {
        ChatScreen2 chat = waitForScreen(ChatScreen2.class);
        key(-6);
        choose(chat, "কিক ইউজার");
        ContactPickerScreen picker = waitForScreen(ContactPickerScreen.class);
        waitFor("bob listed", () -> picker.getItem("Bob Karim") != null);
        ui(() -> picker.focus(picker.getItem("Bob Karim")));
        key(-5);
        String id = ((GroupChatScreen) AppMain.groupChats.elementAt(0)).getRoomId();
        bob.waitForMessage("RK", id);
    }
}
