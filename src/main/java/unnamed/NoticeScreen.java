/*
 * Shows a fixed message as a headerless dialog with a single command; any command, or the default
 * action, goes back to the parent screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class NoticeScreen extends BaseScreen implements CommandListener2 {
    private String message;
    private BaseScreen parentScreen;
    
    public NoticeScreen(String message, BaseScreen parentScreen) {
        super("2go");
        dialog = true;
        headerVisible = false;
        
        addCommand("\u099a\u09be\u09b2\u09bf\u09df\u09c7 \u09af\u09be\u09a8");
        setCommandListener((CommandListener2)this);
        
        this.parentScreen = parentScreen;
        this.message = message;
    }


    protected void paintForeground(Graphics g) {
        super.paintForeground(g);
        
        // While loading, only the base foreground is drawn, without the message.
        if(loading) return;
        
        drawMessage(g, message);
    }
    
    /**
     * Every label is handled the same way, by returning to parentScreen.
     */
    public void onAction(String label) {
        defaultAction();
    }
    
    public void defaultAction() {
        parentScreen.show();
    }
}
