/*
 * Asks for a phone number in one numeric field. The submit button is appended only after the field
 * reports itself valid, and selecting it passes the field's text to the PickListener given at
 * construction. Input keys are routed into the field, wherever focus is.
 */
package unnamed;

public class MobileNumberScreen extends BaseScreen implements
        CommandHandler, ActionListener, ItemListener {

    private PickListener callback;
    private FormFieldItem mobileField;
    private RoundButtonItem submitCommand;

    public MobileNumberScreen(PickListener iframeCallback) {
        super("2go");

        scrollable = false;
        this.callback = iframeCallback;

        mobileField = new FormFieldItem("mobileNumber", "", 30,
                this, this, this);
        mobileField.setNumeric(true);
        submitCommand = new RoundButtonItem("চালিয়ে যান", this);

        addLabel("নিচে আপনার ফোন নাম্বার দিন ।");
        append(mobileField);


    }

    /**
     * Empties the field and puts focus back on it; a submit button already appended stays in
     * place.
     */
    protected void resetState() {
        super.resetState();
        dirty = false;
        mobileField.clear();
        focus(mobileField);
    }

    public void showNotify() {
        // Tells the connection which screen is active each time this one appears.
        AppMain.connection.setActiveScreen(3);
    }

    public void handleKey(int i, int i0) {
        // Keys that Display2 treats as input move focus to the field first, so typing works even
        // while the button has focus.
        if (Display2.isInputKey(i)) {
            focus(mobileField);
            mobileField.handleKey(i, i0);
        } else {
            super.handleKey(i, i0);
        }
    }

    public void selectItem(BaseItem item) {
        if (item == submitCommand) {
            // The field's text is read through BaseItem2 and passed on as the picked value.
            callback.onPicked(this, ((BaseItem2) mobileField).getText());
        }
    }

    //
    // ActionListener
    //
    public void onInput(Object callback, String text) {
        // After an edit finishes, focus moves to the submit button so the next select submits.
        focus(submitCommand);
        repaint();
    }

    public void onDismiss(Object o) {
    }

    public void requestCheck(SettingItem item) {
        if (item == mobileField) {
            AppMain.editField(item);
        }
    }

    /**
     * Only a change to valid counts here; turning invalid later does not remove the button.
     */
    public void onValidityChanged(SettingItem item, boolean b) {
        if (item == mobileField && b) {
            // The indexOf check stops repeated validity reports from appending the button twice.
            if (indexOf(submitCommand) == -1) {
                append(submitCommand);
                repaint();
            }
        }
    }
}
