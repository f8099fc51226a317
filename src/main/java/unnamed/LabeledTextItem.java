/*
 * Lays out a list row with an optional bold label, an optional image and wrapped plain text. The
 * first wrapped line shares its row with the label and image, and later lines start at the left
 * margin. Text is wrapped once in the constructor, and both height and painting use the stored
 * lines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// used for displaying a text item in a list which wraps around, bolds some portion of it, and shows an image somewhere in the beginning
public class LabeledTextItem extends ListItem {
    private String label;
    private Image image;
    private String[] lines;
    private boolean separator;

    public LabeledTextItem(String label, Image image, String text, boolean separator, BaseScreen screen) {
        this.label = label;
        this.image = image;
        // The label is passed to the wrapper so the first line leaves room for it; text is wrapped
        // between x 2 and contentWidth-2.
        this.lines = StringUtil.wrapWithLabel(text, Colors.plainFont, label, Colors.boldFont, 2, Display2.contentWidth-2);
        this.separator = separator;
    }
    

    protected int measureHeight() {
        // Example: bold height 14, plain height 12 and three lines give 2+14+2+24 = 42; a 20-pixel
        // image needs 24 and leaves the height at 42.
        int height = 2 + Colors.boldFont.getHeight() + 2 + (Colors.plainFont.getHeight() * (lines.length-1));
        
        if(image != null) {
            int imageHeight = 2 + image.getHeight() + 2;
            if(imageHeight > height)
                height = imageHeight;
        }
        
        return height;
    }


    public void paint(Graphics g, int w, int h) {
        int y = 2;
        int x = 2;
        
        // draw the label first
        if(label != null) {
            g.setColor(AppConstants.colorPalette[0]);
            g.setFont(Colors.boldFont);
            g.drawString(label, x, y, Graphics.TOP | Graphics.LEFT);
            x += Colors.boldFont.stringWidth(label) + 2;
        }
        
        if(image != null) {
            // The image is centred on the label's row, half the bold font height below the top
            // margin.
            g.drawImage(image, x, 2 + (Colors.boldFont.getHeight() >> 1), Graphics.VCENTER | Graphics.LEFT);
            x += image.getWidth() + 2;
        }
            
        // now draw the regular content
        g.setColor(AppConstants.colorPalette[0]);
        g.setFont(Colors.plainFont);
        g.drawString(lines[0], x, y, Graphics.LEFT | Graphics.TOP);
        // Later lines start again at the left margin, below the label and image.
        x = 2;
        y += g.getFont().getHeight();
        
        // draw other lines normally
        for(int i=1; i<lines.length; i++) {
            g.drawString(lines[i], x, y, Graphics.LEFT | Graphics.TOP);
            y += g.getFont().getHeight();
        }
        
        if(separator == true) {
            g.setColor(Colors.lineColor);
            // The separator runs along the bottom edge, at y = h.
            g.drawLine(0, h, w, h);
        }
    }
}
