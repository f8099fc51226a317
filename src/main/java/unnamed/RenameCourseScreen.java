/*
 * Renames a GroupChatScreen room. setCourse shows the current room path read-only, clears the
 * new-name field and shows the screen. The rename button passes the text to rename and goes back.
 * Newlines become spaces, and empty input shows an error without renaming.
 */
package unnamed;

public class RenameCourseScreen extends BaseScreen implements CommandHandler {

	private GroupChatScreen course;
	private BaseItem2 nameField;
	private BaseItem2 currentNameLabel = new BaseItem2("পুরাতন নাম:", 30, null, this);
	private RoundButtonItem renameCommand;

	public RenameCourseScreen() {
		super("রিনেম");
		currentNameLabel.setCompact(true);
		currentNameLabel.setEditable(false);
		nameField = new BaseItem2("নতুন নাম:", 30, null, this);
		nameField.setCompact(true);

		append(currentNameLabel);
		append(nameField);
		renameCommand = new RoundButtonItem("রিনেম", this);
		append(renameCommand);
	}

	public void setCourse(GroupChatScreen course) {
		this.course = course;
		currentNameLabel.setText(course.getRoomPath());
		nameField.setText("");
		focus(nameField);
		// The back target is replaced only when the screen opens from another screen, so reopening
		// it from itself keeps the earlier target.
		if (Display2.getCurrent() != this) {
			setBackScreen(Display2.getCurrent());
		}
		Display2.show(this);
	}

	public void selectItem(BaseItem command) {
		String newName = StringUtil.replace(nameField.getText(), "\n", " ");
		if (newName == null || newName.equals("")) {
			AppMain.messageScreen.showMessage("ভুল", "ফাকা রাখতে পারবেন না ");
			return;
		}
		
		course.rename(newName);
		goBack();
	}
}
