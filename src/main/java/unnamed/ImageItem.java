/*
 * Shows one fixed picture as a row that takes no focus, drawn horizontally centred with a
 * two-pixel margin.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A picture centred on its row.
 */
public class ImageItem extends ListItem {

    private final Image image;

    public ImageItem(Image image) {
        this.image = image;
    }

    protected int measureHeight() {
        // Two pixels above and below, matching paint's top offset.
        return image.getHeight() + 4;
    }

    public void paint(Graphics g, int w, int h) {
        g.drawImage(image, w >> 1, 2, Graphics.TOP | Graphics.HCENTER);
    }
}
