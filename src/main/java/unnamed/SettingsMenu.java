package unnamed;

/**
 * The settings menu: application settings, friends list settings, password change and gateways.
 */
public class SettingsMenu extends BaseScreen implements CommandHandler {

    public static SettingsScreen alertSettingsScreen;
    public static PresenceScreen presenceScreen;

    private final ButtonItem appSettings;
    private final ButtonItem listSettings;
    private final ButtonItem password;
    private final ButtonItem gateways;
    private SettingsForm settingsForm;
    private PasswordChangeScreen passwordScreen;

    public SettingsMenu() {
        super(AppConstants.menuLabels[7]);
        setBackScreen(AppMain.mainScreen);
        alertSettingsScreen = new SettingsScreen();
        presenceScreen = new PresenceScreen();
        appSettings = new ButtonItem("\u0985\u09cd\u09af\u09be\u09aa \u09b8\u09c7\u099f\u09bf\u0982\u09b8", null, this);
        listSettings = new ButtonItem("\u09ac\u09a8\u09cd\u09a7\u09c1 \u09a4\u09be\u09b2\u09bf\u0995\u09be \u09b8\u09c7\u099f\u09bf\u0982\u09b8", null, this);
        password = new ButtonItem("\u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8", null, this);
        gateways = new ButtonItem("\u0997\u09c7\u099f\u0993\u09df\u09c7", null, this);
        append(appSettings);
        append(listSettings);
        append(password);
        append(gateways);
    }

    public void selectItem(BaseItem item) {
        if (item == appSettings) {
            alertSettingsScreen.open();
        } else if (item == listSettings) {
            if (settingsForm == null) {
                settingsForm = new SettingsForm();
            }
            settingsForm.show();
        } else if (item == password) {
            if (passwordScreen == null) {
                passwordScreen = new PasswordChangeScreen();
            }
            passwordScreen.show();
        } else if (item == gateways) {
            AppMain.gatewaysMenu.setBackScreen(this);
            AppMain.gatewaysMenu.show();
        }
    }
}
