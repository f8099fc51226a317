package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled choice of options, changed with the left and right keys.
 */
public class OptionSelector extends BaseItem {

    protected final String label;
    protected final Vector options = new Vector();
    protected int selected;
    private String text;

    public OptionSelector(String label) {
        this.label = label;
    }

    public void addOption(String option) {
        options.addElement(option);
        if (option.equals(text)) {
            selected = options.size() - 1;
        }
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < options.size()) {
            selected = index;
            text = (String) options.elementAt(index);
            repaint();
        }
    }

    public String getText() {
        return options.isEmpty() ? "" : (String) options.elementAt(selected);
    }

    /** Selects the option with this text, also when it is added later; unknown text leaves the choice. */
    public void setText(String text) {
        this.text = text;
        setSelectedIndex(options.indexOf(text));
    }

    public int getHeight() {
        return 2 + Colors.font.getHeight() * 2 + 4;
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean handleKey(int keyCode, int gameAction) {
        if (options.isEmpty()) {
            return false;
        }
        if (gameAction == javax.microedition.lcdui.Canvas.LEFT) {
            setSelectedIndex((selected + options.size() - 1) % options.size());
            return true;
        }
        if (gameAction == javax.microedition.lcdui.Canvas.RIGHT) {
            setSelectedIndex((selected + 1) % options.size());
            return true;
        }
        return false;
    }

    public void activate() {
        handleKey(0, javax.microedition.lcdui.Canvas.RIGHT);
    }

    public void paint(Graphics g, int width, int height, boolean focus) {
        g.setFont(Colors.font);
        g.setColor(Colors.textColor);
        g.drawString(label, 2 + indent, 2, Graphics.TOP | Graphics.LEFT);
        int y = 2 + Colors.font.getHeight() + 2;
        int h = Colors.font.getHeight();
        g.setColor(focus ? Colors.focusColor : Colors.borderColor);
        g.drawRect(2 + indent, y - 1, width - 5 - indent, h + 1);
        g.setColor(Colors.textColor);
        g.drawString("< " + getText() + " >", width >> 1, y, Graphics.TOP | Graphics.HCENTER);
    }
}
