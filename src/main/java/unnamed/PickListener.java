package unnamed;

/**
 * Told of the value picked on a screen.
 */
public interface PickListener {
    void onPicked(Object source, Object value);
}
