package unnamed;

/**
 * The chats with new history, saved on close and on exit (AppConstants.openChats).
 */
public class Placeholder {

    public void add(ProductScreen chat) {
        if (!AppConstants.openChats.contains(chat)) {
            AppConstants.openChats.addElement(chat);
        }
    }

    public void saveAll() {
        for (int i = 0; i < AppConstants.openChats.size(); i++) {
            ((ProductScreen) AppConstants.openChats.elementAt(i)).saveEntries();
        }
        AppConstants.openChats.removeAllElements();
    }
}
