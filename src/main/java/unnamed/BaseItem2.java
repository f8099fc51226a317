/*
 * A labelled text-field row for a BaseScreen. The entered text lives in the inherited text field
 * and is mirrored into an ItemRenderer, which wraps and draws it. There are two ways to edit it.
 * With direct typing on, keys reach the renderer in place and the select key accepts the text as
 * it stands. With direct typing off, the select key opens AppMain.textInput, which returns through
 * onInput or onDismiss. Either way an accepted text goes first to the ActionListener and then to
 * the CommandHandler. The row's height is cached in itemHeight and recomputed lazily after any
 * change to text, compactness or layout.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Labelled text field. With direct typing on it is edited in place through its ItemRenderer;
 * otherwise the select key opens the external editor (AppMain.textInput).
 */
public class BaseItem2 extends BaseItem implements TextListener, ActionListener {

    /**
     * Drawn above the box, or left of it when compact; null leaves no label row.
     */
    protected String label;
    protected Font font = Colors.font;
    protected Image icon;
    protected ItemRenderer renderer;
    protected int maxLength;
    protected int boxWidth;
    protected int boxPadding = 4;
    /**
     * -1 makes the next getHeight recompute; resetHeight only clears it.
     */
    protected int itemHeight = -1;

    private ActionListener actionListener;
    private final CommandHandler handler;
    private boolean compact;
    private boolean editable = true;
    private boolean singleLine;

    public BaseItem2(String label, int maxLength, ActionListener actionListener, CommandHandler handler) {
        this.label = label;
        this.maxLength = maxLength;
        this.actionListener = actionListener;
        this.handler = handler;
        this.text = "";
        // The box is 4 pixels narrower than the content area and the renderer wraps 8 pixels
        // inside that; for example, a content width of 176 gives a box of 172 and wraps at 164.
        boxWidth = Display2.contentWidth - 4;
        createHelper(boxWidth - 8);
    }

    protected void createHelper(int width) {
        renderer = new ItemRenderer(font, width, this);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null is stored as an empty string, so text.length() in handleKey and paint can always be
        // called.
        this.text = text == null ? "" : text;
        renderer.setString(this.text);
        // The new string may wrap to a different number of lines, so the cached height is dropped.
        resetHeight();
        repaint();
    }

    public void clear() {
        setText("");
    }

    public void setTextListener(ActionListener l) {
        actionListener = l;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
        resetHeight();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setMasked(boolean masked) {
        // Masking shows one '*' per character in paint and opens the editor in PASSWORD mode.
        renderer.masked = masked;
    }

    public void setNumeric(boolean numeric) {
        renderer.numeric = numeric;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    protected void resetHeight() {
        itemHeight = -1;
    }

    protected void computeHeight() {
        // Only direct typing on a multi-line field uses the renderer's wrapped height. For
        // example, with font height 14 one line gives 2+4+14+2 = 22, and a non-compact label row
        // adds 14+2 for 38.
        int h = AppSettings.isDirectTyping() && !singleLine ? renderer.getHeight() : font.getHeight();
        itemHeight = 2 + boxPadding + h + 2;
        if (!compact && label != null) {
            itemHeight += font.getHeight() + 2;
        }
    }

    public int getHeight() {
        if (itemHeight == -1) {
            computeHeight();
        }
        return itemHeight;
    }

    /**
     * An item that cannot be edited can never take focus.
     */
    public boolean isSelectable() {
        return editable;
    }

    /** Opens the external editor with the current text. */
    public void startEdit() {
        AppMain.textInput.open(label, this, owner, maxLength);
        AppMain.textInput.setString(text);
        // Masked wins over numeric when both are set.
        AppMain.textInput.setConstraints(renderer.masked ? TextField.PASSWORD
                : renderer.numeric ? TextField.NUMERIC : TextField.ANY);
    }

    public void activate() {
        if (!editable) {
            return;
        }
        if (AppSettings.isDirectTyping()) {
            // The text is already edited in place, so select accepts it at once without opening
            // the editor.
            onValidationSuccess(this, text);
        } else {
            startEdit();
        }
    }

    public boolean handleKey(int keyCode, int gameAction) {
        if (!editable || !AppSettings.isDirectTyping()) {
            return false;
        }
        // A code of 32 or more is treated as a character. At maxLength it is swallowed (true) so
        // the text does not grow and the screen does not act on it; lower codes still reach the
        // renderer.
        if (keyCode >= 32 && text.length() >= maxLength) {
            return true;
        }
        return renderer.handleKey(keyCode, gameAction);
    }

    public void traverseIn() {
        renderer.setActive(true);
    }

    public void traverseOut() {
        renderer.setActive(false);
    }

    public void onTextChanged(Object source, String data) {
        text = data;
        // Text coming from the renderer is already in it, so only text from elsewhere, such as the
        // editor, is copied back.
        if (source != renderer) {
            renderer.setString(data);
        }
        repaint();
    }

    /** The text was accepted: the listener gets it, then the handler is told. */
    public void onValidationSuccess(Object source, String data) {
        if (actionListener != null) {
            actionListener.onInput(this, data);
        }
        if (handler != null) {
            handler.selectItem(this);
        }
    }

    public void onInput(Object source, String data) {
        // The editor's text is stored first, so the listener and handler see the updated field.
        onTextChanged(source, data);
        onValidationSuccess(source, data);
    }

    public void onDismiss(Object source) {
        if (actionListener != null) {
            actionListener.onDismiss(this);
        }
    }

    public void onClosed(Object source) {
    }

    public void resizePanel(int length, int pageHeight, int pageCount) {
        // The old height is read before the reset so the owner gets both values.
        int old = getHeight();
        resetHeight();
        if (owner != null) {
            owner.updateItemHeight(this, old, getHeight());
        }
    }

    public void paint(Graphics g, int width, int height, boolean sel) {
        // A compact label sits left of the box and narrows it; otherwise the box starts one text
        // row lower.
        int x = 2 + indent;
        int y = 2;
        g.setFont(font);
        g.setColor(Colors.textColor);
        int w = boxWidth - indent;
        if (label != null) {
            g.drawString(label, x, y, Graphics.TOP | Graphics.LEFT);
            if (compact) {
                int lw = font.stringWidth(label) + 4;
                x += lw;
                w = width - x - 2;
            } else {
                y += font.getHeight() + 2;
            }
        }
        if (icon != null) {
            g.drawImage(icon, x, y + 2, Graphics.TOP | Graphics.LEFT);
            x += icon.getWidth() + 2;
            w -= icon.getWidth() + 2;
        }
        // The box fills the row below the label, minus a 2-pixel bottom margin.
        int h = getHeight() - y - 2;
        StringUtil.drawPanel(g, sel, editable, 0x333333, x, y, w, h, font, null);
        int[] pos = { x + 4, y + 2 };
        // The renderer draws the wrapped text; without direct typing a single line is drawn,
        // masked as stars.
        if (AppSettings.isDirectTyping()) {
            renderer.drawText(g, pos, Colors.textColor);
        } else {
            g.setColor(Colors.textColor);
            String shown = renderer.masked ? StringUtil.repeat('*', text.length()) : text;
            g.drawString(shown, pos[0], pos[1], Graphics.TOP | Graphics.LEFT);
        }
    }
}
