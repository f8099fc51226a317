package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One row of a BaseScreen. The screen lays items out top to bottom; an item gives its height,
 * paints itself at the origin and may carry menu labels of its own.
 */
public abstract class BaseItem {

    /** Text of the item, used by lists to match and sort */
    public String text;

    /** Left soft key label while the item has focus */
    public String commandLabel;

    /** Screen holding the item, set when it is added */
    protected BaseScreen owner;

    /** Cached height, -1 until computed */
    protected int height = -1;

    protected int baseline;

    /** Left indent in pixels given by addField / insertAligned */
    int indent;

    /** Menu labels of this item, shown while it has focus */
    final Vector labels = new Vector();

    public abstract int getHeight();

    /** The height while focused. */
    public int getItemHeight() {
        return getHeight();
    }

    public int getWidth() {
        return -1;
    }

    public abstract void paint(Graphics g, int width, int height, boolean focus);

    public boolean isSelectable() {
        return false;
    }

    /** Called when the item is added to its owner. */
    public void attach() {
    }

    public void traverseIn() {
    }

    public void traverseOut() {
    }

    /** The select key on the focused item. */
    public void activate() {
    }

    /** Keys other than navigation reach the focused item; true when used. */
    public boolean handleKey(int keyCode, int gameAction) {
        return false;
    }

    public void addCommand(String label) {
        labels.addElement(label);
    }

    public void addFirstCommand(String label) {
        labels.insertElementAt(label, 0);
    }

    public void removeCommand(String label) {
        labels.removeElement(label);
    }

    public void repaint() {
        if (owner != null) {
            owner.repaint();
        }
    }

    /** True when the whole item lies in its owner's viewport. */
    public boolean isOnScreen() {
        return owner != null && owner.isItemVisible(this);
    }
}
