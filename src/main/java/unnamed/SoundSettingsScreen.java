package unnamed;

public class SoundSettingsScreen extends BaseScreen implements CommandHandler {

	private SelectItem soundChoice;
	private SelectItem delayChoice;
	private RoundButtonItem applyCommand;

	public SoundSettingsScreen() {
		super("2go");
		soundChoice = new SelectItem("\u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995");
		// relationship and lookingFor must be valid indexes into statusTextsB and statusTextsC.
		soundChoice.setText(AppConstants.statusTextsB[AppSettings.relationship]);
		for (int i = 0; i < AppConstants.statusTextsB.length; i++) {
			soundChoice.addOption(AppConstants.statusTextsB[i]);
		}
		
		delayChoice = new SelectItem("\u09a6\u09c7\u0996\u09a4\u09c7\u099b\u09c7");
		delayChoice.setText(AppConstants.statusTextsC[AppSettings.lookingFor]);
		for (int i = 0; i < AppConstants.statusTextsC.length; i++) {
			delayChoice.addOption(AppConstants.statusTextsC[i]);
		}
		
		applyCommand = new RoundButtonItem("\u0986\u09aa\u09a1\u09c7\u099f", this);

		append(soundChoice);
		append(delayChoice);
		append(applyCommand);
	}

	public void show() {
		setBackScreen((BaseScreen) AppMain.navigator);
		super.show();
	}

	public void selectItem(BaseItem command) {
		if (command == applyCommand) {
			int soundIndex = soundChoice.getSelectedIndex();
			int delayIndex = delayChoice.getSelectedIndex();
			
			// Values are stored locally before being sent. Each index is sent as a decimal string
			// under its own command.
			AppSettings.relationship = soundIndex;
			AppSettings.lookingFor = delayIndex;
			
			AppMain.connection.send("RSU", soundIndex + "");
			AppMain.connection.send("LFS", delayIndex + "");
			AppMain.navigator.buildMainMenu();
		}
		
		// Any command, not only apply, closes the screen.
		goBack();
	}
}
