package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A label over a progress bar of 0 to max.
 */
public class ProgressItem extends ListItem {

    private final String label;
    private final int max;
    private int value;

    public ProgressItem(String label, int max) {
        this.label = label;
        this.max = max;
    }

    public void setValue(int value) {
        this.value = value;
        repaint();
    }

    protected int measureHeight() {
        return 2 + Colors.plainFont.getHeight() * 2 + 4;
    }

    public void paint(Graphics g, int w, int h) {
        g.setColor(Colors.textColor);
        g.setFont(Colors.plainFont);
        g.drawString(label, 2, 2, Graphics.TOP | Graphics.LEFT);
        StringUtil.drawProgressBar(g, 2, 2 + Colors.plainFont.getHeight(), w - 2, Colors.plainFont.getHeight(),
                Colors.plainFont, value, max, false, false);
    }
}
