package unnamed;

/**
 * Told of group moves and of a picker's return place. The roster moves its own entries
 * (ChatGroup.removeGroup) and each picker's listener returns by itself, so nothing is kept here.
 */
public class ContactManager {

    public void moveGroup(String from, String to) {
    }

    public void setReturnIndex(int index) {
    }
}
