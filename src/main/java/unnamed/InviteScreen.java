/*
 * Shows an incoming invite with a title and text, plays an alert, and lets an InviteCallback
 * decide what the two soft keys do. setCallback must be called before either key is pressed,
 * because both keys call the callback.
 */
package unnamed;

public class InviteScreen extends BaseTextScreen {
    private InviteCallback callback;
    public String contactId;
    
    public InviteScreen() {
        rightLabel = "অস্বীকার";        
    }

    public void show(String title, String friendlyName, 
                             String contactId) {
        showInvite(title, friendlyName, contactId, true);
    }

    public void showInvite(String title, String friendlyName, 
                            String contactId, boolean allowReject)
    {        
        // remember contact id
        this.allowReject = allowReject;
        this.contactId = contactId;

        clear();
        setTitle(title);
        appendText(friendlyName);

        AppMain.playAlert(6, -1);
    
        setBackScreen(null);
        super.show();
    }


    public void setCallback(InviteCallback callback) {
        this.callback = callback;
        
        // Replaces the menu with the callback's left label and takes the callback's right label.
        clearMenu();
        addCommand(this.callback.getLeftLabel());
        rightLabel = this.callback.getRightLabel();
    }
    
    
    public void onRightKey() {
        // contactId is cleared before the callback runs, so a callback that needs it has to read
        // it earlier.
        contactId = null;
        callback.onRightKey();
    }


    public void onLeftKey() {
        contactId = null;
        callback.onLeftKey();
    }
}
