/*
 * Renames either a contact entry or a group. setTarget shows the old name read-only, clears the
 * new-name field, sets the contact list as the back target and shows the screen. The rename button
 * replaces newlines with spaces, rejects empty text, writes the name to the target and goes back.
 */
package unnamed;

public class RenameProfileScreen extends BaseScreen implements CommandHandler {

	/**
	 * Only ChatEntry and ChatGroup are handled; for any other object nothing is renamed.
	 */
	private Object target;
	private BaseItem2 nameField;
	private BaseItem2 currentNameLabel = new BaseItem2("পুরাতন নাম:", 20, null, this);
	private RoundButtonItem renameCommand;

	public RenameProfileScreen() {
		super("রিনেম");
		currentNameLabel.setCompact(true);
		currentNameLabel.setEditable(false);
		nameField = new BaseItem2("নতুন নাম:", 20, null, this);
		nameField.setCompact(true);

		append(currentNameLabel);
		append(nameField);
		renameCommand = new RoundButtonItem("রিনেম", this);
		append(renameCommand);
	}

	public void setTarget(Object target) {
		this.target = target;
		if (target instanceof ChatEntry) {
			currentNameLabel.setText(((ChatEntry) target).getNickname());
		} else if (target instanceof ChatGroup) {
			currentNameLabel.setText(((ChatGroup) target).getName());
		}
		
		nameField.setText("");
		focus(nameField);
		setBackScreen(AppMain.contactList);
		Display2.show(this);
	}

	public void selectItem(BaseItem command) {
		String newName = StringUtil.replace(nameField.getText(), "\n", " ");
		if (newName == null || newName.equals("")) {
			AppMain.messageScreen.showMessage("ভুল", "ফাকা রাখতে পারবেন না ");
			return;
		}
		
		// A group rename is followed by a contact list rebuild; an entry gets setName with true.
		if (target instanceof ChatGroup) {
			((ChatGroup) target).rename(newName);
			AppMain.contactList.rebuild();
		} else if (target instanceof ChatEntry) {
			((ChatEntry) target).setName(newName, true);
		}
		
		goBack();
	}
}
