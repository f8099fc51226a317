package unnamed;

import java.util.Vector;

/**
 * What a NavigationMenu keeps for one visited path: title, label, items and selection.
 */
final class NavigationState {

    private String title;
    private String label;
    private final Vector items = new Vector();
    private int selection = -1;

    NavigationState(NavigationMenu menu, String title) {
        this.title = title;
    }

    static String getTitle(NavigationState s) {
        return s.title;
    }

    static void setTitle(NavigationState s, String title) {
        s.title = title;
    }

    static String getLabel(NavigationState s) {
        return s.label;
    }

    static void setLabel(NavigationState s, String label) {
        s.label = label;
    }

    static Vector getItems(NavigationState s) {
        return s.items;
    }

    static int getSelection(NavigationState s) {
        return s.selection;
    }

    static void setSelection(NavigationState s, int selection) {
        s.selection = selection;
    }
}
