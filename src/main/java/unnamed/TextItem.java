/*
 * Shows non-selectable wrapped text in one font and colour, working out its height from the
 * wrapped lines only when first asked. Text is wrapped once, at construction, between x 2 and
 * screenWidth-2.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextItem extends BaseItem {
	private static final Font defaultFont = Colors.plainFont;
	private static final int defaultColor = Colors.textColor;
	
	private Font font;
	private int color;

	/**
	 * -1 means not yet computed; computeSize fills both height fields with the same value.
	 */
	private int itemHeight = -1;
	private int cachedHeight = -1;
	
	private String[] lines;
	
    public TextItem(String text) {
    	this(defaultFont, text);
    }
    
    public TextItem(Font font, String text) {
        if(text == null)
            throw new IllegalArgumentException();

        // A null font falls back to the default plain font, while null text throws.
        if(font == null)
        	this.font = defaultFont;
        else
        	this.font = font;
        
        this.color = defaultColor;
        
        lines = StringUtil.wrap(text, this.font, 2, Display2.screenWidth - 2);
    }
    
    
    public int getHeight() {
        if(itemHeight == -1)
            computeSize();

        return itemHeight;
    }
    
    
    public int getItemHeight() {
        if(cachedHeight == -1)
            computeSize();

        return cachedHeight;
    }
    
    
    public int getWidth() {
        return -1;
    }
    
    
    protected void computeSize() {
        // Top and bottom margins of 2, plus 2 pixels between lines: font height 12 with 3 lines
        // gives 2+36+4+2 = 44.
        itemHeight = 2 + font.getHeight() * lines.length + 2 * (lines.length - 1) + 2;

        cachedHeight = itemHeight;
    }
    

    public void paint(Graphics g, int w, int h, boolean selected) {   
    	g.setColor(color);
    	
    	g.setFont(font);
        
        int y = 2;
        for(int i=0; i<lines.length; i++) {
            g.drawString(lines[i], 2, y, Graphics.TOP | Graphics.LEFT);
            // Steps by the font height plus 2, matching computeSize.
            y += font.getHeight() + 2;
        }

    }

    
    public boolean isSelectable() {
        return false;
    }
}
