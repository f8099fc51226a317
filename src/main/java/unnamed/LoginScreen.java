/*
 * Collects the account type, name and password, then rejects empty input with a message that
 * returns here. Valid input is stored and saved in AppSettings before the splash is shown and the
 * connection starts logging in. A later LIE reply from the server aborts the connection and shows
 * its text, returning to this screen. onStart fills the fields again from the stored values.
 */
package unnamed;

/**
 * Log-in: username or mobile number (AppConstants.accountLabels) and password, kept in
 * AppSettings and filled in at the next start.
 */
public class LoginScreen extends BaseScreen implements CommandHandler {

    private final OptionSelector accountField = new OptionSelector("\u0985\u09cd\u09af\u09be\u0995\u09be\u0989\u09a8\u09cd\u099f");
    private final BaseItem2 nameField;
    private final BaseItem2 passwordField;
    private final RoundButtonItem loginButton;

    public LoginScreen() {
        super(AppConstants.serviceNames[0]);
        rightLabel = null;
        for (int i = 0; i < AppConstants.accountLabels.length; i++) {
            accountField.addOption(AppConstants.accountLabels[i]);
        }
        // The name field's label is always the first account label, whatever account type is
        // selected. These fields have no handler, so only the button calls selectItem.
        nameField = new BaseItem2(AppConstants.accountLabels[0], 30, null, null);
        passwordField = new BaseItem2("\u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1\u0983", 20, null, null);
        passwordField.setMasked(true);
        loginButton = new RoundButtonItem("\u09b2\u0997\u0987\u09a8", this);
        append(accountField);
        append(nameField);
        append(passwordField);
        append(loginButton);
    }

    /** Shows the kept account. */
    protected void onStart() {
        // Any unsaved edits are replaced by the stored account.
        accountField.setSelectedIndex(AppSettings.accountType);
        nameField.setText(AppSettings.getUsername());
        passwordField.setText(AppSettings.getPassword());
    }

    public void selectItem(BaseItem item) {
        String name = nameField.getText().trim();
        // Only the name is trimmed, so a password made of spaces passes this check and is kept as
        // typed.
        if (name.length() == 0 || passwordField.getText().length() == 0) {
            AppMain.messageScreen.showMessage("\u09ad\u09c1\u09b2", "\u0987\u0989\u099c\u09be\u09b0\u09a8\u09c7\u09ae \u0993 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09a6\u09bf\u09a8", this);
            return;
        }
        // The account is saved before connecting, so it is kept even if the log-in later fails.
        AppSettings.accountType = accountField.getSelectedIndex();
        AppSettings.setUsername(name);
        AppSettings.setPassword(passwordField.getText());
        AppSettings.save();
        SplashScreen.getInstance().setMessage("\u09b8\u0982\u09af\u09cb\u0997 \u09b9\u099a\u09cd\u099b\u09c7");
        SplashScreen.getInstance().show();
        // The password sent is the value just stored, read back from AppSettings.
        AppMain.connection.login(AppSettings.accountType, name, AppSettings.getPassword());
    }
}
