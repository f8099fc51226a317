/*
 * Builds the list of active chats and lets the user trigger one command from it by key or touch
 * button. Each time BaseListScreen rebuilds it, populate appends group entries, rooms, buddies
 * whose menu is shown and open group chats, in that order. If none exist it adds a label, and the
 * button always comes last. Key '7', or tapping the button on a touch screen, sets the loading
 * state and sends a command over AppMain.connection. While loading, key '7' goes to the base
 * handler instead.
 */
package unnamed;

public class GroupChatMenu extends BaseListScreen implements CommandHandler {

    private RoundButtonItem chatMenu;

    /**
     * Constructor
     */
    public GroupChatMenu() {
        super("\u098f\u0995\u099f\u09bf\u09ad \u099a\u09cd\u09af\u09be\u099f");

        String createMsg = "\u0997\u09cd\u09b0\u09c1\u09aa \u099a\u09cd\u09af\u09be\u099f \u09b6\u09c1\u09b0\u09c1 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09ed \u099a\u09be\u09aa\u09c1\u09a8";
        if (Display2.isTouchScreen()) {
            createMsg = "\u0997\u09cd\u09b0\u09c1\u09aa \u099a\u09cd\u09af\u09be\u099f \u09b6\u09c1\u09b0\u09c1 \u0995\u09b0\u09c1\u09a8";
        }

        // Passing this makes the screen the handler, so selectItem receives the button.
        chatMenu = new RoundButtonItem(createMsg, this);
        chatMenu.commandLabel = "";
        selectedIndex = 3;
    }

    /**
     * Populate the list
     */
    public void populate() {
        // ChatItem.size() counts the hash, while getAt reads the sorted list and returns null past
        // its end; a null fails instanceof and is skipped.
        for (int i = 0; i < ChatItem.size(); i++) {
            ChatItem chat = ChatItem.getAt(i);

            if (chat instanceof FriendRequestItem) {
                append(chat.getRecord());
            }
        }

        for (int i = 0; i < AppMain.rooms.size(); i++) {
            append(Room.getAt(i).getRoomMenu());
        }

        for (int i = 0; i < ChatItem.size(); i++) {
            // getBuddyAt returns null for any entry that is not a ChatEntry, so groups are not
            // added twice.
            ChatEntry buddy = ChatItem.getBuddyAt(i);

            if (buddy != null && buddy.isMenuShown()) {
                append(buddy.getRecord());
            }
        }

        for (int i = 0; i < AppMain.groupChats.size(); i++) {
            GroupChatScreen chat = (GroupChatScreen)AppMain.groupChats.elementAt(i);
            append(chat.getRoomMenu());
        }

        // Checked before the button is appended, so the label appears only when all four passes
        // added nothing.
        if (size() == 0) {
            addLabel(
                    "\u0986\u09aa\u09a8\u09be\u09b0 \u0995\u09cb\u09a8\u09cb \u099a\u09cd\u09af\u09be\u099f \u098f\u0995\u099f\u09bf\u09ad \u09a8\u09c7\u0987 \u0964 " +
                    "\u0986\u09aa\u09a8\u09bf \u09a8\u09bf\u099a\u09c7 \u099a\u09c7\u09aa\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09ac\u09a8\u09cd\u09a7\u09c1 \u0985\u09a5\u09ac\u09be \u09b0\u09c1\u09ae\u09c7 \u099a\u09cd\u09af\u09be\u099f\u09bf\u0982 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09c7\u09a8\u0983");
        }

        append(chatMenu);
        setBackScreen(AppMain.mainScreen);
    }

    public void handleKey(int keyCode, int count) {
        // Key '7' is taken only when not loading; otherwise it falls through to BaseListScreen,
        // which also handles '1'.
        if (!loading && keyCode == '7') {
            exitToMain();
            return;
        }

        super.handleKey(keyCode, count);
    }

    public void selectItem(BaseItem i) {
        // Only the button on a touch screen acts; other items, and the button on non-touch
        // displays, do nothing here.
        if (i == chatMenu && Display2.isTouchScreen()) {
            exitToMain();
            return;
        }
    }

    private void exitToMain() {
        // Loading is set first, so repeated '7' presses go to the base handler until something
        // clears the loading state.
        setLoading(true);
        AppMain.connection.send("\u09b8\u09bf\u09aa\u09bf\u09b8\u09bf");
    }
}
