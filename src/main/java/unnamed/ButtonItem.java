/*
 * A link row that, when activated, hands itself to the CommandHandler it was built with,
 * optionally starting highlighted.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A link row: choosing it tells its handler.
 */
public class ButtonItem extends IconItem {

    private CommandHandler handler;

    public ButtonItem(String text, Image icon, CommandHandler handler) {
        super(text, -1, icon);
        this.handler = handler;
    }

    public ButtonItem(String text, Image icon, boolean highlighted, CommandHandler handler) {
        this(text, icon, handler);
        setHighlighted(highlighted);
    }

    public void activate() {
        // A null handler given to the constructor makes this throw NullPointerException.
        handler.selectItem(this);
    }
}
