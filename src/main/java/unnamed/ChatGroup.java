/*
 * Keeps one shared, name-sorted list of contact groups. Each group has a StatusItem row in the
 * contact list, and its commands let the user show or hide the group, add a friend, message the
 * group, rename or remove it, or start a new group. Groups are made only through getOrCreate,
 * which reuses a group with the exact same name or inserts a new one at its case-insensitive
 * sorted place. The open or closed state sets the row icon and, for closed groups, the alert and
 * muted flags, which are found by scanning AppConstants.pinnedChats and mutedChats. Closed group
 * names persist under the "grp" setting, and loadClosedGroups has to run before groups are
 * created, because only the constructor reads closedGroups.
 */
package unnamed;

import java.util.Vector;

public final class ChatGroup implements CommandListener2, ActionListener {
    /**
     * Every group, kept in ascending order of lower-cased name; getAt, findByName and insertSorted
     * use it by index.
     */
    private static final Vector groups = new Vector(); 
    public static final char SEPARATOR = (char)1;

    /**
     * Filled by loadClosedGroups and read only when a group is constructed, so later changes to it
     * don't affect groups that already exist.
     */
    private static Vector closedGroups = new Vector(); // groups saved as closed
    
    private String name;
    private boolean open;
    private StatusItem item;
    
    private ChatGroup(String name) {
        if(name == null)
            throw new IllegalArgumentException();

        this.name = name;
        
        item = new StatusItem(name, -1, null, this);
        item.addCommand("দেখুন/গোপন করুন");
        item.addCommand("বন্ধু যোগ করুন");
        item.addCommand("বার্তা গ্রুপ");
        // The group with exactly this name never gets a remove command, because removeGroup moves
        // members into it.
        if(!name.equals("বন্ধু"))
        	item.addCommand("রিমুভ গ্রুপ");     
        item.addCommand("রিনেম গ্রুপ");
        item.addCommand("নতুন গ্রুপ");

        // Icon 8 marks a closed group and icon 9 an open one; updateToggleLabel uses the same
        // pair.
        if(closedGroups.contains(name)) {
            open = false;                
            item.setIcon(Icons.images[8], false);      
        } else {            
            open = true;                
            item.setIcon(Icons.images[9], false);
        }
    }


    /**
     * Replaces the row text with the name and a p/n counter: n 10 and p 3 give "name (3/10)".
     * Within this class, only rename sets the plain name back.
     */
    public void showProgress(int n, int p) {
        item.setText(name + " (" + p + "/" + n + ")");
    }


    public StatusItem getItem() {
        return item;
    }
    
    public String getName() {
        return name;
    }
    
    public void updateToggleLabel() {
        item.setIcon(Icons.images[open ? 9 : 8], false);
    }

    public void rename(String name) {
        // The old name must be sent before the field is overwritten. The group moves to its new
        // name's place in groups.
        AppMain.connection.send("RN", this.name, name);
        this.name = name;
        item.setText(this.name);
        groups.removeElement(this);
        insertSorted(this);
    }
    
    public boolean isOpen() {
        return this.open;
    }

    /**
     * Each change redraws the icon, recomputes both flags (which clear themselves for an open
     * group) and rebuilds the contact list.
     */
    public void setOpen(boolean open) {
        this.open = open;
        updateToggleLabel();
        updateAlertFlag();
        updateWarningFlag();
        AppMain.contactList.rebuild();
    }


    /**
     * Labels are compared by reference, so only the string constants added in the constructor, or
     * the one passed by defaultAction, can match; any other label does nothing.
     */
    public void onAction(String label) {
        if(label == "দেখুন/গোপন করুন")
            setOpen(!open);
        else if(label == "বার্তা গ্রুপ")
            AppMain.textInput.open(name, this, AppMain.contactList, 500);
        else if(label == "বন্ধু যোগ করুন") {
        	AppMain.addFriendScreen.groupField.setText(name);
        	AppMain.addFriendScreen.show();
        }
        else if(label == "রিমুভ গ্রুপ") {
        	// The list is rebuilt here because removeGroup does not rebuild it.
        	removeGroup(this);
        	AppMain.contactList.rebuild();
        }
        else if(label == "রিনেম গ্রুপ") { 
        	// Renaming goes through pickScreen, which is given this group as its target.
        	AppMain.pickScreen.setTarget(this);
        }
        else if(label == "নতুন গ্রুপ") { 
        	AppMain.newGroupScreen.show();
        }
    }

    // Flag the item if a closed group has a pending chat
    public void updateAlertFlag() {        
        // Cleared first, so an open group, or a closed one with no pinned chat, ends up unflagged.
        item.setAlerted(false);
        if(!open) {
            for(int i=0; i<AppConstants.pinnedChats.size(); i++) {
                // Elements that aren't ChatEntry are skipped, and the first entry whose status is
                // this group sets the flag.
                if(AppConstants.pinnedChats.elementAt(i) instanceof ChatEntry)
                    if(((ChatEntry)AppConstants.pinnedChats.elementAt(i)).status == this) {
                        item.setAlerted(true);
                        break;
                    }
            }
        }
    }


    public void updateWarningFlag() {
        item.setMuted(false);
        if(!open) {
            for(int i=0; i<AppConstants.mutedChats.size(); i++) {
                // Every element of mutedChats is cast to ProductScreen; one whose status is this
                // closed group sets the muted flag.
                ProductScreen s = (ProductScreen)AppConstants.mutedChats.elementAt(i);
                if(s.status == this) {
                    item.setMuted(true);
                    break;
                }
            }
        }
    }


    public void defaultAction() {
        onAction("দেখুন/গোপন করুন");
    }


    /**
     * Empty input is dropped before anything is sent.
     */
    public void onInput(Object sender, String msg) {
        if(msg.equals(""))
            return;
        
        // send it first
        AppMain.connection.send("H", name, AppSettings.getColorPrefix() + msg);
        
        // Notify the user
        AppMain.messageScreen.showMessage("2go", "\u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cd\u09af\u09be\u09b8\u09c7\u099c \u09aa\u09be\u09a0\u09be\u09a8\u09cb \u09b9\u09df\u09c7\u099b\u09c7\u0983", AppMain.contactList);

        AppMain.messageScreen.appendText("");
        
        // Add message to screens of all contacts in this group
        for(int i=0; i<ChatItem.size(); i++) {
            ChatEntry c = ChatItem.getBuddyAt(i);
            if(c != null) {            
                if(c.status.getName().equals(name)) {                                        
                    AppMain.messageScreen.appendText(c.getNickname());
                    if(c.hasMenu())
                        c.getMenu().appendMessage("(GRP)" + msg);
                }
            }
        }        
        Display2.show(AppMain.messageScreen);
    }
    
    
    public void onDismiss(Object source) {
        
    }
    
    /**
     * An index out of range gives null instead of throwing, and insertSorted relies on that null
     * to find the end of the list.
     */
    public static ChatGroup getAt(int index) {        
        if(index < 0)
            return null;
        
        if(index >= groups.size())
            return null;
        
        return (ChatGroup)groups.elementAt(index);
    }
    
    /**
     * Exact, case-sensitive match; the first hit wins, and the result is null when no group
     * matches.
     */
    public static ChatGroup findByName(String name) {
        for(int i=0; i<groups.size(); i++) {
            if(getAt(i).getName().equals(name)) {                
                return getAt(i);
            }
        }
        
        return null;
    }


    /**
     * Names that differ only in case become separate groups, because the lookup is exact while the
     * ordering ignores case.
     */
    public static final ChatGroup getOrCreate(String groupName) {
    	ChatGroup g = ChatGroup.findByName(groupName);
        
        if(g != null)
            return g;
        
        g = new ChatGroup(groupName);
        insertSorted(g);
        
        return g;
    }


    /**
     * Inserts before the first group whose lower-cased name compares greater, or appends at the
     * end. With "alpha" and "gamma" present, "beta" lands at index 1. An equal name goes after the
     * existing ones.
     */
    private static final void insertSorted(ChatGroup group) {
        for(int i=0; true; i++) {
            ChatGroup c = ChatGroup.getAt(i);
            if(c == null) {
                groups.addElement(group);
                break;
            }
            if(c.getName().toLowerCase().compareTo(group.getName().toLowerCase()) > 0) {
                groups.insertElementAt(group, i);
                break;
            }
        }
    }
    
    /**
     * Members are moved in contactManager and on the server first; then local chat items are
     * pointed at the default group and the group is dropped from groups. The caller has to rebuild
     * the contact list.
     */
    public static final void removeGroup(ChatGroup group) {
    	AppMain.contactManager.moveGroup(group.getName(), "বন্ধু");
    	AppMain.connection.send("RN", group.getName(), "বন্ধু");
    	
    	
    	for (int i = 0; i < ChatItem.size(); i++) {        	
        	 ChatItem ci = ChatItem.getAt(i);
        	 if (ci.status == group)
        		 ci.setStatus("বন্ধু");        		 
        	 }
        
        groups.removeElement(group);
    }

    public static final int size() {
        return groups.size();
    }
    
    /**
     * Writes the names of the closed groups, joined by SEPARATOR, under the "grp" key.
     */
    public static void saveClosedGroups() {
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<groups.size(); i++) {
            ChatGroup g = ChatGroup.getAt(i);
            if(g.isOpen() == false) {                
                sb.append(g.name);
                if(i < groups.size()-1)
                    sb.append(SEPARATOR);
            }            
        }
        
        AppSettings.save("grp", sb.toString());
    }
    
    /**
     * Does not clear closedGroups first, so each call appends the stored names again.
     */
    public static void loadClosedGroups() {
        String s = AppSettings.load("grp");
        if(s == null)
            return;
        
        String[] list = StringUtil.split(s, SEPARATOR);
        
        for(int i=0; i<list.length; i++) {
            closedGroups.addElement(list[i]);
        }
    }
}
