package unnamed;

/**
 * Shares with the friend of a chat: credits (an amount the server moves) or one of the own friends
 * (picked in ContactPickerScreen).
 */
public class Sharer implements ActionListener, PickListener {

    private final boolean credits;
    private ProductScreen to;

    public Sharer(boolean credits) {
        this.credits = credits;
    }

    public void share(ProductScreen to) {
        this.to = to;
        if (credits) {
            AppMain.textInput.open("\u0997\u09cb-\u0995\u09cd\u09b0\u09c7\u09a1\u09bf\u099f\u09b8", this, to.getMenu(), 6);
            AppMain.textInput.setConstraints(javax.microedition.lcdui.TextField.NUMERIC);
            return;
        }
        RoomActions.pickFriend(this, "\u09ac\u09a8\u09cd\u09a7\u09c1 \u09b6\u09c7\u09df\u09be\u09b0", to);
    }

    /** The amount of credits. */
    public void onInput(Object source, String text) {
        if (text.length() > 0) {
            AppMain.connection.send("CS", to.getAddress(), text);
        }
    }

    public void onDismiss(Object source) {
    }

    /** The friend picked is sent. */
    public void onPicked(Object source, Object value) {
        if (value == null) {
            return;
        }
        ChatEntry friend = ChatItem.findBuddy((String) value);
        AppMain.connection.send(new String[] { "FS", to.getAddress(), friend.getAddress(), friend.getNickname() });
        Display2.show(to.getMenu());
        to.getMenu().sendAction("\u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7\u0983 *" + friend.getNickname() + "*");
    }
}
