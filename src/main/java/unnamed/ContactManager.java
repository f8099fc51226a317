package unnamed;

/**
 * Keeps the phonebook and group moves in step with the roster.
 */
public class ContactManager {

    public void moveGroup(String from, String to) {
    }

    public void setReturnIndex(int index) {
    }
}
