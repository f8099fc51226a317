package unnamed;

/**
 * Friends added from the phonebook.
 */
public class ContactInviteScreen extends BaseScreen {

    private static ContactInviteScreen instance;

    public static ContactInviteScreen getInstance() {
        if (instance == null) {
            instance = new ContactInviteScreen();
        }
        return instance;
    }

    public void rebuildList() {
    }
}
