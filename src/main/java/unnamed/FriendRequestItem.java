package unnamed;

/**
 * A friend request received, listed until it is accepted or rejected.
 */
public class FriendRequestItem extends ChatItem {

    public FriendRequestItem(String jid, String nick) {
        this.jid = jid;
        this.nickname = nick;
        statusItem = new StatusItem(nick, -1, Icons.images[26], this);
    }

    public boolean isOnline() {
        return true;
    }

    public void refresh() {
    }

    public void setSelected(boolean done, boolean open) {
    }

    public void onAction(String label) {
    }

    public void defaultAction() {
    }
}
