/*
 * Drives the running client through one-to-one chat with bob, a second client that speaks the
 * protocol over its own socket: messages both ways, alerts on hidden chats, presence and typing
 * rows, the emoticon picker, stored history, received files, credit sharing and shares into a
 * closed chat. The tests run in name order and build on each other, because they share one started
 * client, one logged-in session and the static bob. For example, e_ expects the long message sent
 * in c_, and g_ and h_ start from the chat screen that f_ and g_ leave open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Driver.*;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** J6, J7, J8: one-to-one chat, emoticons, sharing. Bob is the test's own client. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {

    /**
     * Open for the whole class; its received list only grows, so waitForMessage can match anything
     * sent to it since its log-in.
     */
    static Peer bob;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // Sent before alice logs in, so a_ can check that the message is delivered at log-in and
        // not live.
        start();
        bob = new Peer("bob", "bob123");
        bob.send("M", "alice@chat", "while you were away");
        waitForScreen(LoginScreen.class);
        login("alice", "alice123");
    }

    /**
     * Joins the text of every item, not only the last, with a space after each, so contains checks
     * search the whole chat.
     */
    static String lastLine(ChatScreen chat) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chat.size(); i++) {
            sb.append(chat.itemAt(i).text).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void a_offlineMessageArrivesAtLogin() throws Exception {
        ProductScreen entry = ChatItem.findEntry("bob@chat");
        waitFor("offline message", () -> entry.hasMenu() && lastLine(entry.getMenu()).contains("while you were away"));
        assertTrue(entry.getRecord().isAlerted());
    }

    @Test
    public void b_messagesBothWaysAndHiddenChatAlerts() throws Exception {
        ProductScreen entry = ChatItem.findEntry("bob@chat");
        ChatScreen chat = openChat("bob@chat");
        // Opening the chat is expected to clear the alert that a_ saw.
        assertFalse(entry.getRecord().isAlerted());
        type("hi bob");
        key(-5);
        assertEquals("hi bob", bob.waitForMessage("M", "alice@chat")[2]);
        assertTrue(lastLine(chat).contains("hi bob"));
        // Leaving the chat hides it, so the next incoming line must alert the entry and pin it.
        key(-7);
        waitForScreen(FriendsScreen.class);
        bob.send("M", "alice@chat", "(\u09b2\u09be\u09b2) back to you");
        waitFor("line", () -> lastLine(chat).contains("back to you"));
        assertTrue(entry.getRecord().isAlerted());
        assertTrue(AppConstants.pinnedChats.contains(entry));
        // The parenthesised prefix bob sent must not appear in the shown line.
        assertFalse(lastLine(chat).contains("(\u09b2\u09be\u09b2)"));
    }

    static int headers(ChatScreen chat) {
        int n = 0;
        for (int i = 0; i < chat.size(); i++) {
            n += chat.itemAt(i) instanceof ImageLabelItem ? 1 : 0;
        }
        return n;
    }

    @Test
    public void c_typingRowComesAndGoes() throws Exception {
        ProductScreen entry = ChatItem.findEntry("bob@chat");
        bob.send("PRS", "B");
        // Each presence code maps to a status icon: B to statusBusy and A to statusAway.
        waitFor("bob busy", () -> entry.icon == AppConstants.statusBusy);
        bob.send("PRS", "A");
        waitFor("bob online", () -> entry.icon == AppConstants.statusAway);
        assertEquals(1, headers(entry.getMenu()));
        // Exactly maxMessages lines fill the history; the wait ends once the last one, numbered
        // maxMessages - 1, shows.
        for (int i = 0; i < AppMain.maxMessages; i++) {
            bob.send("M", "alice@chat", "line " + i);
        }
        waitFor("full history", () -> lastLine(entry.getMenu()).contains("line " + (AppMain.maxMessages - 1)));
        home();
        ChatScreen chat = openChat("bob@chat");
        bob.send("MTS", "alice@chat");
        waitFor("typing row", () -> entry.getMenu().itemAt(entry.getMenu().size() - 1) instanceof TypingIndicatorItem);
        // Long enough to wrap over several items, so the row just above the typing row holds only
        // the last piece, ending in "the chat".
        String text = "a message long enough to take more than one line of the chat";
        type(text);
        key(-5);
        bob.waitForMessage("M", "alice@chat", text);
        assertTrue(chat.itemAt(chat.size() - 1) instanceof TypingIndicatorItem);
        assertTrue(chat.itemAt(chat.size() - 2).text.endsWith("the chat"));
        bob.send("MTC", "alice@chat");
        waitFor("no typing row", () -> !(entry.getMenu().itemAt(entry.getMenu().size() - 1) instanceof TypingIndicatorItem));
        key(-7);
        waitForScreen(FriendsScreen.class);
    }

    @Test
    public void d_emoticonPickerPutsItsCodeInTheText() throws Exception {
        key(-7);
        waitForScreen(HomeMenu.class);
        ChatScreen chat = openChat("bob@chat");
        type("x");
        key(-6);
        choose(chat, "\u09b9\u09be\u09b8\u09bf");
        waitForScreen(GridMenu.class);
        // One -4 press moves on from the first emoticon, so the text expected at bob is "x"
        // followed by emoticons[1].
        key(-4);
        key(-5);
        waitForScreen(ChatScreen.class);
        key(-5);
        assertEquals("x" + AppConstants.emoticons[1], bob.waitForMessage("M", "alice@chat", "x" + AppConstants.emoticons[1])[2]);
    }

    @Test
    public void e_historySurvivesARestartAndDeleteClearsIt() throws Exception {
        ProductScreen old = ChatItem.findEntry("bob@chat");
        // Closing the chat, then removing and re-adding the entry, mimics a restart, so the
        // reopened chat must load its lines from storage.
        ui(() -> old.closeChat(true));
        ui(() -> {
            ChatItem.remove("bob@chat");
            ChatItem.addEntry("bob@chat", 0, "Bob Karim", "\u09ac\u09a8\u09cd\u09a7\u09c1", 2, "");
        });
        ChatScreen chat = openChat("bob@chat");
        assertTrue(lastLine(chat).contains("the chat"));
        key(-6);
        choose(chat, "\u09ac\u09be\u09b0\u09cd\u09a4\u09be \u09ae\u09c1\u099b\u09c1\u09a8");
        ChatScreen fresh = waitForScreen(ChatScreen.class);
        assertFalse(lastLine(fresh).contains("the chat"));
        // After the delete choice, the stored record keyed by "h" plus the friend's id must be
        // gone.
        assertEquals(null, AppSettings.load("hbob@chat"));
    }

    @Test
    public void f_sharedFileArrivesAndIsSaved() throws Exception {
        byte[] data = "a shared note".getBytes(StandardCharsets.UTF_8);
        // A one-part file: chunk index 0 of a count of 1, with its bytes in hex.
        bob.send("FT", "alice@chat", "F", "note.txt", "0", "1", StringUtil.toHex(data, 0, data.length));
        waitForScreen(MessageScreen2.class);
        File saved = new File(fsRoot, "c/note.txt");
        assertEquals("a shared note", new String(java.nio.file.Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertTrue(lastLine(ChatItem.findEntry("bob@chat").getMenu()).contains("note.txt"));
        key(-7);
    }

    @Test
    public void g_creditsShareIsRefusedPastTheBalance() throws Exception {
        ChatScreen chat = waitForScreen(ChatScreen.class);
        key(-6);
        choose(chat, "গো-ক্রেডিটস শেয়ার");
        sendInEditor("1000");
        waitForScreen(MessageScreen.class);
        key(-7);
        key(-6);
        choose(chat, "গো-ক্রেডিটস শেয়ার");
        sendInEditor("150");
        assertTrue(bob.waitForMessage("CS", "alice@chat")[2].startsWith("150 "));
        // Exactly one CS message overall shows that the refused share of 1000 never reached the
        // server.
        assertEquals(1, bob.received.stream().filter(m -> m[0].equals("CS")).count());
    }

    @Test
    public void h_aShareIntoAClosedChatIsListedAndMarked() throws Exception {
        ChatScreen chat = waitForScreen(ChatScreen.class);
        ProductScreen entry = ChatItem.findEntry("bob@chat");
        key(-6);
        choose(chat, "চ্যাট বন্ধ করুন");
        waitFor("chat closed", () -> !entry.hasMenu());
        bob.send("FS", "alice@chat", "dave@chat", "Dave Hossain");
        waitFor("chat marked", () -> entry.getRecord().isAlerted());
        home();
        ui(() -> AppMain.mainScreen.focus(3));
        key(-5);
        GroupChatMenu chats = waitForScreen(GroupChatMenu.class);
        assertTrue(chats.indexOf(entry.getRecord()) != -1);
    }
}
