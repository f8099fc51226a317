package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The external text editor: sends the text to its listener, cancels, or opens the emoticon picker.
 */
public class TextEditor extends TextBox implements CommandListener, ActionListener {

    private ActionListener listener;
    private Displayable back;

    public TextEditor() {
        super("", "", 1000, TextField.ANY);
        addCommand(AppConstants.commandWait);
        addCommand(AppConstants.commandHasi);
        addCommand(AppConstants.commandLater);
        setCommandListener(this);
    }

    /** Opens empty; the text goes to listener, and the editor returns to back (or the current screen). */
    public void open(String title, ActionListener listener, Displayable back, int limit) {
        this.listener = listener;
        this.back = back != null ? back : Display2.getCurrent();
        setTitle(title);
        setConstraints(TextField.ANY);
        setString("");
        setMaxSize(limit);
        Display2.show(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == AppConstants.commandHasi) {
            AppMain.smileyPicker.open(this);
            return;
        }
        Display2.show(back);
        if (c == AppConstants.commandWait) {
            listener.onInput(this, getString());
        } else {
            listener.onDismiss(this);
        }
    }

    /** The emoticon picked is added to the text. */
    public void onInput(Object source, String text) {
        insert(text, getCaretPosition());
        Display2.show(this);
    }

    public void onDismiss(Object source) {
        Display2.show(this);
    }
}
