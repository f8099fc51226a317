package unnamed;

/**
 * Room and group chat actions: the member list from the server (RMB) to add a member as a friend,
 * ban (RBN) or kick (GCK) one; inviting a friend (GCI); reporting the room (RR).
 */
public class RoomActions implements PickListener, ActionListener {

    private char mode;
    private String roomId;

    private void ask(char mode, String roomId) {
        this.mode = mode;
        this.roomId = roomId;
        AppMain.connection.send("RMB", roomId);
    }

    public void showMembers(String roomId, int kind) {
        ask('A', roomId);
    }

    public void showBanList(String roomId, int kind) {
        ask('B', roomId);
    }

    public void kickUser(String roomId) {
        ask('K', roomId);
    }

    /** RMB: room id, then each member's room nick and address. */
    void onMembers(String[] f) {
        if (!f[1].equals(roomId)) {
            return;
        }
        int n = (f.length - 2) / 2;
        String[] names = new String[n];
        String[] ids = new String[n];
        for (int i = 0; i < n; i++) {
            names[i] = f[2 + 2 * i];
            ids[i] = f[3 + 2 * i];
        }
        pick(this, names, ids, mode == 'A' ? "\u09a4\u09be\u09b2\u09bf\u0995\u09be" : mode == 'B' ? "\u09ac\u09cd\u09af\u09be\u09a8 \u0987\u0989\u099c\u09be\u09b0" : "\u0995\u09bf\u0995 \u0987\u0989\u099c\u09be\u09b0");
    }

    private static void pick(PickListener listener, String[] names, String[] ids, String title) {
        ContactPickerScreen picker = new ContactPickerScreen(listener, title, Icons.images[0], 3);
        picker.setContacts(names, ids);
        picker.setBackScreen(Display2.getCurrent());
        picker.show();
    }

    /** Picks one of the own friends to invite into the group chat. */
    public void invite(String roomId) {
        this.mode = 'I';
        this.roomId = roomId;
        pickFriend(this, "\u0986\u09ae\u09a8\u09cd\u09a4\u09cd\u09b0\u09a3", null);
    }

    /** Offers the own friends (but one) in a picker returning to the current screen. */
    static void pickFriend(PickListener listener, String title, ChatEntry except) {
        java.util.Vector friends = new java.util.Vector();
        for (int i = 0; i < ChatItem.size(); i++) {
            ChatEntry c = ChatItem.getBuddyAt(i);
            if (c != null && c != except) {
                friends.addElement(c);
            }
        }
        String[] names = new String[friends.size()];
        String[] ids = new String[friends.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((ChatEntry) friends.elementAt(i)).getNickname();
            ids[i] = ((ChatEntry) friends.elementAt(i)).getAddress();
        }
        pick(listener, names, ids, title);
    }

    public void onPicked(Object source, Object value) {
        if (value == null) {
            return;
        }
        String address = (String) value;
        if (mode == 'A') {
            AppMain.connection.addContact(address, StringUtil.formatName(address), "\u09ac\u09a8\u09cd\u09a7\u09c1", 0, true);
        } else if (mode == 'B') {
            AppMain.connection.send("RBN", roomId, address);
        } else if (mode == 'K') {
            AppMain.connection.send("GCK", roomId, address);
        } else if (mode == 'I') {
            AppMain.connection.send("GCI", roomId, address);
        }
        ((BaseScreen) source).goBack();
    }

    public void showReport(String roomId) {
        this.roomId = roomId;
        AppMain.textInput.open("\u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f", this, Display2.getCurrent(), 300);
    }

    public void onInput(Object source, String text) {
        if (text.trim().length() > 0) {
            AppMain.connection.send("RR", roomId, text);
        }
    }

    public void onDismiss(Object source) {
    }
}
