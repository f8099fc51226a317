package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Inline text editing: keeps the text, wraps it to its width, takes typed keys and tells its
 * listeners of changes (ItemListener) and of the text being sent or closed (ActionListener).
 */
public class ItemRenderer {

    private static final String[] templates = { "%0 %1" };

    private final Font font;
    private int width;
    private TextListener itemListener;
    private ActionListener actionListener;
    private final StringBuffer buffer = new StringBuffer();
    private String[] lines = { "" };
    private boolean active;
    boolean masked;
    boolean numeric;

    public ItemRenderer(Font font, int width, TextListener listener) {
        this.font = font;
        this.width = width;
        this.itemListener = listener;
    }

    /** Fills a message template: %0, %1... are replaced by the arguments. */
    public static String format(int template, String[] args) {
        String s = templates[template];
        for (int i = 0; i < args.length; i++) {
            s = StringUtil.replace(s, "%" + i, args[i]);
        }
        return s;
    }

    public void setItemListener(TextListener l) {
        itemListener = l;
    }

    public void setActionListener(ActionListener l) {
        actionListener = l;
    }

    public void setWidth(int width) {
        this.width = width;
        rewrap();
    }

    /** Room for the cursor after the text. */
    public int getExtraWidth() {
        return 2;
    }

    public int getHeight() {
        return font.getHeight() * Math.min(lines.length, 3);
    }

    public int getScrollY() {
        return font.getHeight() * Math.max(0, lines.length - 3);
    }

    public String getString() {
        return buffer.toString();
    }

    public void setString(String s) {
        buffer.setLength(0);
        buffer.append(s == null ? "" : s);
        changed();
    }

    public void reset() {
        setString("");
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getRightLabel() {
        return buffer.length() > 0 ? "\u09ae\u09c1\u099b\u09c1\u09a8" : "\u09ac\u09a8\u09cd\u09a7";
    }

    private void rewrap() {
        String shown = buffer.toString();
        if (masked) {
            shown = StringUtil.repeat('*', shown.length());
        }
        lines = StringUtil.wrap(shown, font, 0, Math.max(width, font.charWidth('W')));
    }

    private void changed() {
        int oldHeight = getHeight();
        rewrap();
        if (itemListener != null) {
            itemListener.onTextChanged(this, buffer.toString());
            if (getHeight() != oldHeight) {
                itemListener.resizePanel(buffer.length(), oldHeight, getHeight());
            }
        }
    }

    /** Typing, deleting, sending (select) and closing (right soft key on empty text). */
    public boolean handleKey(int keyCode, int gameAction) {
        if (keyCode == -8 || keyCode == 127 || keyCode == Display2.rightSoftKey) {
            if (buffer.length() > 0) {
                buffer.setLength(buffer.length() - 1);
                changed();
            } else if (keyCode == Display2.rightSoftKey && itemListener != null) {
                itemListener.onClosed(this);
            }
            return true;
        }
        if (keyCode >= 32 && (!numeric || (keyCode >= '0' && keyCode <= '9'))) {
            buffer.append((char) keyCode);
            changed();
            return true;
        }
        if (gameAction == Canvas.FIRE && actionListener != null) {
            actionListener.onInput(this, buffer.toString());
            return true;
        }
        return false;
    }

    /** A tap inside the text area is taken; it keeps the field active. */
    public boolean handlePointer(int x, int y) {
        return y >= 0 && y < getHeight() + 8 && x >= 0 && x < width + 8;
    }

    /** The input mode mark at the right of the field. */
    public void paintOverlay(Graphics g, int w, int y) {
        drawIndicator(g, w - 4, y + 4 + getScrollY());
    }

    public void drawIndicator(Graphics g, int x, int y) {
        g.setFont(Colors.statusFont);
        g.setColor(AppConstants.colorPalette[9]);
        g.drawString(numeric ? "123" : "abc", x, y, Graphics.TOP | Graphics.RIGHT);
    }

    /** Draws the lines from pos and moves pos[1] below them, with the cursor when active. */
    public void drawText(Graphics g, int[] pos, int color) {
        g.setFont(font);
        g.setColor(color);
        int first = Math.max(0, lines.length - 3);
        for (int i = first; i < lines.length; i++) {
            g.drawString(lines[i], pos[0], pos[1], Graphics.TOP | Graphics.LEFT);
            if (active && i == lines.length - 1) {
                int x = pos[0] + font.stringWidth(lines[i]) + 1;
                g.drawLine(x, pos[1], x, pos[1] + font.getHeight() - 1);
            }
            pos[1] += font.getHeight();
        }
    }
}
