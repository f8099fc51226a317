package unnamed;

/**
 * Receives the menu labels chosen on a screen or on an item, by reference, and the select-key
 * action.
 */
public interface CommandListener2 {
    void onAction(String label);

    void defaultAction();
}
