package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A row that is not focusable and measures itself once.
 */
public abstract class ListItem extends BaseItem {

    protected abstract int measureHeight();

    public abstract void paint(Graphics g, int w, int h);

    public int getHeight() {
        if (height == -1) {
            height = measureHeight();
        }
        return height;
    }

    public void paint(Graphics g, int width, int height, boolean focus) {
        paint(g, width, height);
    }
}
