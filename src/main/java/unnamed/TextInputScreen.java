/*
 * Chat-style message list with text entry. Entry uses either an inline panel at the bottom, when
 * direct typing is on, or the shared AppMain.textInput editor. Messages are wrapped into lines and
 * the history is capped at AppMain.maxMessages. The view follows new lines only when the last line
 * was visible or the screen is hidden. Finished input is trimmed and handed to listener. Menu
 * commands other than the quick replies go to parent.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class TextInputScreen extends BaseScreen implements CommandListener2, TextListener, ActionListener {
	/**
	 * One input field serves every chat screen. showNotify rebinds its listeners to whichever
	 * screen becomes visible.
	 */
	private static final ItemRenderer inputField = new ItemRenderer(Colors.inputFrame, Display2.screenWidth - 4, null);
	/**
	 * Filled once by the first constructor. Later instances see a non-empty vector and skip it.
	 */
	private static final Vector quickReplies = new Vector(2, 1);

	private ActionListener listener;
	private CommandListener2 parent;

	private boolean panelOpen;
	private int panelHeight;
	private int limit;
	
	public TextInputScreen(String title, int limit, CommandListener2 parent, ActionListener listener) {
		super(title);

		AppMain.changeChatCount(1);

		if (quickReplies.size() == 0) {
			quickReplies.addElement("পাঠান");
			quickReplies.addElement("হাসি");
		}

		this.chatLayout = true;
		this.keepAtBottom = true;

		this.panelOpen = false;
		this.panelHeight = 0;
		this.limit = limit;
		
		this.listener = listener;
		this.parent = parent;

		addCommand("লিখুন");
		setCommandListener((CommandListener2)this);
	}

	protected synchronized void addMessage(String text, int color, boolean editedByUser) {
		insertMessages(size(), text, color, editedByUser);
	}

	protected synchronized void insertMessages(int index, String text, int color, boolean editedByUser) {
		TextLineItem[] items = TextLineItem.wrapText(text, this, Colors.messageFont, color, 6);

		// Visibility of the last line is read before inserting, so auto-scroll follows only if the
		// reader was already at the bottom. The null check covers an empty list.
		BaseItem last = itemAt(size() - 1);
		boolean softScroll = true;
		if (last != null)
			softScroll = last.isOnScreen();

		for (int i = 0; i < items.length; i++) {
			if (i == 0)
				insertItem(items[0], index);
			else
				insertAligned(items[i], index + i, 5, 0);

			// Drop the oldest line once the history is full; the following lines go one up with it
			if (size() > AppMain.maxMessages) {
				removeItem(0, false);
				index--;
			}
		}
		
		if (!isShown() || softScroll)
			focus(size() - 1);

		// Lines flagged as edited mark the room as joined (alerted) through the subclass.
		if (editedByUser)
			setRoomJoined(true);
	}

	public void append(BaseItem l) {
		BaseItem last = itemAt(size() - 1);
		boolean softScroll = true;
		if (last != null)
			softScroll = last.isOnScreen();

		super.append(l);

		if (size() > AppMain.maxMessages)
			removeItem(0, false);
		
		if (!isShown() || softScroll)
			focus(size() - 1);
	}

	public void showNotify() {
		inputField.setItemListener(this);
		inputField.setActionListener(this);

		// Showing the chat clears the alert mark set by hidden incoming lines.
		setRoomJoined(false);

		setBackScreen(AppMain.previousScreen);
		AppMain.activeChat = this;
	}
	
	public abstract void setRoomJoined(boolean visible);
	public abstract void appendMessage(String message);
	
	public final void addPrefixedMessage(String name, String message, boolean bold) {
		if (bold)
			addMessage(
				StringUtil.boldPrefix() + name + message, 
				9, 
				false);
		else
			addMessage(
				name + message, 
				9, 
				false);
	}

	private void setPanelVisible(boolean active) {
		if (panelOpen == active)
			return;
		
		panelOpen = active;
		// The panel is the field height plus 4 pixels of top padding and 2+2 below.
		panelHeight = (4 + inputField.getHeight() + 2 + 2);

		if (panelOpen) {
			reduceViewport(0, panelHeight);
			scrollOffset += panelHeight;

			inputField.setActive(true);
		} else {
			// On closing, the scroll offset is reset to 1 instead of being reduced by panelHeight.
			scrollOffset = 1;
			expandViewport(0, panelHeight);

			inputField.setActive(false);
		}
		repaint();
	}
	
	protected void paintContent(Graphics g) {
		if (panelOpen) {
        	drawSoftKeys(g, "মেনু", inputField.getRightLabel(), null, true);

			int[] xy = new int[2];
			xy[1] = panelHeight;
			
			// Draw the input panel at the bottom of the screen
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			// Resets any translation and moves the origin to the top of the panel, panelHeight
			// above the bottom edge.
			g.translate(0, getScreenHeight() - xy[1]);

			xy[0] = getScreenWidth();
			xy[1] = 0;
			// Shifts by the field's own scroll so the overlay lines up with the scrolled text, and
			// undoes the shift right after.
			g.translate(0, -inputField.getScrollY());
			inputField.paintOverlay(g, xy[0], xy[1]);
			g.translate(0, inputField.getScrollY());

			xy[0] = 0;
			StringUtil.drawPanel(g, true, true, 0x333333, xy[0], xy[1], getScreenWidth(), panelHeight, Colors.inputFrame, null);

			xy[0] += 4;
			xy[1] += 4;
			inputField.drawText(g, xy, Colors.inputText);
		} else {
			super.paintContent(g);
		}
	}

    public void handlePointer(int cx, int cy) {
		if (panelOpen) {
			if (inputField.handlePointer(cx, cy))
				return;
		}
		
		super.handlePointer(cx, cy);
	}

	protected void buildMenu() {
		if (panelOpen)
        	menuItems = quickReplies;
		else
			super.buildMenu();
	}
		
	public void handleKey(int keyCode, int repeatCount) {
		// While the panel is open and no menu shows, the left soft key opens the quick-reply menu
		// and every other key edits the field.
		if (panelOpen && !menuShown) {
			if (keyCode == Display2.leftSoftKey) {
				setCommandListener((CommandListener2)this);
				openMenu();
				return;
			}
			inputField.handleKey(keyCode, repeatCount);
			return;
		}

		// Non-text keys and the '#' (35) and '*' (42) codes keep their normal meaning.
		if (!Display2.isTextKey(keyCode) || 
			keyCode == 35 || 
			keyCode == 42) {
			super.handleKey(keyCode, repeatCount);
			return;
		}

		// A text key opens entry and the same key is then delivered, so the first character is not
		// lost. In editor mode it seeds the editor.
		openInput();
		if (panelOpen)
			inputField.handleKey(keyCode, repeatCount);
		else
			AppMain.textInput.setString(
				String.valueOf((char)keyCode));
	}

	public void openInput() {
		if (AppSettings.isDirectTyping())
			setPanelVisible(true);
		else
			AppMain.textInput.open(getTitle(), this, this, limit);
	}

	public final void onInput(Object caller, String data) {
		// Text from a GridMenu is appended to the field and this screen is shown again. Nothing is
		// sent.
		if (caller instanceof GridMenu) {
			inputField.setString(inputField.getString() + data);
			show();
			return;
		}
		
   		// The panel closes even when the trimmed text is empty, but nothing reaches listener.
   		data = data.trim();
		
		if (panelOpen)
		{
    		setPanelVisible(false);
			inputField.reset();
		}

		if (data.length() == 0)
			return;

		listener.onInput(this, data);
	}

	public final void onDismiss(Object caller) {
		if (caller instanceof GridMenu) {
			show();
			return;
		}		
		listener.onDismiss(this);
	}

	public final void onTextChanged(Object caller, String text) {
		repaint();
	}

	public final void onClosed(Object caller) {
		setPanelVisible(false);
		listener.onDismiss(this);
	}
	
	public final void resizePanel(int length, int pageHeight, int pageCount) {
		if (!panelOpen)
			return;

		// The difference between the third and second arguments is added to the panel height, and
		// the viewport and scroll offset shift by the same amount. It is ignored while the panel
		// is closed.
		int inc = pageCount - pageHeight;
		reduceViewport(0, inc);
		scrollOffset += inc;
		panelHeight += inc;

		repaint();
	}

   	/**
   	 * Commands are matched by reference. "হাসি" opens the smiley picker and "পাঠান" sends the
   	 * field's text, while anything else, such as the room commands, goes to parent.
   	 */
   	public void onAction(String command) {
   		if (command == "হাসি") {
            AppMain.smileyPicker.open((ActionListener)this);
		} else if (command == "পাঠান") {
            onInput(inputField, inputField.getString());
		} else {
			parent.onAction(command);
		}
	}
	
	public void defaultAction() {
		onAction("লিখুন");
	}
}
