/*
 * Room the user has opened, known by a separator-joined id and a path. It owns a chat view and a
 * status entry for lists, both offering the same commands, which onAction dispatches. setJoined
 * keeps the alert state, the pinned chats and the room list's highlights in step. create registers
 * rooms in AppMain.rooms, where findById and findByPath search linearly. destroy removes the room
 * again and moves to the fitting list screen.
 */
package unnamed;

public class Room implements CommandListener2, ActionListener{
	protected String roomId;
	protected String roomPath;
	protected ChatScreen2 chatScreen;
	
	protected StatusItem roomMenu;	
	public Room(String path, String roomid) {
		roomId = roomid;
		roomPath = path;

		// The display name is the last id segment: an id of SEPARATOR+"rooms"+SEPARATOR+"A" splits
		// into segments ending in "A".
		String sRoom[] = StringUtil.split(roomId, NavigationMenu.SEPARATOR);
		chatScreen = new ChatScreen2(this, sRoom[sRoom.length - 1]);

		roomMenu = new StatusItem(
			sRoom[sRoom.length - 1], 
			-1, 
			Icons.images[2], 
			this);

		roomMenu.addCommand("চ্যাট");
		roomMenu.addCommand("তালিকা");
		roomMenu.addCommand("যোগ করুন");
		roomMenu.addCommand("রিপোর্ট");
		roomMenu.addCommand("পরিত্যাগ রুম");

		chatScreen.addCommand("তালিকা");
		chatScreen.addCommand("যোগ করুন");
		chatScreen.addCommand("রিপোর্ট");
		chatScreen.addCommand("পরিত্যাগ রুম");
	}

	public void setBanMenu(boolean canBan) {
		if (canBan)
			chatScreen.addCommand("ব্যান ইউজার");
		else
			chatScreen.removeCommand("ব্যান ইউজার");
	}

	public String getRoomId() {
		return roomId;
	}
	
	public StatusItem getRoomMenu() {
		return roomMenu;
	}
	
	public String getRoomPath() {
		return roomPath;
	}
	
	public ChatScreen2 getChatScreen() {
		return chatScreen;
	}
	
	/**
	 * Alerting pins the room and plays an alert. Clearing unmutes and unpins it. Either way the
	 * main screen is refreshed and the room list re-highlights the folders above this id.
	 */
	public void setJoined(boolean joined) {

		roomMenu.setAlerted(joined);
		if (joined) {
			// The contains check keeps repeated alerts from pinning the room twice.
			if (!AppConstants.pinnedChats.contains(this))
				AppConstants.pinnedChats.addElement(this);
			
			AppMain.playAlert(2, 1);
		} else {
			roomMenu.setMuted(false);

			AppConstants.pinnedChats.removeElement(this);
		}

		AppMain.mainScreen.refresh();
		AppMain.roomList.setUnreadFor(roomId, joined);
	}

	public void onAction(String c) {
		if (c == "লিখুন")
			getChatScreen().openInput();
		else if (c == "চ্যাট")
			chatScreen.show();
		else if (c == "পরিত্যাগ রুম") {
			// The room is unpinned before CRP is sent and before destroy, which calls
			// setJoined(false) again.
			setJoined(false);
			AppMain.connection.send("CRP", roomId);
           
			destroy();
		} else if (c == "তালিকা" || c == "যোগ করুন")
			AppMain.roomActions.showMembers(roomId, 1);
		else if (c == "ব্যান ইউজার")
			AppMain.roomActions.showBanList(roomId, 1);
		else if (c == "রিপোর্ট")
			AppMain.roomActions.showReport(roomId);
	}

	public void defaultAction() {
		onAction("চ্যাট");
	}

	public void destroy() {
		AppMain.rooms.removeElement(this);
		AppMain.groupChats.removeElement(GroupChatScreen.findById2(roomId));
		setJoined(false);
		
		// Balances the increment made when the chat view was constructed in TextInputScreen.
		AppMain.changeChatCount(-1);
		
		chatScreen = null;

		// Group chats return to the chat list, while other rooms rebuild both lists.
		if (this instanceof GroupChatScreen) {
			AppMain.chatList.rebuild();
			AppMain.chatList.show();
		}
		else {
			AppMain.roomList.reloadItems();
			AppMain.chatList.rebuild();
			
			if (AppMain.previousScreen == AppMain.chatList)
				AppMain.chatList.show();
			else
				AppMain.roomList.show();
		}
		System.gc();
	}

	/**
	 * Reached through the chat view, which passes this room as its listener. The text goes to the
	 * server first and is then echoed locally under the user's nickname.
	 */
	public void onInput(Object caller, String data) {
		AppMain.connection.sendToRoom(getRoomId(), data);
		chatScreen.appendMessage(data);
	}

	public void onDismiss(Object caller) {
	}

	/**
	 * Compares ids with equals and returns the first match, or null when no room has that id.
	 */
	public static Room findById(String roomId) {
		for (int i = 0; i < AppMain.rooms.size(); i++) {
			Room r = (Room)AppMain.rooms.elementAt(i);

			if (r.roomId.equals(roomId))
				return r;
		}
		return null;
	}
	
	public static Room getAt(int i){
		return  (Room)AppMain.rooms.elementAt(i);
	}

	public static Room findByPath(String path) {
		for (int i = 0; i < AppMain.rooms.size(); i++) {
			Room r = getAt(i);

			if (r.getRoomPath().equals(path))
				return r;
		}
		return null;
	}
	
	/**
	 * True when any pinned room's id starts with path, so a folder is highlighted if it contains
	 * an alerted room. Pinned entries that are not rooms are skipped.
	 */
	public static boolean isPrefixOpen(String path) {
		for (int i = 0; i < AppConstants.pinnedChats.size(); i++) {
			if (!(AppConstants.pinnedChats.elementAt(i) instanceof Room))
				continue;

			Room r = (Room)AppConstants.pinnedChats.elementAt(i);
			if (r.getRoomId().startsWith(path))
				return true;
		}
		return false;
	}
	
	public static Room create(String path, String roomId) {
		Room room = new Room(path, roomId);

		AppMain.rooms.addElement(room);

		return room;
	}
}
