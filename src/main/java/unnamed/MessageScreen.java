/*
 * Shows a titled message with a single dismiss command and replaces any earlier content each time
 * it opens. The three overloads differ only in setting a back screen or a PickListener. The right
 * key hands the screen to that listener if one is set, and otherwise closes it.
 */
package unnamed;

public class MessageScreen extends BaseTextScreen {

    private PickListener callback;

    public MessageScreen() {
        addCommand("নাকচ করুন");
    }

    public void showMessage(String title, String body) {
        openMessage(title, body, null, null);
    }

    public void showMessage(String title, String body,
            BaseScreen commands) {
        openMessage(title, body, commands, null);
    }

    public void showMessage(String title, String body,
            PickListener callback) {
        openMessage(title, body, null, callback);
    }

    private void openMessage(String title, String body,
            BaseScreen commands, PickListener callback) {
        // Every open overwrites the callback, so an earlier listener is dropped when a later
        // overload passes none.
        this.callback = callback;

        clear();

        setTitle(title);
        addLabel(body);

        AppMain.playAlert(5, -1);
        setBackScreen(commands);

        // A value of -1 leaves no item focused on the freshly built message.
        focusedIndex = -1;
        super.show();
    }

    /**
     * The left key is ignored on this screen.
     */
    public void onLeftKey() {
    }

    public void onRightKey() {
        if (callback != null) {
            callback.onPicked(this, this);
        } else {
            close();
        }
    }
}
