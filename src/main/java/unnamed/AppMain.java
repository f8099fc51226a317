package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

import teldetec.microedition.lcdui.MIDhack;

/**
 * The MIDlet: creates the screens, shows the splash and then the home menu, and holds what the
 * screens share.
 */
public class AppMain extends MIDhack {

    /** Lines kept on a chat screen */
    public static final int maxMessages = 100;

    /** Messages kept in a chat's history */
    public static final int maxHistory = 30;

    public static final Vector rooms = new Vector();
    public static final Vector groupChats = new Vector();

    public static Connection connection;

    public static LoginScreen loginScreen;
    public static HomeMenu mainScreen;
    public static FriendsScreen contactList;
    public static GroupChatMenu chatList;
    public static RoomListScreen roomList;
    public static MainScreen navigator;
    public static SettingsMenu settingsScreen;
    public static InviteScreen inviteScreen;
    public static MessageScreen messageScreen;
    public static MessageScreen2 viewerScreen;
    public static LoadingScreen photoViewer;
    public static RenameProfileScreen pickScreen;
    public static RenameCourseScreen renameChatScreen;
    public static GridMenu smileyPicker;
    public static TextEditor textInput;
    public static NavigationMenu creditsScreen;
    public static NavigationMenu starsScreen;
    public static NavigationMenu newsScreen;
    public static GatewaysMenu gatewaysMenu;
    public static RoomActions roomActions;
    public static GatewayData addFriendScreen;
    public static NewGroupScreen newGroupScreen;
    public static GroupPicker groupPicker;
    public static ContactManager contactManager;
    public static Sharer creditsSharer;
    public static Sharer friendSharer;

    /** The chat screen shown last */
    public static TextInputScreen activeChat;

    /** Where chats opened from a list return to */
    public static BaseScreen previousScreen;

    private static int chatCount;

    protected void startApp() {
        if (mainScreen != null) {
            return;
        }
        AppSettings.init();
        connection = new Connection();
        textInput = new TextEditor();
        loginScreen = new LoginScreen();
        mainScreen = new HomeMenu();
        contactList = new FriendsScreen();
        chatList = new GroupChatMenu();
        roomList = new RoomListScreen();
        navigator = new MainScreen();
        settingsScreen = new SettingsMenu();
        inviteScreen = new InviteScreen();
        messageScreen = new MessageScreen();
        viewerScreen = new MessageScreen2();
        photoViewer = new LoadingScreen();
        pickScreen = new RenameProfileScreen();
        renameChatScreen = new RenameCourseScreen();
        smileyPicker = new GridMenu();
        newsScreen = new NavigationMenu(AppConstants.menuLabels[5], "news", "news", mainScreen);
        creditsScreen = new NavigationMenu(AppConstants.menuLabels[6], "credits", "credits", mainScreen);
        starsScreen = new NavigationMenu("\u09b8\u09cd\u099f\u09be\u09b0\u09b8", "stars", "stars", navigator);
        gatewaysMenu = new GatewaysMenu();
        roomActions = new RoomActions();
        addFriendScreen = new GatewayData();
        newGroupScreen = new NewGroupScreen();
        groupPicker = new GroupPicker();
        contactManager = new ContactManager();
        creditsSharer = new Sharer(true);
        friendSharer = new Sharer(false);

        SplashScreen.getInstance().show();
        ClockTask.addTask(new Runnable() {
            private int ticks;

            public void run() {
                SplashScreen splash = SplashScreen.getInstance();
                if (splash.isShown()) {
                    splash.nextFrame();
                    if (ticks >= 0 && ++ticks >= 3) {
                        ticks = -1;
                        loginScreen.show();
                    }
                }
            }
        });
    }

    protected void pauseApp() {
    }

    /** Keeps the histories and settings, and lets a later startApp begin afresh. */
    protected void destroyApp(boolean unconditional) {
        ChatItem.markerEmpty.saveAll();
        AppSettings.save();
        ChatGroup.saveClosedGroups();
        connection.close();
        mainScreen = null;
    }

    /** Counts the chat screens made (+1) and torn down (-1). */
    public static void changeChatCount(int delta) {
        chatCount += delta;
    }

    /** The sound and vibration cue; count is how many times. */
    public static void playAlert(int kind, int count) {
        if (count > 0) {
            AlertType.INFO.playSound(d);
            d.vibrate(100 * count);
        }
    }

    /** Rebuilds the lists after the roster or a chat changed. */
    public static void refreshChats() {
        if (contactList != null) {
            contactList.rebuild();
            chatList.rebuild();
        }
    }

    /** The home menu counts (online friends, alerted chats). */
    public static void updateCounts(int kind, int amount) {
        mainScreen.refresh();
    }

    /** The own typing signal: -1 when no chat input is open. */
    public static void setTypingState(int state) {
    }

    /** Asks the server to check a field's value (see SettingItem.setValue for the answer). */
    public static void editField(SettingItem item) {
        connection.send("CHK", item.getName(), item.getValue());
    }

    /** Whether the device has a phonebook (a JSR-75 PIM contact list). */
    public static boolean hasPhonebook() {
        try {
            return javax.microedition.pim.PIM.getInstance().listPIMLists(javax.microedition.pim.PIM.CONTACT_LIST).length > 0;
        } catch (Throwable t) {
            return false;
        }
    }
}
