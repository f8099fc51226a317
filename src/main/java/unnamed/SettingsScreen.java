/*
 * Edits the stored user preferences: text color, room nickname, direct typing, font size and
 * message time display. The constructor builds the five fields once. open copies the current
 * AppSettings values into them and shows the screen. goBack writes the field values back, saves,
 * and only then leaves. Each yes/no setting is a two-option list stored as a boolean by comparing
 * the chosen text with the first option's string.
 */
package unnamed;

/**
 * Application settings screen
 */
public class SettingsScreen extends BaseScreen implements ActionListener {

    /**
     * List items
     */
    private OptionSelector textColorList;
    private OptionSelector fontSizeList;
    private OptionSelector showTimeList;
    private OptionSelector directTypeList;
    private BaseItem2 nicknameField;

    public SettingsScreen() {
        super("\u09b8\u09c7\u099f\u09bf\u0982\u09b8");

        textColorList = new OptionSelector("\u09b2\u09c7\u0996\u09be\u09b0 \u09b0\u0982");
        // One option per emoteNames entry, so the selected index saved in goBack is an index into
        // that same array.
        for (int i = 0; i < AppConstants.emoteNames.length; i++) {
            textColorList.addOption(AppConstants.emoteNames[i]);
        }
        addField(textColorList, 0, 0x08);

        nicknameField = new BaseItem2("\u09b0\u09c1\u09ae \u09a8\u09bf\u0995\u09a8\u09c7\u09ae\u0983", 15, this, null);
        nicknameField.setSingleLine(true);
        addField(nicknameField, 0, 0x08);

        directTypeList = new OptionSelector("\u09b8\u09b0\u09be\u09b8\u09b0\u09bf \u09b2\u09c7\u0996\u09be\u09b2\u09c7\u0996\u09bf");
        directTypeList.addOption("\u09b9\u09cd\u09af\u09be");
        directTypeList.addOption("\u09a8\u09be");
        addField(directTypeList, 0, 0x08);

        fontSizeList = new OptionSelector("\u09b2\u09c7\u0996\u09be\u09b0 \u09b8\u09be\u0987\u099c");
        fontSizeList.addOption("\u099b\u09cb\u099f");
        fontSizeList.addOption("\u09ae\u09be\u099d\u09be\u09b0\u09bf");
        fontSizeList.addOption("\u09ac\u09dc");
        addField(fontSizeList, 0, 0x08);

        showTimeList = new OptionSelector("\u09ac\u09be\u09b0\u09cd\u09a4\u09be\u09b0 \u09b8\u09ae\u09df \u09a6\u09c7\u0996\u09c1\u09a8");
        showTimeList.addOption("\u09b9\u09cd\u09af\u09be");
        showTimeList.addOption("\u09a8\u09be");
        addField(showTimeList, 0, 0x08);
    }

    public void open() {
        // Each list's text comes from an index held in AppSettings: the color through emoteNames
        // and the font size through moodNames.
        textColorList.setText(AppConstants.emoteNames[AppSettings.getTextColor()]);
        fontSizeList.setText(AppConstants.moodNames[AppSettings.getFontSize()]);
        showTimeList.setText(AppSettings.showTime ? "\u09b9\u09cd\u09af\u09be" : "\u09a8\u09be");
        directTypeList.setText(AppSettings.isDirectTyping() ? "\u09b9\u09cd\u09af\u09be" : "\u09a8\u09be");
        nicknameField.setText(AppSettings.roomNick);

        focus(textColorList);
        setBackScreen(AppMain.settingsScreen);
        Display2.show(this);
    }

    protected void goBack() {
        // Every setting is written before save so the stored copy holds the new values, and save
        // runs before super.goBack leaves the screen. For example, choosing the second option in
        // showTimeList gives text unequal to the first option, so showTime becomes false.
        AppSettings.setTextColor(textColorList.getSelectedIndex());
        AppSettings.showTime = showTimeList.getText().equals("\u09b9\u09cd\u09af\u09be");
        AppSettings.setFontSize(fontSizeList.getSelectedIndex());
        AppSettings.roomNick = nicknameField.getText();
        AppSettings.setDirectTyping(directTypeList.getText().equals("\u09b9\u09cd\u09af\u09be"));

        AppSettings.save();
        super.goBack();
    }

    /**
     * Both listener callbacks do nothing; the nickname is read from the field text in goBack
     * instead.
     */
    public void onDismiss(Object src) {
    }

    public void onInput(Object src, String data) {
    }
}
