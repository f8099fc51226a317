package unnamed;

/**
 * Receives text entered in an editor or picker: onInput when accepted, onDismiss when cancelled.
 */
public interface ActionListener {
    void onInput(Object source, String text);

    void onDismiss(Object source);
}
