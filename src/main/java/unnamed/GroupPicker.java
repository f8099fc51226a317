package unnamed;

/**
 * Picks the group a friend moves to.
 */
public class GroupPicker {

    public void show(ChatEntry entry) {
    }
}
