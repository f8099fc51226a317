/*
 * Chat view for one room. Lines typed here get the stored room nickname in front, and incoming
 * lines mark the room while the view is hidden. Back navigation depends on the room's kind and on
 * the screen shown before.
 */
package unnamed;

public final class ChatScreen2 extends TextInputScreen {
	private Room room;

	public ChatScreen2(Room room, String roomName) {
		super(roomName, 250, room, room);

		this.room = room;
	}
	
	public void appendMessage(String msg) {
		addMessage((AppSettings.roomNick) + " : " + msg, AppSettings.getTextColor(), false);
	}
	
	public void appendLine(String nickname, String text, int color) {
		// Passing !isShown() as the edited flag makes insertMessages call setRoomJoined(true) only
		// for lines that arrive while the chat is hidden, which alerts the room's entry.
		addMessage(nickname + " : " + text, color, !isShown());

		if (isShown())
			AppMain.playAlert(4, 1);
		
		// Mentions of the own nickname mark the room while its chat is hidden
		if (text.indexOf(AppSettings.roomNick) != -1 && 
			!isShown())
			room.getRoomMenu().setMuted(true);
	}

	public void appendSystem(String text) {
		super.addPrefixedMessage("* ", text, false);
	}

	public void setRoomJoined(boolean active) {
		room.setJoined(active);
	}

	public void showNotify() {
		super.showNotify();

		if (room instanceof GroupChatScreen)
			setBackScreen(AppMain.previousScreen);
		else
			if (AppMain.previousScreen == AppMain.chatList)
				setBackScreen(AppMain.chatList);
			else
				setBackScreen(AppMain.roomList);
	}
}
