/*
 * A form with three two-choice fields tied to the AppSettings display flags. show loads each flag
 * into its field's text, focuses the first field and displays the form with the settings screen as
 * its back target. Leaving through goBack writes the choices back into the flags. Each choice is
 * read by comparing its text with the first option string, so any other text counts as the second
 * option.
 */
package unnamed;

public class SettingsForm extends BaseScreen {

	private OptionSelector showOfflineToggle;
	private OptionSelector showPhotoToggle;
	private OptionSelector showFirstToggle;

	public SettingsForm() {
		super("\u09b8\u09c7\u099f\u09bf\u0982\u09b8");

		showOfflineToggle = new OptionSelector("\u0985\u09ab\u09b2\u09be\u0987\u09a8 \u09ac\u09a8\u09cd\u09a7\u09c1\u09a6\u09c7\u09b0 \u09a6\u09c7\u0996\u09c1\u09a8");
		showOfflineToggle.addOption("\u09b9\u09cd\u09af\u09be");
		showOfflineToggle.addOption("\u09a8\u09be");
		addField(showOfflineToggle, 0, 8);

		showPhotoToggle = new OptionSelector("\u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2 \u099b\u09ac\u09bf \u09a6\u09c7\u0996\u09c1\u09a8");
		showPhotoToggle.addOption("\u09b9\u09cd\u09af\u09be");
		showPhotoToggle.addOption("\u09a8\u09be");
		addField(showPhotoToggle, 0, 8);

		showFirstToggle = new OptionSelector("\u09ac\u09a8\u09cd\u09a7\u09c1\u09a6\u09c7\u09b0 \u09b6\u09c1\u09b0\u09c1\u09a4\u09c7 \u09a6\u09c7\u0996\u09c1\u09a8");
		showFirstToggle.addOption("\u09b9\u09cd\u09af\u09be");
		showFirstToggle.addOption("\u09a8\u09be");
		addField(showFirstToggle, 0, 8);
	}

	/**
	 * Copies the flags into the choices. The first choice maps to showOffline, the second to
	 * showPictures and the third to friendsFirst.
	 */
	public void show() {
		showOfflineToggle
				.setText(AppSettings.showOffline ? "\u09b9\u09cd\u09af\u09be" : "\u09a8\u09be");
		showPhotoToggle.setText(AppSettings.showPictures ? "\u09b9\u09cd\u09af\u09be" : "\u09a8\u09be");
		showFirstToggle.setText(AppSettings.friendsFirst ? "\u09b9\u09cd\u09af\u09be" : "\u09a8\u09be");

		focus(showOfflineToggle);
		setBackScreen(AppMain.settingsScreen);
		Display2.show(this);
	}

	/**
	 * Compares each flag with its field and returns true at the first difference.
	 */
	private boolean hasChanges() {
		if (AppSettings.showOffline != showOfflineToggle.getText().equals(
				"\u09b9\u09cd\u09af\u09be"))
			return true;

		if (AppSettings.showPictures != showPhotoToggle.getText()
				.equals("\u09b9\u09cd\u09af\u09be"))
			return true;

		if (AppSettings.friendsFirst != showFirstToggle.getText().equals(
				"\u09b9\u09cd\u09af\u09be"))
			return true;

		return false;
	}

	protected void goBack() {
		if (AppSettings.showOffline != showOfflineToggle.getText().equals("\u09b9\u09cd\u09af\u09be")) {
		}

		// The comparison must happen before the flags are overwritten; after the assignments they
		// would always match.
		boolean relayout = hasChanges();

		AppSettings.showOffline = showOfflineToggle.getText().equals(
				"\u09b9\u09cd\u09af\u09be");
		AppSettings.showPictures = showPhotoToggle.getText()
				.equals("\u09b9\u09cd\u09af\u09be");
		AppSettings.friendsFirst = showFirstToggle.getText().equals(
				"\u09b9\u09cd\u09af\u09be");

		// The contact list is rebuilt only when at least one flag actually changed.
		if (relayout)
			AppMain.contactList.rebuild();

		super.goBack();
	}
}
