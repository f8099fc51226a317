/*
 * Password change form with three masked fields: old, new and confirmation. Submitting checks the
 * old entry against the stored password and passes new and confirmation to
 * StringUtil.checkNewPassword. On success it stores and saves the new password, sends it with SPS
 * and returns to settings.
 */
package unnamed;

public final class PasswordChangeScreen extends BaseScreen implements CommandHandler {
	private RoundButtonItem submitButton;
	
	public PasswordChangeScreen() {
		super("পাসওয়ার্ড পরিবর্তন");

		BaseItem2 tf;
		tf = new BaseItem2("আগের পাসওয়ার্ডঃ", 10, null, this);
		tf.setMasked(true);
		addField(tf, 0, 8);

		tf = new BaseItem2("নতুন পাসওয়ার্ডঃ", 10, null, this);
		tf.setMasked(true);
		addField(tf, 0, 8);

		tf = new BaseItem2("নিশ্চিত পাসওয়ার্ডঃ", 10, null, this);
		tf.setMasked(true);
		addField(tf, 0, 8);

		submitButton = new RoundButtonItem("সাবমিট", this);
		append(submitButton);
	}

	/**
	 * Clears all three fields each time the form opens, so earlier entries never reappear.
	 */
	public void show() {
		((BaseItem2)itemAt(0)).setText("");
		((BaseItem2)itemAt(1)).setText("");
		((BaseItem2)itemAt(2)).setText("");
		focus(0);
		
		setBackScreen(AppMain.settingsScreen);
		
		Display2.show(this);
	}

	/**
	 * Returns null when the input is acceptable, otherwise the message to show. The
	 * stored-password check runs first.
	 */
	private String validate() {
		if (!((BaseItem2)itemAt(0)).getText().equals(AppSettings.getPassword()))
			return "আগের পাসওয়ার্ড ভুল";

		return StringUtil.checkNewPassword(
			((BaseItem2)itemAt(1)).getText(), 
			((BaseItem2)itemAt(2)).getText());
	}

	/**
	 * Every selected item triggers submission because l is not examined. A failed check leaves the
	 * fields as typed.
	 */
	public void selectItem(BaseItem l) {
		String msg = validate();
		if (msg != null) {
			AppMain.messageScreen.showMessage("ভুল", msg);
			return;
		}

		AppSettings.setPassword(
			((BaseItem2)itemAt(1)).getText());
		AppSettings.save();

		AppMain.connection.send("SPS", AppSettings.getPassword());
		AppMain.settingsScreen.show();
	}
}
