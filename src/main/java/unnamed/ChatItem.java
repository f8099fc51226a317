package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Representation of a buddy
 */
public abstract class ChatItem implements CommandListener2 {

    public static final Placeholder markerEmpty = new Placeholder();

    /** Icon for this item */
    public Character icon;

    /** Status info for this item */
    public ChatGroup status;

    /** Buddy's JID */
    protected String jid;

    /** Nickname of this entry */
    protected String nickname;

    /** The menu item reference */
    protected StatusItem statusItem;

    /** Vector of all items, sorted by their text */
    private static final Vector list = new Vector();

    /** Items by JID */
    private static final Hashtable hash = new Hashtable();

    /**
     * Returns the icon for the given type
     */
    public static Image typeImage(int type) {
        // Types 0 to 5 map to fixed icon slots; any other value falls back to slot 0.
        switch (type) {
            case 0:
                return Icons.images[13];

            case 1:
                return Icons.images[14];

            case 2:
                return Icons.images[15];

            case 3:
                return Icons.images[16];

            case 4:
                return Icons.images[17];

            case 5:
                return Icons.images[35];

            default:
                return Icons.images[0];
        }
    }

    /**
     * Constructor
     */
    protected ChatItem() {
    }

    /**
     * Test if this item is online
     */
    public abstract boolean isOnline();

    /**
     * Returns the menu item reference
     * @return The menu item reference
     */
    public StatusItem getRecord() {
        return statusItem;
    }

    /**
     * Returns the buddy name
     * @return The buddy name
     */
    public String getName() {
        // Returns the part before the first '@'; a JID without '@' makes substring throw
        // StringIndexOutOfBoundsException.
        return jid.substring(0, jid.indexOf("@"));
    }

    /**
     * Returns the type of this buddy
     */
    public int getType() {
        return typeOf(jid);
    }

    /**
     * Returns the type of the JID
     */
    public static int typeOf(String jid) {
        // Picks the index of the first domain suffix contained in the JID; with no match the loop
        // stops at the last index, e.g. 2 for three suffixes.
        int type = 0;
        while (jid.indexOf(AppConstants.domainSuffixes[type]) == -1 &&
                type < AppConstants.domainSuffixes.length-1) {
            type++;
        }

        // Support the special "_" contacts
        if (type == 0 && jid.startsWith("_")) {
            return 5;
        }
        return type;
    }

    public abstract void refresh();

    public abstract void setSelected(boolean done, boolean open);

    /**
     * Returns the JID
     * @return The JID
     */
    public String getAddress() {
        return jid;
    }

    public void setStatus(String st) {
        status = ChatGroup.findByName(st);
    }

    /**
     *  Returns the nickname of this entry
     *  @return The nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Get the item at specified position
     * @param  index Index in list
     * @return The buddy entry
     */
    static public final ChatItem getAt(int index) {
        // Out-of-range indexes give null instead of throwing; insertSorted relies on this to find
        // the end of the list.
        if (index < 0) {
            return null;
        }
        if (index >= list.size()) {
            return null;
        }
        return (ChatItem)list.elementAt(index);
    }

    /**
     * Find a buddy by JID
     * @param   jid The JID to find
     * @return The buddy item
     */
    static public final ChatItem findByName(String jid) {
        // Keys are stored lower-cased, so lookups lower-case too; a null jid throws
        // NullPointerException.
        jid = jid.toLowerCase();
        return (ChatItem)hash.get(jid);
    }

    /**
     * Get the item at specified position if is buddy
     * @param   index Index in list
     * @return The buddy entry
     */
    static public final ChatEntry getBuddyAt(int index) {
        // Past the end gives null, but a negative index reaches elementAt and throws
        // ArrayIndexOutOfBoundsException.
        if (index >= list.size()) {
            return null;
        }
        // Items of other subclasses give null, so loops over all indexes must check for null.
        if (list.elementAt(index) instanceof ChatEntry) {
            return (ChatEntry)list.elementAt(index);
        }
        return null;
    }

    /**
     * Find a buddy by JID
     * @param   jid The JID to find
     * @return The buddy
     */
    static public final ChatEntry findBuddy(String jid) {
        jid = jid.toLowerCase();
        ChatItem out = (ChatItem)hash.get(jid);

        if (out instanceof ChatEntry) {
            return (ChatEntry)out;
        }
        return null;
    }

    /**
     * Get the item at specified position if is buddy
     * @param   index Index in list
     * @return The buddy entry
     */
    static public final ProductScreen getEntryAt(int index) {
        if (index >= list.size()) {
            return null;
        }
        if (list.elementAt(index) instanceof ProductScreen) {
            return (ProductScreen)list.elementAt(index);
        }
        return null;
    }

    /**
     * Find a buddy by JID
     * @param   jid The JID to find
     * @return The buddy
     */
    static public final ProductScreen findEntry(String jid) {
        jid = jid.toLowerCase();
        ChatItem out = (ChatItem)hash.get(jid);

        if (out instanceof ProductScreen) {
            return (ProductScreen)out;
        }
        return null;
    }

    /**
     * Check if the specified item is a group
     * @param   jid The JID to find
     * @return <code>true</code> if is a group
     */
    static public final boolean isGroup(String jid) {
        jid = jid.toLowerCase();
        ChatItem out = (ChatItem)hash.get(jid);

        // True only for a known JID whose item is a FriendRequestItem.
        if (out != null) {
            return out instanceof FriendRequestItem;
        }
        return false;
    }

    /**
     * Find a buddy by nickname
     * @param   nick The nickname to find
     * @return The buddy's JID
     */
    static public final String getNameByNick(String nick) {
        for (int i = 0; i < list.size(); i++) {
            ChatEntry buddy = ChatItem.getBuddyAt(i);
            // Returns the first buddy in list order whose nickname matches exactly, case included;
            // only ChatEntry items are checked.
            if (buddy != null && buddy.getNickname().equals(nick)) {
                return buddy.getAddress();
            }
        }
        return null;
    }

    /**
     * Add an entry - and group
     * @param   jid The JID of the buddy
     * @param   photo The photo hash code
     * @param   nick The nickname for buddy
     * @param   group The group name for buddy
     */
    static public final void addEntry(String jid, long photo, String nick,
            String group, int badge, String status) {
        jid = jid.toLowerCase();
        ProductScreen buddy = findEntry(jid);

        // An existing entry is updated in place: no new item is added, its list position is kept,
        // and group and badge are not applied.
        if (buddy != null) {
            buddy.applyPhoto(photo, "", false);
            buddy.announce(status, "", false);
            buddy.setName(nick, false);
            return;
        }

        ChatGroup current = ChatGroup.getOrCreate(group);
        buddy = new ProductScreen(jid, photo, nick, current, badge, status);

        // hash and list must change together: size() counts hash while getAt walks list.
        hash.put(jid, buddy);
        insertSorted(buddy);

        // Reload the screen
        AppMain.refreshChats();
        AppMain.mainScreen.refresh();
    }

    /**
     * Add a buddy - and group
     * @param   jid The JID of the buddy
     * @param   nick The nickname for buddy
     * @param   group The group name for buddy
     */
    static public final void addBuddy(String jid, String nick, String group) {
        jid = jid.toLowerCase();

        // A JID already present is ignored, whatever kind of item holds it.
        if (hash.containsKey(jid)) {
            return;
        }
        ChatGroup current = ChatGroup.getOrCreate(group);
        ChatEntry buddy = new ChatEntry(jid, nick, current);
        hash.put(jid, buddy);
        insertSorted(buddy);

        // Reload the screen
        AppMain.refreshChats();
        AppMain.mainScreen.refresh();
    }

    /**
     * Inserts before the first item whose lower-cased record text sorts after the new one, so
     * equal texts keep insertion order; e.g. "bob" into [alice, carol] lands at index 1.
     */
    private static final void insertSorted(ChatItem buddy) {
        int pos = 0;
        ChatItem item;
        while ((item = getAt(pos)) != null) {
            if (
                item.getRecord().getText().toLowerCase().
                    compareTo(buddy.getRecord().getText().toLowerCase()) > 0) {
                list.insertElementAt(buddy, pos);
                return;
            }
            pos++;
        }
        // Make sure the item will be added if the list is empty
        list.addElement(buddy);
    }

    /**
     * Add a group
     * @param   jid The JID of the group
     * @param   nick The nickname for the group
     */
    static public final void addGroup(String jid, String nick) {
        jid = jid.toLowerCase();

        if (hash.containsKey(jid)) {
            return;
        }
        FriendRequestItem buddy = new FriendRequestItem(jid, nick);

        hash.put(jid, buddy);
        insertSorted(buddy);

        // Reload the screen
        AppMain.refreshChats();
    }

    /**
     * Remove a buddy
     * @param   jid The JID of the buddy to remove
     */
    static public final void remove(String jid) {
        // Any exception, a null jid included, is swallowed, and the screen refresh is then
        // skipped.
        try {
            // Keys are lower-cased on insert and not here, so callers must pass the lower-cased
            // JID.
            ChatItem item = (ChatItem)hash.remove(jid);
            list.removeElement(item);

            AppMain.refreshChats();
            AppMain.mainScreen.refresh();
        } catch (Exception e) {
            // Just ignore
        }
    }

    /**
     * Reset the type info on buddy contact list
     */
    static public final void refreshAll() {
        // Loops over list indexes bounded by hash.size(); both hold the same items, and
        // non-ChatEntry items are skipped.
        for (int i = 0; i < hash.size(); i++) {
            ChatEntry buddy = ChatItem.getBuddyAt(i);
            if (buddy != null) {
                buddy.setStatus(AppConstants.statusOffline.charValue(), false);
                buddy.setSelected(false, false);
            }
        }
    }

    /**
     * Returns the number of items
     * @return The number of items
     */
    static public final int size() {
        // Counts every kind of item, not only buddies; callers use it to bound loops over list
        // indexes.
        return hash.size();
    }

    /**
     * Remove all buddies
     */
    static public final void clear() {
        // Both collections are cleared together to stay in step; unlike add and remove, no screen
        // refresh follows.
        hash.clear();
        list.removeAllElements();
    }
}
