/*
 * Lets the user move one friend to another group: show keeps the entry and opens a picker whose
 * labels and values are both the group names, and onPicked does the move.
 */
package unnamed;

/**
 * Moves a friend to another group, picked from the group names (MV).
 */
public class GroupPicker implements PickListener {

    private ChatEntry entry;

    public void show(ChatEntry entry) {
        this.entry = entry;
        String[] names = new String[ChatGroup.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ChatGroup.getAt(i).getName();
        }
        ContactPickerScreen picker = new ContactPickerScreen(this, "\u09ac\u09a8\u09cd\u09a7\u09c1 \u09b8\u09b0\u09be\u09a8", Icons.images[9], 1);
        picker.setContacts(names, names);
        picker.setBackScreen(AppMain.contactList);
        picker.show();
    }

    public void onPicked(Object source, Object value) {
        // A null value leaves the friend where it was.
        if (value == null) {
            return;
        }
        // The entry changes locally, the server is told, and then the list is rebuilt.
        entry.setStatus((String) value);
        AppMain.connection.send("MV", entry.getAddress(), (String) value);
        AppMain.contactList.rebuild();
        AppMain.contactList.show();
    }
}
