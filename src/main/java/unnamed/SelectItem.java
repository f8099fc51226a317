package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * An option selector that, on the select key, also offers its options as a pick list.
 */
public class SelectItem extends OptionSelector implements CommandListener {

    public SelectItem(String label) {
        super(label);
    }

    public void activate() {
        List list = new List(label, List.IMPLICIT);
        for (int i = 0; i < options.size(); i++) {
            list.append((String) options.elementAt(i), null);
        }
        list.setSelectedIndex(selected, true);
        list.addCommand(AppConstants.commandLater);
        list.setCommandListener(this);
        Display2.show(list);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {
            setSelectedIndex(((List) d).getSelectedIndex());
        }
        Display2.show(owner);
    }
}
