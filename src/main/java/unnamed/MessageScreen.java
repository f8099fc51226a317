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
            CommandSet commands) {
        openMessage(title, body, commands, null);
    }

    public void showMessage(String title, String body,
            PickListener callback) {
        openMessage(title, body, null, callback);
    }

    private void openMessage(String title, String body,
            CommandSet commands, PickListener callback) {
        // Replaced on every open. With a null callback, the right key just closes the screen.
        this.callback = callback;

        // Clears the previous message's content before the new one is added.
        clear();

        setTitle(title);
        addLabel(body);

        Twogo.alert(5, -1);
        setCommands(commands);

        // No item starts selected.
        selectedItem = null;
        super.display();
    }

    public void onLeftKey() {
    }

    public void onRightKey() {
        if (callback != null) {
            // The screen is passed as both the source and the value.
            callback.onPicked(this, this);
        } else {
            close();
        }
    }
}
