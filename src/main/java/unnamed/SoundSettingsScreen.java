/*
 * Editor for the relationship and lookingFor profile fields. Each choice lists every entry of its
 * text array and starts at the stored index. The apply button stores both selected indexes, sends
 * them under the RSU and LFS tags and rebuilds AppMain.navigator's profile. Selecting any item
 * then returns to the previous screen.
 */
package unnamed;

public class SoundSettingsScreen extends BaseScreen implements CommandHandler {

	private SelectItem relationshipChoice;
	private SelectItem lookingForChoice;
	private RoundButtonItem applyCommand;

	public SoundSettingsScreen() {
		super("2go");
		relationshipChoice = new SelectItem("\u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995");
		// relationship and lookingFor must be valid indexes into statusTextsB and statusTextsC.
		relationshipChoice.setText(AppConstants.statusTextsB[AppSettings.relationship]);
		for (int i = 0; i < AppConstants.statusTextsB.length; i++) {
			relationshipChoice.addOption(AppConstants.statusTextsB[i]);
		}
		
		lookingForChoice = new SelectItem("\u09a6\u09c7\u0996\u09a4\u09c7\u099b\u09c7");
		lookingForChoice.setText(AppConstants.statusTextsC[AppSettings.lookingFor]);
		for (int i = 0; i < AppConstants.statusTextsC.length; i++) {
			lookingForChoice.addOption(AppConstants.statusTextsC[i]);
		}
		
		applyCommand = new RoundButtonItem("\u0986\u09aa\u09a1\u09c7\u099f", this);

		append(relationshipChoice);
		append(lookingForChoice);
		append(applyCommand);
	}

	public void show() {
		// Back always leads to AppMain.navigator, the same screen that is rebuilt after applying.
		setBackScreen(AppMain.navigator);
		super.show();
	}

	public void selectItem(BaseItem command) {
		if (command == applyCommand) {
			// Options were added in array order, so the selected index is the array index;
			// choosing index 0 hides that row in buildMainMenu.
			int relationshipIndex = relationshipChoice.getSelectedIndex();
			int lookingForIndex = lookingForChoice.getSelectedIndex();
			
			AppSettings.relationship = relationshipIndex;
			AppSettings.lookingFor = lookingForIndex;
			
			AppMain.connection.send("RSU", relationshipIndex + "");
			AppMain.connection.send("LFS", lookingForIndex + "");
			AppMain.navigator.buildMainMenu();
		}
		
		goBack();
	}
}
