package unnamed;

/**
 * Screen to display when chatting
 */
public class ChatScreen extends TextInputScreen {

    /** Set until a message is added */
    protected boolean active;

    /** Buddy of this chat */
    private ChatEntry session;

    /** Typing indicator item */
    private TypingIndicatorItem chatMenu;

    /**
     * Constructor
     * @param buddy The buddy reference
     */
    public ChatScreen(ChatEntry buddy) {
        super(buddy.getNickname(), 1000, buddy, buddy);
        session = buddy;
        // active stays true until any message is added; goBack then closes the chat for a session
        // that was never used.
        active = true;

        chatMenu = new TypingIndicatorItem(session);
    }

    public void appendMessage(String vals) {
        addOwnMessage(vals, AppSettings.getTextColor(), StringUtil.time(), false);
    }

    /**
     * Add a message
     * @param msg   The message text
     * @param stamp Stamp included
     * @param color The text color
     * @param wasInactive <code>true</code> if message inactive
     */
    public void addOwnMessage(String msg, int color, String stamp, boolean wasInactive) {
        active = false;

        int index = size();
        // For a selected session the own message goes in before the last item instead of after it.
        if (session.isSelected()) {
            index = size() - 1;
        }
        insertMessages(index,
                StringUtil.timestamp() + "*" +
                "\u0986\u09ae\u09bf\u0983" +
                "* " + msg, color, false);

        // Messages replayed as inactive are not logged again, and only ProductScreen sessions keep
        // a log.
        if (wasInactive == false && session instanceof ProductScreen) {
            ((ProductScreen)session).addEntry(msg, true, stamp);
        }
    }

    public void receiveMessage(String msg, int color) {
        addRemoteMessage(msg, color, StringUtil.time(), false);
    }

    /**
     * Add a remote message
     * @param msg The message text
     * @param color The message color
     * @param stamp Timestamp included
     * @param wasInactive <code>true</code> if message inactive
     */
    public void addRemoteMessage(String msg, int color, String stamp, boolean wasInactive) {
        active = false;
        // An incoming message always clears the typing state.
        session.setSelected(false, false);

        // Insert message at screen
        boolean notAlert = (wasInactive == true ||
                        this.isShown() == true);
        addMessage(StringUtil.timestamp() + this.session.getFormattedTitle() + " " +
                                msg, color, !notAlert);

        // Play notification
        if (wasInactive == false && this.isShown()) {
            AppMain.playAlert(4, 1);
        }

        if (wasInactive == false && session instanceof ProductScreen) {
            ((ProductScreen)session).addEntry(msg, false, stamp);
        }
    }

    /**
     * Add an offline message
     * @param msg The message text
     * @param name Name shown in brackets
     */
    public void showForwardNotice(String msg, String name) {
        active = false;

        // Insert message at screen
        addMessage(
                AppConstants.serviceNames[0] + " [" + name +"] " +
                    "\u0985\u09ab\u09b2\u09be\u0987\u09a8 \u09ac\u09be\u09b0\u09cd\u09a4\u09be\u0983" + " " + msg,
                9, !this.isShown());
        // Offline notices are logged whatever their state, with the name in place of the stamp.
        if (session instanceof ProductScreen) {
            ((ProductScreen)session).addEntry(msg, false, name);
        }
    }

    /**
     * Add a remote action message
     * @param msg The message text
     */
    public void sendAction(String msg) {
        addPrefixedMessage("* ", msg, true);
    }

    /**
     * Add some messages
     * @param all The downloaded messages
     */
    public synchronized void onDownload(DownloadTask all) {
        active = false;

        // With no last item the new one is focused; otherwise focus follows only if the last item
        // was visible, so someone scrolled up stays put.
        BaseItem last = itemAt(size() - 1);
        boolean refresh = true;

        if (last != null) {
            refresh = last.isOnScreen();
        }
        append(all.getItem());
        if (isShown() == false || refresh) {
            focus(size() - 1);
        }
        // Only notify the user once
        if (this.isShown() == false && all.wasNotified() == false) {
            setRoomJoined(true);
        }
    }

    public void openInput() {
        super.openInput();
        // The address goes out only after the base input has opened.
        AppMain.connection.send("MTS", session.getAddress());
    }

    protected void goBack() {
        // active is tested after the base goBack has run.
        super.goBack();

        // Unselect the buddy if was inactive
        if (active) {
            session.closeChat(false);
        }
    }

    /**
     * Set favorite
     * @param enabled <code>true</code> if is favorite
     */
    public void setRoomJoined(boolean enabled) {
        session.setFavorite(enabled);
    }

    /**
     * Show/hide the typing button in chat screen
     * @param enabled <code>true</code> if button shown
     */
    public synchronized void setTypingVisible(boolean enabled, boolean refresh) {
        if (enabled) {
            TypingIndicatorItem.updatePrefix();
            append(chatMenu);
        }
        else {
            // Hiding does nothing when the indicator is not on screen.
            int index = indexOf(chatMenu);
            if (index > -1) {
                removeItem(index, true);
            }
        }
        // refresh lets callers skip the repaint when several changes are made together.
        if (refresh) {
            repaint();
        }
    }
}
