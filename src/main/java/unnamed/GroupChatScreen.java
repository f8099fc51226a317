/*
 * Builds group chat rooms on top of Room, adding report, invite, rename and kick commands to both
 * the chat screen and the room menu row. onAction handles these labels itself and passes any other
 * label to Room. Rooms are made by create2 or createNumbered and found again by room id with
 * findById2. Leaving a room tells the server with "CRP" and then destroys the room.
 */
package unnamed;

/**
 * Group chat room. The factories register each screen in AppMain.groupChats.
 */
public final class GroupChatScreen extends Room {
    /**
     * Number for the next createNumbered title; shared by all rooms and never reset here.
     */
    public static int groupCounter = 1;

    public GroupChatScreen(String roomId, String title, boolean owned) {
        super(title, roomId);
        
        chatScreen.setTitle(title);
        // The same three commands go on both the chat screen and the menu, with report placed
        // first on each.
        chatScreen.addFirstCommand("রিপোর্ট করুন");
        chatScreen.addCommand("আমন্ত্রণ");
        chatScreen.addCommand("রিনেম গ্রুপ");

        roomMenu.addFirstCommand("রিপোর্ট করুন");
        roomMenu.addCommand("আমন্ত্রণ");
        roomMenu.addCommand("রিনেম গ্রুপ");
        roomMenu.setText(title);        
        // Icon 27 is the default; setKickable switches it to 28.
        roomMenu.setIcon(Icons.images[27], false);
    }

    /**
     * Only the local titles change; nothing is sent to the server here.
     */
    public void rename(String name) {
        roomPath = name;
        chatScreen.setTitle(roomPath);
        roomMenu.setText(roomPath);
    }


    /**
     * Passing false only puts icon 27 back; a kick command added earlier stays.
     */
    public void setKickable(boolean kickable) {
        if(kickable) {
            chatScreen.addCommand("কিক ইউজার");
            roomMenu.addCommand("কিক ইউজার");
            roomMenu.setIcon(Icons.images[28], false);
        } else
            roomMenu.setIcon(Icons.images[27], false);
    }    
    
    /**
     * Labels are matched by reference against these literals, and any label not listed goes to
     * Room.onAction.
     */
    public void onAction(String label) {
        if(label == "চ্যাট")
            Display2.show(chatScreen);
        else {            
            if(label == "আমন্ত্রণ") {
                AppMain.roomActions.invite(roomId);
            }
            else if(label == "তালিকা" || label == "অন্যজনদের যোগ করুন") {
                AppMain.roomActions.showMembers(roomId, 0);
            }
            else if(label == "রুম পরিত্যাগ") {
                // The server is told first, then the room is destroyed.
                AppMain.connection.send("CRP", roomId);
                destroy();
            }
            else if(label == "রিনেম গ্রুপ") {
                // Renaming goes through renameChatScreen, with this room as its target.
                AppMain.renameChatScreen.setCourse(this);
            }
            else if(label == "কিক ইউজার") {
                AppMain.roomActions.kickUser(roomId);
            }
            else if(label == "রিপোর্ট করুন") {
                AppMain.roomActions.showReport(roomId);
            }
            else {
                super.onAction(label);
            }
        }
    }
    
    
    
    public static GroupChatScreen create2(String roomId, String roomName) {                
        GroupChatScreen s = new GroupChatScreen(roomId, "Group Chat with " + roomName + "", false);
        AppMain.groupChats.addElement(s);
        
        return s;
    }

    /**
     * The counter is read, used and then incremented, so the first call titles its room with 1 and
     * leaves the counter at 2.
     */
    public static GroupChatScreen createNumbered(String roomId) {      
        // Create a group chat entry with a room id for the entry list
        String name = String.valueOf(groupCounter);
        
        GroupChatScreen s = new GroupChatScreen(roomId, "আমার গ্রুপ চ্যাট " + name + "", true);
        groupCounter++;

        AppMain.groupChats.addElement(s);
        return s;
    }
    
    
    public static GroupChatScreen findById2(String id) {

        for(int i=0; i < AppMain.groupChats.size(); i++) {
            // AppMain.groupChats must hold only GroupChatScreen, or this cast throws. Returns null
            // when no id matches.
            GroupChatScreen s = (GroupChatScreen)AppMain.groupChats.elementAt(i);
            if(s.getRoomId().equals(id)) {
                return s;
            }
        }

        return null;    
    }

}
