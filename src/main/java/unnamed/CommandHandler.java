package unnamed;

/**
 * Told when a button or row is chosen.
 */
public interface CommandHandler {
    void selectItem(BaseItem item);
}
