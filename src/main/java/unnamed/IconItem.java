/*
 * Draws one selectable list row: an image at the left, then its text, both centred on a baseline.
 * getHeight sets height and baseline from the current font and image, and paint uses that
 * baseline, so the row must be measured before it is drawn. The avatar, when set, replaces the
 * icon only while pictures are shown.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Focusable row: an icon (or the avatar, when pictures are shown) and a line of text.
 */
public class IconItem extends BaseItem {

    /**
     * -1 means the theme's text colour.
     */
    protected int color;

    protected Image icon;

    private Image avatar;

    private boolean highlighted;

    public IconItem(String text, int color, Image icon) {
        this.text = text;
        this.color = color;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setColor(int color, boolean refresh) {
        this.color = color;
        if (refresh) {
            repaint();
        }
    }

    public void setIcon(Image icon, boolean refresh) {
        this.icon = icon;
        if (refresh) {
            repaint();
        }
    }

    /**
     * No repaint here; the change shows at the next paint.
     */
    public void setAvatar(Image avatar) {
        this.avatar = avatar;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    private Image shownIcon() {
        return (avatar != null && AppSettings.showPictures) ? avatar : icon;
    }

    /** Measured each time, as the font size and the pictures setting may change. */
    public int getHeight() {
        Image i = shownIcon();
        // Two pixels of padding above and below the taller of font and image; e.g. a 14-pixel font
        // beside a 20-pixel icon gives 24 and a baseline of 12.
        height = 2 + Math.max(Colors.font.getHeight(), i == null ? 0 : i.getHeight()) + 2;
        baseline = height >> 1;
        return height;
    }

    public boolean isSelectable() {
        return true;
    }

    public void paint(Graphics g, int width, int height, boolean focus) {
        paint(g, width, height, focus, Colors.font);
    }

    public void paint(Graphics g, int width, int height, boolean focus, Font font) {
        int x = 2;
        Image i = shownIcon();
        if (i != null) {
            g.drawImage(i, x, baseline, Graphics.LEFT | Graphics.VCENTER);
            x += i.getWidth() + 2;
        }
        // Highlighted rows use the bold font whatever font was passed in.
        g.setFont(highlighted ? Colors.boldFont : font);
        g.setColor(color == -1 ? Colors.textColor : color);
        g.drawString(text, x, baseline - (font.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
    }
}
