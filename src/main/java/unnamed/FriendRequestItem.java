package unnamed;

/**
 * A friend request received and not yet answered, listed first in the active chats. Opening it
 * shows the requester's profile (PG); accept adds the friend, reject refuses (FRR).
 */
public class FriendRequestItem extends ChatItem {

    private static final String ACCEPT = "\u098f\u0995\u09cd\u09b8\u09c7\u09aa\u09cd\u099f";
    private static final String REJECT = "\u0985\u09b8\u09cd\u09ac\u09c0\u0995\u09be\u09b0";

    public FriendRequestItem(String jid, String nick) {
        this.jid = jid;
        this.nickname = nick;
        statusItem = new StatusItem(nick, -1, Icons.images[26], this);
        statusItem.addCommand(ACCEPT);
        statusItem.addCommand(REJECT);
        statusItem.setAlerted(true);
    }

    public boolean isOnline() {
        return true;
    }

    public void refresh() {
    }

    public void setSelected(boolean done, boolean open) {
    }

    public void onAction(String label) {
        if (label == ACCEPT) {
            AppMain.connection.addContact(jid, getName(), "\u09ac\u09a8\u09cd\u09a7\u09c1", getType(), false);
        } else if (label == REJECT) {
            AppMain.connection.send("FRR", jid);
        }
    }

    public void defaultAction() {
        AppMain.navigator.setCurrentItem(this);
        AppMain.navigator.setLoading(true);
        AppMain.connection.send("PG", jid);
    }
}
