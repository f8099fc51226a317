package unnamed;

/**
 * Picks the own presence (AppConstants.statusCodes / statusTextsA) and sends it (PRS).
 */
public class PresenceScreen extends BaseScreen implements CommandHandler {

    public PresenceScreen() {
        super("\u0989\u09aa\u09b8\u09cd\u09a5\u09bf\u09a4\u09bf \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8");
        for (int i = 0; i < AppConstants.statusCodes.length; i++) {
            ButtonItem item = new ButtonItem(AppConstants.statusTextsA[i],
                    Icons.images[StringUtil.getStatusIconIndex(AppConstants.statusCodes[i])], this);
            item.commandLabel = "\u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f";
            append(item);
        }
    }

    public void showFor(BaseScreen back) {
        setBackScreen(back);
        show();
        for (int i = 0; i < AppConstants.statusCodes.length; i++) {
            if (AppConstants.statusCodes[i] == AppSettings.presence) {
                focus(i);
            }
        }
    }

    public void selectItem(BaseItem item) {
        AppMain.connection.send("PRS", String.valueOf(AppConstants.statusCodes[indexOf(item)]));
        goBack();
    }
}
