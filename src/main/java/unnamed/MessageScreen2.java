/*
 * Shows a one-off message with a title and goes back to a given screen when either soft key is
 * pressed.
 */
package unnamed;

public class MessageScreen2 extends BaseTextScreen {
    public MessageScreen2() {
        rightLabel = "";
        addCommand("\u099a\u09be\u09b2\u09bf\u09df\u09c7 \u09af\u09be\u09a8");
    }

    public void showMessage(String title, String message, 
                            BaseScreen pa) {
        try {

        clear();
        setTitle(title);
        appendText(message);

        setBackScreen(pa);
        
        // The right label is cleared before showing; any error while filling or showing the screen
        // is printed and swallowed.
        rightLabel = null;
        super.show();
        }
        catch(Throwable t) { t.printStackTrace(); }        
    }


    public void onRightKey() {
        close();        
    }


    public void onLeftKey() {
        // The left key acts the same as the right key and closes the screen.
        onRightKey();
    }
}
