/*
 * Builds the app's start screen, one row per menu label, and opens the matching screen when a row
 * is picked. Rows are told apart by their fixed positions, so selectItem and refresh expect the
 * label order of AppConstants.menuLabels. refresh rewrites the text of two rows from the friend
 * list and the pinned chats.
 */
package unnamed;

/**
 * The home menu: the eight AppConstants.menuLabels entries, with the online friends and the
 * alerted chats counted on their rows.
 */
public class HomeMenu extends BaseScreen implements CommandHandler {

    private final ButtonItem[] entries = new ButtonItem[AppConstants.menuLabels.length];
    private AddGatewaysMenu addMenu;

    public HomeMenu() {
        super(AppConstants.serviceNames[0]);
        rightLabel = null;
        for (int i = 0; i < entries.length; i++) {
            // A protocol id of -1 leaves the row without an icon.
            int icon = AppConstants.protocolIds[i];
            entries[i] = new ButtonItem(AppConstants.menuLabels[i], icon == -1 ? null : Icons.images[icon], this);
            entries[i].commandLabel = "\u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f";
            append(entries[i]);
        }
    }

    /** Recounts the online friends and the alerted chats. */
    public void refresh() {
        int online = 0;
        int total = 0;
        for (int i = 0; i < ChatItem.size(); i++) {
            ChatEntry c = ChatItem.getBuddyAt(i);
            // Slots with no friend are skipped, so total counts friends only; a friend is online
            // unless its icon is the offline one, e.g. 3 of 10 shows as "(3/10)".
            if (c != null) {
                total++;
                if (c.icon != AppConstants.statusOffline) {
                    online++;
                }
            }
        }
        entries[0].setText(AppConstants.menuLabels[0] + " (" + online + "/" + total + ")");
        // An empty pinned list drops both the count and the bold mark from row 3.
        int alerted = AppConstants.pinnedChats.size();
        entries[3].setText(AppConstants.menuLabels[3] + (alerted > 0 ? " (" + alerted + ")" : ""));
        entries[3].setHighlighted(alerted > 0);
    }

    public void selectItem(BaseItem item) {
        if (item == entries[0]) {
            AppMain.contactList.show();
        } else if (item == entries[1]) {
            // Made on first use and reused afterwards.
            if (addMenu == null) {
                addMenu = new AddGatewaysMenu();
            }
            addMenu.show();
        } else if (item == entries[2]) {
            AppMain.roomList.show();
        } else if (item == entries[3]) {
            AppMain.chatList.show();
        } else if (item == entries[4]) {
            // Rebuilt on each visit so the profile is current, with back leading home.
            AppMain.navigator.buildMainMenu();
            AppMain.navigator.setBackScreen(this);
            AppMain.navigator.show();
        } else if (item == entries[5]) {
            AppMain.newsScreen.show();
        } else if (item == entries[6]) {
            AppMain.creditsScreen.show();
        } else if (item == entries[7]) {
            AppMain.settingsScreen.show();
        }
    }
}
