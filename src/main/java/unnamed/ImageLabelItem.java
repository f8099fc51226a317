/*
 * Draws a profile or chat header row: a picture or an empty square frame on the left, then a bold
 * title, a plain status line and an optional caption in palette colour 9, with an optional bottom
 * separator. Its height is measured once through ListItem and is measured again only after
 * setImage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Header row of a profile or chat: picture, bold name, status line and an optional caption.
 */
public class ImageLabelItem extends ListItem {

    private Image image;
    private final String title;
    private final String text;
    private final String caption;
    private final boolean bordered;

    public ImageLabelItem(Image image, String title, String text, String caption, BaseScreen owner) {
        // Rows built this way always draw the bottom separator.
        this(image, title, text, caption, true, owner);
    }

    public ImageLabelItem(Image image, String title, String text, String caption, boolean bordered,
            BaseScreen owner) {
        this.image = image;
        this.title = title == null ? "" : title;
        this.text = text == null ? "" : text;
        this.caption = caption;
        this.bordered = bordered;
        this.owner = owner;
    }

    public void setImage(Image image) {
        this.image = image;
        // Marks the height unmeasured so ListItem.getHeight measures again, because the new
        // picture may be taller or shorter.
        height = -1;
        repaint();
    }

    protected int measureHeight() {
        int h = Colors.boldFont.getHeight() + Colors.plainFont.getHeight();
        if (caption != null) {
            h += Colors.plainFont.getHeight();
        }
        // With no picture, a square of twice the icon size is reserved. For example, with a bold
        // font of 16, a plain font of 14, a caption and a 32-pixel picture, the text needs 44 and
        // the row is 4 + 44 = 48.
        int size = image == null ? Display2.iconSize * 2 : image.getHeight();
        return 4 + Math.max(h, size);
    }

    public void paint(Graphics g, int w, int h) {
        int x = 2;
        // The picture's width sets where the text column starts; its height was used in
        // measureHeight.
        int size = image == null ? Display2.iconSize * 2 : image.getWidth();
        if (image != null) {
            g.drawImage(image, x, 2, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(Colors.lineColor);
            g.drawRect(x, 2, size - 1, size - 1);
        }
        x += size + 4;
        g.setColor(Colors.textColor);
        g.setFont(Colors.boldFont);
        g.drawString(title, x, 2, Graphics.TOP | Graphics.LEFT);
        g.setFont(Colors.plainFont);
        int y = 2 + Colors.boldFont.getHeight();
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
        if (caption != null) {
            g.setColor(AppConstants.colorPalette[9]);
            g.drawString(caption, x, y + Colors.plainFont.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        if (bordered) {
            g.setColor(Colors.lineColor);
            // The separator sits on the row's last pixel line, inside the measured height.
            g.drawLine(0, h - 1, w, h - 1);
        }
    }
}
