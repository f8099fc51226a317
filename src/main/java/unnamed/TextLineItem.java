package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One wrapped line of text. Bold runs are written between '*' marks.
 */
public class TextLineItem extends ListItem {

    private final String line;
    private final Font font;
    private final int color;

    TextLineItem(String line, Font font, int color) {
        this.line = line;
        this.font = font;
        this.color = color;
        this.text = line;
    }

    /**
     * Wraps a paragraph to the screen width, each line an item.
     */
    public static TextLineItem[] create(String text, BaseScreen owner, int color, int x, int y) {
        return wrapText(text, owner, Colors.plainFont, color, 0);
    }

    /**
     * Wraps text; lines after the first are indented by indent pixels (given by the caller's
     * insertAligned). A color index below the palette size picks a palette colour.
     */
    public static TextLineItem[] wrapText(String text, BaseScreen owner, Font font, int color, int indent) {
        if (color >= 0 && color < AppConstants.colorPalette.length) {
            color = AppConstants.colorPalette[color];
        }
        String[] lines = StringUtil.wrap(text, font, 2, Display2.screenWidth - 2 - indent);
        TextLineItem[] items = new TextLineItem[lines.length];
        for (int i = 0; i < lines.length; i++) {
            items[i] = new TextLineItem(lines[i], font, color);
        }
        return items;
    }

    protected int measureHeight() {
        return font.getHeight() + 1;
    }

    public void paint(Graphics g, int w, int h) {
        StringUtil.drawMarked(g, line, font, color, 2, 0);
    }
}
