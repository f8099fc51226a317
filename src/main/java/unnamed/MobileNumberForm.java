package unnamed;

/**
 * Adds a friend by mobile number: MobileNumberScreen asks for it, the server checks it while it is
 * typed (CHK), and continue sends the friend request (AFM).
 */
public class MobileNumberForm implements PickListener {

    private MobileNumberScreen screen;

    public void showWithText(String text) {
        if (screen == null) {
            screen = new MobileNumberScreen(this);
        }
        screen.setBackScreen(Display2.getCurrent());
        screen.show();
    }

    public void onPicked(Object source, Object value) {
        AppMain.connection.send("AFM", (String) value, "\u09ac\u09a8\u09cd\u09a7\u09c1");
        screen.goBack();
    }
}
