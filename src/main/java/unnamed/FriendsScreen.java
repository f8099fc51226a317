package unnamed;

/**
 * The friends list: each group's row, then, while the group is open, its members (offline ones
 * only when shown, with pictures when shown). With "show friends first" the default group
 * (\u09ac\u09a8\u09cd\u09a7\u09c1, "friends") comes first.
 */
public class FriendsScreen extends BaseListScreen {

    public FriendsScreen() {
        super(AppConstants.menuLabels[0]);
    }

    private static final String FRIENDS = "\u09ac\u09a8\u09cd\u09a7\u09c1";

    protected void populate() {
        ChatGroup first = AppSettings.friendsFirst ? ChatGroup.findByName(FRIENDS) : null;
        if (first != null) {
            populate(first);
        }
        for (int g = 0; g < ChatGroup.size(); g++) {
            if (ChatGroup.getAt(g) != first) {
                populate(ChatGroup.getAt(g));
            }
        }
    }

    private void populate(ChatGroup group) {
        append(group.getItem());
        int total = 0;
        int online = 0;
        for (int i = 0; i < ChatItem.size(); i++) {
            ChatItem c = ChatItem.getAt(i);
            if (c.status != group) {
                continue;
            }
            total++;
            if (c.icon != AppConstants.statusOffline) {
                online++;
            }
            if (group.isOpen() && c.isOnline()) {
                if (AppSettings.showPictures && c instanceof ProductScreen) {
                    ((ProductScreen) c).getIcon();
                }
                append(c.getRecord());
            }
        }
        group.showProgress(total, online);
    }
}
