package unnamed;

/**
 * Adds a friend by mobile number through MobileNumberScreen.
 */
public class MobileNumberForm {

    public void showWithText(String text) {
    }
}
