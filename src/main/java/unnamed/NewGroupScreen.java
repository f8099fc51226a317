package unnamed;

/**
 * Asks for the name of a new group; the group is listed at once (empty groups stay listed) and
 * the server keeps it (NG).
 */
public class NewGroupScreen extends BaseScreen implements CommandHandler {

    private final BaseItem2 nameField = new BaseItem2("\u0997\u09cd\u09b0\u09c1\u09aa\u09c7\u09b0 \u09a8\u09be\u09ae\u0983", 20, null, this);

    public NewGroupScreen() {
        super("\u09a8\u09a4\u09c1\u09a8 \u0997\u09cd\u09b0\u09c1\u09aa");
        append(nameField);
        append(new RoundButtonItem("\u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09c1\u09a8", this));
    }

    protected void onStart() {
        nameField.setText("");
        setBackScreen(AppMain.contactList);
    }

    public void selectItem(BaseItem item) {
        String name = nameField.getText().trim();
        if (name.length() == 0) {
            AppMain.messageScreen.showMessage("\u09ad\u09c1\u09b2", "\u09ab\u09be\u0995\u09be \u09b0\u09be\u0996\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be ", this);
            return;
        }
        ChatGroup.getOrCreate(name);
        AppMain.connection.send("NG", name);
        AppMain.contactList.rebuild();
        goBack();
    }
}
