/*
 * Represents one contact in a roster group and owns that contact's chat screen. The constructor
 * fills the inherited fields, starts the contact offline, and builds its StatusItem and command
 * labels. getMenu creates the ChatScreen lazily, closeChat discards it, and hasMenu serves
 * everywhere as the test for an open chat. Status, pin and mute changes update the StatusItem, the
 * shared lists in AppConstants, the group flags, and the main and chat screens. onAction compares
 * command labels with ==, so it matches only the same string literals that buildMenu and getMenu
 * register.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ChatEntry extends ChatItem
   implements ActionListener, InviteCallback {

   protected ChatScreen menu;

   protected boolean notified;

   protected boolean selected;

   /**
    * The order matters here: nickname must be set before initItem uses it as the label, and
    * statusItem must exist before buildMenu adds commands to it.
    */
   protected ChatEntry(String id, String name, ChatGroup group) {
      jid = id;
      nickname = name;
      status = group;
      notified = false;
      selected = false;
      // The contact starts as the shared offline instance so that the identity test in setStatus
      // works from the first update.
      icon = AppConstants.statusOffline;

      initItem();
      buildMenu();
   }

   protected void initItem() {
      statusItem = new StatusItem(nickname, Colors.colorNormal,
            Icons.images[24], this);
   }

   /* Adds the default actions to the chat item */
   public void buildMenu()
   {
      statusItem.addCommand("\u099a\u09cd\u09af\u09be\u099f");

      // The profile entries are added only when this object is a ProductScreen and getType() is
      // not 5. Type 5 also skips the remove, rename, move and rejoin group below.
      if (getType() != 5 && this instanceof ProductScreen)
      {
         statusItem.addCommand("\u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2");
         statusItem.addCommand("\u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2 \u099b\u09ac\u09bf \u09a6\u09c7\u0996\u09c1\u09a8");
      }

      statusItem.addCommand("\u09ac\u09a8\u09cd\u09a7\u09c1 \u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8");

      if (getType() != 5)
      {
         statusItem.addCommand("\u09b0\u09bf\u09ae\u09c1\u09ad \u09ac\u09a8\u09cd\u09a7\u09c1");
         statusItem.addCommand("\u09b0\u09bf\u09a8\u09c7\u09ae \u09ac\u09a8\u09cd\u09a7\u09c1");
         statusItem.addCommand("\u09ac\u09a8\u09cd\u09a7\u09c1 \u09b8\u09b0\u09be\u09a8");
         statusItem.addCommand("\u0986\u09ac\u09be\u09b0 \u09af\u09cb\u0997 \u09a6\u09bf\u09a8");
      }
   }

   public StatusItem getRecord() {
      return statusItem;
   }

   public ChatScreen getMenu() {
      // The screen is built once. menu is assigned before rebuild and buildDisplayInfo, so
      // hasMenu() already reads true and the header gets the new screen. The header is appended
      // first and sits at index 0, which refreshMenu relies on.
      if (!hasMenu()) {
         menu = new ChatScreen(this);
         menu.addCommand("\u099a\u09cd\u09af\u09be\u099f \u09ac\u09a8\u09cd\u09a7 \u0995\u09b0\u09c1\u09a8");

         AppMain.chatList.rebuild();

         menu.append(buildDisplayInfo());
         menu.addPrefixedMessage("* ",
               "\u099a\u09cd\u09af\u09be\u099f \u09b6\u09c1\u09b0\u09c1 \u09b9\u09df\u09c7\u099b\u09c7 \u0964 \u09ac\u09be\u09b0\u09cd\u09a4\u09be \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u0985\u09a5\u09ac\u09be \u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2 \u09a6\u09c7\u0996\u09a4\u09c7 *\u09b2\u09bf\u0996\u09c1\u09a8* \u099a\u09be\u09aa\u09c1\u09a8 \u0964",
               false);

         // This restores the typing indicator if the contact was selected before the screen
         // existed.
         if (selected)
            menu.setTypingVisible(true, true);
      }
      return menu;
   }

   public boolean isMenuShown() {
      return hasMenu();
   }

   public boolean hasMenu() {
      return (menu != null);
   }

   /* Closes the chat screen for this contact */
   public void closeChat(boolean hide) {
      // Clearing pin and mute and then setting menu to null means the next getMenu call builds a
      // new screen.
      statusItem.removeCommand("\u099a\u09cd\u09af\u09be\u099f \u09ac\u09a8\u09cd\u09a7 \u0995\u09b0\u09c1\u09a8");
      setFavorite(false);
      setArchived(false);
      AppMain.setTypingState(-1);
      menu = null;
      AppMain.chatList.rebuild();

      if (hide)
         Display2.show(AppMain.mainScreen);

      System.gc();
   }

   /* Sets the selected state, passing it on to an open chat screen */
   public void setSelected(boolean select, boolean open) {
      // An unchanged value returns early. hasMenu is checked first, so the getMenu call here never
      // creates a screen.
      if (select == selected)
         return;
      selected = select;

      if (hasMenu())
         getMenu().setTypingVisible(select, open);
   }

   public boolean isSelected() {
      return selected;
   }

   /* Sets the alerted state for this item */
   public void setFavorite(boolean favorite) {
      // setAlerted only stores the flag, and the refresh calls at the end redraw it.
      statusItem.setAlerted(favorite);

      if (favorite) {
         // The contains check keeps the list free of duplicates. updateCounts(1, 1) still runs on
         // every call with true, even when the entry is already pinned, and removeElement does
         // nothing when the entry is absent.
         if (!AppConstants.pinnedChats.contains(this))
            AppConstants.pinnedChats.addElement(this);
         AppMain.updateCounts(1, 1);
      } else
         AppConstants.pinnedChats.removeElement(this);

      status.updateAlertFlag();
      AppMain.mainScreen.refresh();
      AppMain.refreshChats();
   }

   /* Sets the muted state for this item */
   public void setArchived(boolean archive) {
      statusItem.setMuted(archive);

      if (archive) {
         if (!AppConstants.mutedChats.contains(this))
            AppConstants.mutedChats.addElement(this);
         AppMain.updateCounts(1, 1);
      } else
         AppConstants.mutedChats.removeElement(this);

      status.updateWarningFlag();
      AppMain.mainScreen.refresh();
      AppMain.refreshChats();
   }

   /* Refreshes the status colour and icon */
   public void refresh() {
      updateIcons(icon.charValue());
   }

   /**
    * 'X' and 'U' render the same way. Any other unlisted character leaves both the colour and the
    * icon unchanged.
    */
   protected void updateIcons(char status) {
      switch (status) {
      case 'X':
      case 'U': // offline
         statusItem.setColor(Colors.colorNormal, false);
         statusItem.setIcon(Icons.images[24], false);
         break;

      case 'B': // busy
         statusItem.setColor(Colors.colorBusy, false);
         statusItem.setIcon(Icons.images[25], false);
         break;

      case 'A': // online
         statusItem.setColor(Colors.colorAway, false);
         statusItem.setIcon(Icons.images[0], false);
         break;
      }
   }

   /* Sets the contact status */
   public void setStatus(char status, boolean message) {
      // The incoming value is compared with the stored one. For example, with 'U' stored, an
      // incoming 'X' is not equal, so it runs again, stores the offline instance and refreshes. A
      // change to offline or busy clears the selection. An unknown character changes nothing but
      // still triggers the refresh calls.
      if (status == icon.charValue())
         return;

      switch (status) {
      case 'X':
      case 'U': // offline
         icon = AppConstants.statusOffline;
         statusItem.setColor(Colors.colorNormal, false);
         setSelected(false, false);
         break;

      case 'B': // busy
         icon = AppConstants.statusBusy;
         statusItem.setColor(Colors.colorBusy, false);
         setSelected(false, false);
         break;

      case 'A': // online
         // Only a change from offline to online adjusts the counts, so a change from busy to
         // online does not. The reference test works because icon holds only the shared constants
         // set here.
         if (icon == AppConstants.statusOffline)
            AppMain.updateCounts(0, 2);
         icon = AppConstants.statusAway;
         statusItem.setColor(Colors.colorAway, false);
         break;

      default:
         break;
      }

      updateIcons(status);

      // refreshMenu needs a screen, which is why this is guarded. The status line is posted into
      // the chat only when the caller asks for it.
      if (hasMenu()) {
         refreshMenu(false);
         if (message) {
            String[] args = { nickname, StringUtil.getStatusText(status) };
            menu.sendAction(ItemRenderer.format(0, args));
         }
      }

      AppMain.refreshChats();
      AppMain.mainScreen.refresh();
   }

   public String getFormattedTitle() {
      // For example, "Ann Lee" gives "*Ann* *Lee:*", because each space becomes "* *" so that
      // every word stays wrapped in asterisks.
      return "" + '*' + StringUtil.replace(nickname, " ", "* *") + ":" + '*';
   }

   /* Sets the contact nickname */
   public void setName(String name, boolean notify) {
      // The rename request goes to the server before the local label and title change.
      if (notify)
         AppMain.connection.send("RC", jid, name);

      if (menu != null)
         menu.setTitle(name);
      
      statusItem.setText(name);
      nickname = name;
   }

   /* Returns the contact's menu header */
   public ImageLabelItem buildDisplayInfo() {
      return new ImageLabelItem(getIcon(), getNickname(), getStatusText(),
            null, menu);
   }

   /* Refreshes the contact information area */
   public void refreshMenu(boolean message) {
      // This replaces the header at index 0 that getMenu appended first. It requires menu to be
      // non-null.
      menu.removeItem(0, false);
      menu.insertItem(buildDisplayInfo(), 0);

      if (message)
         menu.repaint();
   }

   /* Status code to status text */
   public String getStatusText() {
      return StringUtil.getStatusText(icon.charValue());
   }

   public Image getIcon() {
      return null;
   }

   public int getLevel() {
      return 0;
   }

   public boolean isOnline() {
      // The contact shows when offline contacts are shown, when its status is not 'U', or when its
      // chat is open. An open chat therefore keeps an offline contact listed.
      return AppSettings.showOffline || icon.charValue() != 'U' || hasMenu();
   }

   public boolean isActive() {
      return true;
   }

   public void onShow() {
   }

   /* Removes the contact from the roster */
   public void removeContact(boolean unsubscribe) {
      // closeChat(true) runs first, so the main screen is shown before the contact is removed.
      closeChat(true);
      remove(jid);

      if (unsubscribe)
         AppMain.connection.removeChat(jid);
   }

   public void onAction(String cmd) {
      if (cmd == "\u09b2\u09bf\u0996\u09c1\u09a8") // write
         getMenu().openInput();

      else if (cmd == "\u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2") // profile
      {
         AppMain.navigator.setLoading(true);
         AppMain.navigator.setCurrentItem(this);
         AppMain.connection.send("PG", jid);
      }

      else if (cmd == "\u09b0\u09bf\u09ae\u09c1\u09ad \u09ac\u09a8\u09cd\u09a7\u09c1") // remove friend
      {
         // Spaces become "* *" so each word stays inside the asterisks around it, the same way as
         // in getFormattedTitle.
         String msisdn = StringUtil.replace(nickname, " ", "* *");
         // This object becomes the dialog callback, so onLeftKey and onRightKey handle the user's
         // answer.
         AppMain.inviteScreen.setCallback(this);
         AppMain.inviteScreen.show("\u09b0\u09bf\u09ae\u09c1\u09ad \u09ac\u09a8\u09cd\u09a7\u09c1",
               "\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u09b0\u09bf\u09ae\u09c1\u09ad \u0995\u09b0\u09a4\u09c7 \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 *"
                     + msisdn
                     + "* \u0986\u09aa\u09a8\u09be\u09b0 \u09ac\u09a8\u09cd\u09a7\u09c1\u09a6\u09c7\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be \u09b9\u09a4\u09c7?",
               null);
      }

      else if (cmd == "\u09b0\u09bf\u09a8\u09c7\u09ae \u09ac\u09a8\u09cd\u09a7\u09c1") // rename friend
         AppMain.pickScreen.setTarget(this);

      else if (cmd == "\u09ac\u09a8\u09cd\u09a7\u09c1 \u09b8\u09b0\u09be\u09a8") // move friend
         AppMain.groupPicker.show(this);

      else if (cmd == "\u099a\u09cd\u09af\u09be\u099f") // chat
      {
         // Opening the chat clears pin and mute. "CWO" is sent only once for each entry, because
         // notified is never reset, not even by closeChat.
         setFavorite(false);
         setArchived(false);
         Display2.show(getMenu());

         if (!notified) {
            notified = true;
            AppMain.connection.send("CWO", jid);
         }
      }

      else if (cmd == "\u099a\u09cd\u09af\u09be\u099f \u09ac\u09a8\u09cd\u09a7 \u0995\u09b0\u09c1\u09a8") // close chat
         closeChat(true);

      else if (cmd == "\u09ac\u09a8\u09cd\u09a7\u09c1 \u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8") // add friend
         status.onAction(cmd);

      else if (cmd == "\u0986\u09ac\u09be\u09b0 \u09af\u09cb\u0997 \u09a6\u09bf\u09a8") // join again
         AppMain.connection.sendStatus(jid, 'S');
   }

   public void defaultAction() {
      onAction("\u099a\u09cd\u09af\u09be\u099f");
   }

   public void onLeftKey() {
      // The confirm button removes the contact and unsubscribes, then closes the dialog.
      removeContact(true);
      AppMain.inviteScreen.close();
   }

   public void onRightKey() {
      AppMain.inviteScreen.close();
   }

   public String getLeftLabel() {
      return "\u09b0\u09bf\u09ae\u09c1\u09ad";
   }

   public String getRightLabel() {
      return "\u09ac\u09be\u09a4\u09bf\u09b2 \u0995\u09b0\u09c1\u09a8";
   }

   public void onInput(Object source, String text) {
      // The message is sent first and then echoed into the chat screen, which getMenu creates if
      // it is not already open.
      AppMain.connection.sendMessage(getAddress(), text);
      getMenu().appendMessage(text);
   }

   public void onDismiss(Object item) {
      AppMain.connection.send("MTC", getAddress());
   }
}
