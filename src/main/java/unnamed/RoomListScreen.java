package unnamed;

public class RoomListScreen extends NavigationMenu {
	public RoomListScreen() {
		super("Talkit Rooms", "rooms", "rooms", AppMain.mainScreen, true);
	}

	/**
	 * An entry for a room that already exists is replaced by that room's own item, so its alert
	 * and mention marks show.
	 */
	public void append(BaseItem l) {
		if (l instanceof Event) {
			Room room = Room.findByPath(
				getPath() + NavigationMenu.SEPARATOR + l.text);
			if (room != null) {
				super.append(room.getRoomMenu());
				return;
			}
		}
		
		if (l instanceof ButtonItem) {
			// Folders are highlighted when a joined room lies somewhere below them.
			boolean hasUnread = Room.isPrefixOpen(
				getPath() + NavigationMenu.SEPARATOR + l.text);
			((ButtonItem)l).setHighlighted(hasUnread);

			super.append(l);
			return;
		}
		
		super.append(l);
	}
	
	public void setUnreadFor(String id, boolean unread) {
		for (int i = 0; i < size(); i++) {
			BaseItem menuItem = itemAt(i);

			if (menuItem instanceof ButtonItem) {
				if (id.startsWith(getPath() + NavigationMenu.SEPARATOR + menuItem.text))
				{
					((ButtonItem)menuItem).setHighlighted(unread);					
				}
			}
		}
		repaint();
	}

	public void showNotify() {
		super.showNotify();
	
		// Cleared so chats opened from here return to the room list.
		AppMain.previousScreen = null;
	}

	public void handleKey(int keyCode, int repeatCount) {
		// Key 49 ('1') on keypad devices jumps to the next marked entry.
		if (!BaseScreen.qwertyMode && keyCode == 49) {
			selectNextHighlighted();
			return;
		}

		super.handleKey(keyCode, repeatCount);
	}
	
	// Moves the selection to the next marked item, wrapping around the list
	private void selectNextHighlighted() {
		// The search starts after the current item and stops once back at it, or after one round
		// when nothing is selected. If nothing is marked, the selection stays.
		int i = focusedIndex + 1;

		for (int n = super.size(); n > 0 && i != focusedIndex; n--) {
			BaseItem l = super.itemAt(i);

			if (l instanceof ButtonItem) {
				if (((ButtonItem)l).isHighlighted()) {
					focus(i);
					return;
				}
			} else if (l instanceof StatusItem) {
				if (((StatusItem)l).isAlerted()) {
					focus(i);
					return;
				}
			}

			if (++i >= super.size())
				i = 0;
		}
	}
}
