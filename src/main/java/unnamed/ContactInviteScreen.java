/*
 * Reads the phone's contact list through the PIM API and keeps each contact that has a phone
 * number. It shows their names and first numbers in a ContactPickerScreen that returns to
 * whichever screen was current. The picker calls onPicked, which sends the chosen number as INV
 * and goes back.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMList;

/**
 * Friends from the phonebook: its contacts in a ContactPickerScreen; picking one invites that
 * number (INV), and the server answers whether it belongs to a user.
 */
public class ContactInviteScreen implements PickListener {

    private static ContactInviteScreen instance;

    public static ContactInviteScreen getInstance() {
        if (instance == null) {
            instance = new ContactInviteScreen();
        }
        return instance;
    }

    /** Reads the phonebook and shows it. */
    public void rebuildList() {
        Vector names = new Vector();
        Vector numbers = new Vector();
        try {
            PIMList list = PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
            for (Enumeration e = list.items(); e.hasMoreElements();) {
                Contact c = (Contact) e.nextElement();
                // Contacts without a TEL value are skipped, so names and numbers stay equal in
                // length and aligned by index.
                if (c.countValues(Contact.TEL) > 0) {
                    names.addElement(c.getString(Contact.FORMATTED_NAME, 0));
                    numbers.addElement(c.getString(Contact.TEL, 0));
                }
            }
            list.close();
        } catch (Exception e) {
            AppMain.messageScreen.showMessage(AppConstants.serviceNames[0], e.toString());
            return;
        }
        String[] n = new String[names.size()];
        String[] t = new String[numbers.size()];
        names.copyInto(n);
        numbers.copyInto(t);
        ContactPickerScreen picker = new ContactPickerScreen(this, "\u09ab\u09cb\u09a8\u09ac\u09c1\u0995", Icons.images[13], 2);
        picker.setContacts(n, t);
        picker.setBackScreen(Display2.getCurrent());
        picker.show();
    }

    public void onPicked(Object source, Object value) {
        // A null value sends nothing and leaves the picker open.
        if (value != null) {
            AppMain.connection.send("INV", (String) value);
            ((BaseScreen) source).goBack();
        }
    }
}
