package unnamed;

/**
 * The add-friend form: a username and the group to add the friend to (AF).
 */
public class GatewayData extends BaseScreen implements CommandHandler {

    public final OptionSelector groupField = new OptionSelector("\u0997\u09cd\u09b0\u09c1\u09aa");
    private final BaseItem2 nameField = new BaseItem2(AppConstants.accountLabels[0], 30, null, this);
    private final RoundButtonItem addButton = new RoundButtonItem("\u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8", this);

    public GatewayData() {
        super("\u09ac\u09a8\u09cd\u09a7\u09c1 \u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8");
        append(nameField);
        append(groupField);
        append(addButton);
    }

    /** The groups to choose from, keeping the one chosen or set (OptionSelector.setText). */
    protected void onStart() {
        groupField.options.removeAllElements();
        groupField.selected = 0;
        for (int i = 0; i < ChatGroup.size(); i++) {
            groupField.addOption(ChatGroup.getAt(i).getName());
        }
        if (getBackScreen() == null) {
            setBackScreen(Display2.getCurrent());
        }
    }

    /** Opens the form empty, from the current screen. */
    public void open(int kind, String name, String group, boolean editable, boolean fresh) {
        nameField.setText(name == null ? "" : name);
        if (group != null) {
            groupField.setText(group);
        }
        setBackScreen(Display2.getCurrent());
        show();
    }

    public void selectItem(BaseItem item) {
        String name = nameField.getText().trim();
        if (name.length() == 0) {
            return;
        }
        AppMain.connection.addContact(name.indexOf('@') == -1 ? name + "@chat" : name, name, groupField.getText(), 0, true);
        nameField.setText("");
        goBack();
    }
}
