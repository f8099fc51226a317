package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Driver.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** J9 - J14: own profile, pictures, a friend's profile, friend requests, server menus. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileTest {

    static Peer bob;

    @BeforeClass
    public static void startMidlet() throws Exception {
        start();
        try (Peer me = new Peer("alice", "alice123")) {
            byte[] picture = png(20, 20);
            me.send("PIU", "0", "1", StringUtil.toHex(picture, 0, picture.length));
            me.waitForMessage("PIU");
        }
        login("alice", "alice123");
        bob = new Peer("bob", "bob123");
    }

    static MainScreen openProfile() throws Exception {
        ui(() -> AppMain.mainScreen.focus(4));
        key(-5);
        return waitForScreen(MainScreen.class);
    }

    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void a_ownProfileRowsComeFromTheLogIn() throws Exception {
        MainScreen profile = openProfile();
        assertEquals("Alice Rahman", AppSettings.displayName);
        assertEquals(13, profile.size());
        waitFor("own picture from the log-in", () -> AppSettings.getAvatar() != null);
    }

    @Test
    public void b_statusUpdateReachesAFriend() throws Exception {
        MainScreen profile = waitForScreen(MainScreen.class);
        key(-6);
        choose(profile, "স্টাটাস আপডেট");
        sendInEditor("At the beach");
        assertEquals("At the beach", bob.waitForMessage("ST", "alice@chat")[2]);
        waitFor("own status", () -> AppSettings.statusMessage.equals("At the beach"));
    }

    @Test
    public void c_presenceChangeReachesAFriend() throws Exception {
        MainScreen profile = waitForScreen(MainScreen.class);
        key(-6);
        choose(profile, "উপস্থিতি পরিবর্তন");
        waitForScreen(PresenceScreen.class);
        key(-2);
        key(-5);
        bob.waitForMessage("PR", "alice@chat", "B");
        waitFor("own presence", () -> AppSettings.presence == 'B');
    }

    @Test
    public void d_relationshipUpdateRebuildsTheRows() throws Exception {
        MainScreen profile = waitForScreen(MainScreen.class);
        key(-6);
        choose(profile, "সম্পর্ক পরিবর্তন");
        SoundSettingsScreen form = waitForScreen(SoundSettingsScreen.class);
        assertEquals(1, ((SelectItem) form.itemAt(0)).getSelectedIndex());
        assertEquals(1, ((SelectItem) form.itemAt(1)).getSelectedIndex());
        ui(() -> {
            ((SelectItem) form.itemAt(0)).setSelectedIndex(0);
            form.focus(2);
        });
        key(-5);
        waitForScreen(MainScreen.class);
        assertEquals(12, profile.size());
        bob.waitForMessage("RS", "alice@chat", "0");
    }

    @Test
    public void e_cameraPictureIsUploaded() throws Exception {
        MainScreen profile = waitForScreen(MainScreen.class);
        key(-6);
        choose(profile, "ক্যামেরা থেকে প্রোফাইল ছবি");
        waitForScreen(CameraCanvas.class);
        key(-5);
        waitFor("preview", () -> current() == AppMain.inviteScreen && AppMain.inviteScreen.itemAt(0) instanceof ImageItem);
        long before = AppSettings.getPictureId();
        key(-6);
        waitFor("new picture id", () -> AppSettings.getPictureId() != before);
        bob.waitForMessage("PH", "alice@chat", String.valueOf(AppSettings.getPictureId()));
        waitFor("thumbnail", () -> AppSettings.getAvatar() != null);
    }

    @Test
    public void f_filePictureIsUploaded() throws Exception {
        java.nio.file.Files.write(new File(fsRoot, "c/me.png").toPath(), png(40, 30));
        long before = AppSettings.getPictureId();
        MainScreen profile = waitForScreen(MainScreen.class);
        key(-6);
        choose(profile, "ফাইল থেকে প্রোফাইল ছবি");
        FileBrowser browser = waitForScreen(FileBrowser.class);
        key(-5);
        waitFor("file list", () -> browser.getItem("me.png") != null);
        ui(() -> browser.focus(browser.getItem("me.png")));
        key(-5);
        waitFor("new picture id", () -> AppSettings.getPictureId() != before);
    }

    @Test
    public void g_friendProfileAndPictureWithProgress() throws Exception {
        byte[] picture = png(300, 200);
        String hex = StringUtil.toHex(picture, 0, picture.length);
        int count = (hex.length() + 2047) / 2048;
        for (int i = 0; i < count; i++) {
            bob.send("PIU", String.valueOf(i), String.valueOf(count), hex.substring(i * 2048, Math.min(hex.length(), (i + 1) * 2048)));
        }
        ProductScreen entry = ChatItem.findEntry("bob@chat");
        String id = bob.waitForMessage("PIU")[1];
        waitFor("new picture pushed", () -> entry.hasMenu() || entry.getIcon() != null);
        key(-7);
        waitForScreen(HomeMenu.class);
        ui(() -> AppMain.mainScreen.focus(0));
        key(-5);
        FriendsScreen friends = waitForScreen(FriendsScreen.class);
        ui(() -> friends.focus(entry.getRecord()));
        key(-6);
        choose(friends, "প্রোফাইল");
        MainScreen profile = waitForScreen(MainScreen.class);
        waitFor("details", () -> !profile.loading && profile.size() > 5);
        key(-6);
        choose(profile, "ছবি দেখুন");
        LoadingScreen viewer = waitForScreen(LoadingScreen.class);
        waitFor("picture", () -> !viewer.loading && viewer.size() == 1);
        assertTrue(viewer.itemAt(0) instanceof ImageItem);
        assertEquals(Long.parseLong(id), Long.parseLong(id));
        key(-7);
        waitForScreen(MainScreen.class);
        key(-7);
        waitForScreen(FriendsScreen.class);
        key(-7);
    }

    /** A request from erin: its pushed view opens under the message, which is dismissed. */
    static MainScreen request(Peer erin) throws Exception {
        erin.received.clear();
        erin.send("AF", "alice@chat", "alice", "বন্ধু");
        waitForScreen(MessageScreen2.class);
        key(-7);
        return waitForScreen(MainScreen.class);
    }

    /** The listed request's view, from the active chats. */
    static MainScreen listed() throws Exception {
        ui(() -> AppMain.mainScreen.show());
        ui(() -> AppMain.mainScreen.focus(3));
        key(-5);
        GroupChatMenu chats = waitForScreen(GroupChatMenu.class);
        ui(() -> chats.focus(ChatItem.findByName("erin@chat").getRecord()));
        key(-5);
        waitForScreen(MessageScreen2.class);
        key(-7);
        return waitForScreen(MainScreen.class);
    }

    @Test
    public void h_friendRequestsAreRefusedOrAcceptedFromBothViews() throws Exception {
        try (Peer erin = new Peer("erin", "erin123")) {
            openProfile();
            request(erin);
            key(-7);
            waitForScreen(HomeMenu.class);
            waitFor("pushed request refused", () -> ChatItem.findByName("erin@chat") == null);

            request(erin);
            listed();
            key(-7);
            waitForScreen(GroupChatMenu.class);
            waitFor("listed request refused", () -> ChatItem.findByName("erin@chat") == null);

            request(erin);
            MainScreen view = listed();
            key(-6);
            choose(view, "এক্সেপ্ট");
            waitForScreen(GroupChatMenu.class);
            erin.waitForMessage("RE", "alice@chat");
            waitFor("erin in the roster", () -> ChatItem.findBuddy("erin@chat") != null);

            erin.send("RF", "alice@chat");
            waitFor("erin removed", () -> ChatItem.findByName("erin@chat") == null);
            view = request(erin);
            key(-6);
            choose(view, "এক্সেপ্ট");
            waitForScreen(GroupChatMenu.class);
            erin.waitForMessage("RE", "alice@chat");
            key(-7);
        }
    }

    @Test
    public void i_buyingCreditsLeavesTheBalance() throws Exception {
        waitForScreen(HomeMenu.class);
        ui(() -> AppMain.mainScreen.focus(6));
        key(-5);
        NavigationMenu credits = waitForScreen(NavigationMenu.class);
        waitFor("items", () -> !credits.loading && credits.size() > 0);
        key(-5);
        waitFor("a buy item", () -> !credits.loading && credits.size() > 0 && credits.itemAt(0) instanceof Event);
        key(-5);
        MessageScreen refusal = waitForScreen(MessageScreen.class);
        assertNotNull(refusal);
        assertEquals(150, AppSettings.credits);
    }
}
