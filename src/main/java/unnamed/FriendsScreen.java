package unnamed;

/**
 * The friends list: each group's row, then, while the group is open, its members.
 */
public class FriendsScreen extends BaseListScreen {

    public FriendsScreen() {
        super(AppConstants.menuLabels[0]);
    }

    protected void populate() {
        for (int g = 0; g < ChatGroup.size(); g++) {
            ChatGroup group = ChatGroup.getAt(g);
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
                    append(c.getRecord());
                }
            }
            group.showProgress(total, online);
        }
    }
}
