/*
 * Profile screen that rebuilds its item list to show either the user's own profile with its edit
 * menu, or another contact's details or friend request. buildMainMenu fills it from AppSettings
 * and sets currentItem to null. setCurrentItem stores a contact and shows the screen; after that,
 * string arrays whose index 1 must equal that contact's address feed showDetails, showSummary,
 * showNewRequest or showPendingRequest. currentItem then decides where actions, loaded images and
 * the right key go: when it is null they go to handleMenuAction, otherwise to the item. Photos
 * from the camera or from files are sent as uploads, and status edits are sent over
 * AppMain.connection.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class MainScreen extends BaseScreen implements CaptureCallback, CommandHandler, CommandListener2, ImageListener, ActionListener, FileListener {

	/**
	 * Never appended to the screen; the status menu action opens it for editing, and this screen
	 * is registered as its text listener.
	 */
	private BaseItem2 updateField;
	/**
	 * Null while the own profile is shown; otherwise the contact being viewed, which receives
	 * actions and the refusal sent by goBack.
	 */
	private ChatItem currentItem;
	private RoundButtonItem editCommand;
	/**
	 * One gauge object is reused across rebuilds; its value is set from
	 * AppSettings.getCompletionPercent before each append.
	 */
	private ProgressItem gauge;
	
	/**
	 * The field, gauge and edit button are created once here, so rebuilds never allocate new
	 * copies of them.
	 */
	public MainScreen() {
		super("\u099f\u09c1\u0997\u09cb \u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2");
		headerVisible = false;
		menuEnabled = true;
		setCommandListener(this);
		updateField = new BaseItem2("\u09b8\u09cd\u099f\u09be\u099f\u09be\u09b8 \u0986\u09aa\u09a1\u09c7\u099f", 100, this, null);
		updateField.setTextListener(this);
		gauge = new ProgressItem("\u0986\u09aa\u09a8\u09be\u09b0 \u09b8\u09cd\u099f\u09be\u09b0\u09c7\u09b0 \u0985\u0997\u09cd\u09b0\u0997\u09a4\u09bf", 100);
		editCommand = new RoundButtonItem("\u098f\u09a1\u09bf\u099f", this);
	}

	/**
	 * The displayable shown before this call becomes the back target, unless it is this screen.
	 * Call this before showDetails, showSummary, showNewRequest or showPendingRequest, because they
	 * dereference currentItem.
	 */
	public void setCurrentItem(ChatItem item) {
		this.currentItem = item;
		if (Display2.getCurrent() != this)
			setBackScreen(Display2.getCurrent());
		super.show();
	}

	public ChatItem getCurrentItem() {
		return currentItem;
	}

	/**
	 * Setting currentItem to null first makes onAction send labels to handleMenuAction and lets
	 * handleImage update the avatar row.
	 */
	public void buildMainMenu() {
		currentItem = null;
		actionLabel = "\u098f\u09a1\u09bf\u099f";
		rightLabel = "পিছনে";
		
		// Both the item list and the menu are emptied before being refilled, so a rebuild does not
		// stack old rows or commands.
		clear();
		clearMenu();
		addCommand("\u09b8\u09cd\u099f\u09be\u099f\u09be\u09b8 \u0986\u09aa\u09a1\u09c7\u099f");
		addCommand("\u0989\u09aa\u09b8\u09cd\u09a5\u09bf\u09a4\u09bf \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8");
		addCommand("\u0995\u09cd\u09af\u09be\u09ae\u09c7\u09b0\u09be \u09a5\u09c7\u0995\u09c7 \u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2 \u099b\u09ac\u09bf");
		addCommand("\u09ab\u09be\u0987\u09b2 \u09a5\u09c7\u0995\u09c7 \u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2 \u099b\u09ac\u09bf");
		addCommand("\u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2 \u099b\u09ac\u09bf \u09a6\u09c7\u0996\u09c1\u09a8");
		addCommand("\u0997\u09cb-\u0995\u09cd\u09b0\u09c7\u09a1\u09bf\u099f\u09b8 \u09a8\u09bf\u09a8");
		addCommand("\u09b0\u09c1\u09ae\u09a8\u09bf\u0995 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8");
		addCommand("\u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8");
		addCommand("\u099f\u09c1\u0997\u09cb \u09b8\u09cd\u099f\u09be\u09b0\u09b8 \u09a6\u09c7\u0996\u09c1\u09a8");
		
		// This must stay the first item. setPhoto, setThumbnail and setPreview all cast itemAt(0)
		// to ImageLabelItem.
		append(new ImageLabelItem(
			AppSettings.getAvatar(),
			AppSettings.displayName,
			AppSettings.statusMessage,
			null,
			this));
		
		append(new LabeledTextItem(
			"\u0987\u0989\u099c\u09be\u09b0\u09a8\u09c7\u09ae\u0983",
			null,
			AppSettings.getUsername(),
			false,
			this));
		
		append(new LabeledTextItem(
			"\u09b2\u09bf\u0999\u09cd\u0997\u0983",
			null,
			AppSettings.gender,
			false,
			this));
			
		append(new LabeledTextItem(
			"\u09ac\u09df\u09b8\u0983",
			null,
			AppSettings.age,
			false,
			this));
			
		append(new LabeledTextItem(
			"\u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8\u0983",
			null,
			AppSettings.location,
			true,
			this));
		
		// relationship indexes statusTextsB, and 0 hides the row. The flag passed here is true
		// only when no lookingFor row follows.
		if (AppSettings.relationship > 0) {
			// Example: relationship 2 and lookingFor 0 add a relationship row with the flag true
			// and no lookingFor row.
			boolean lastRow = (AppSettings.lookingFor == 0);
			
			append(new LabeledTextItem(
				"\u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995\u0983",
				null,
				AppConstants.statusTextsB[AppSettings.relationship],
				lastRow,
				this));
		}
		
		if (AppSettings.lookingFor > 0) {
			append(new LabeledTextItem(
				"\u09a6\u09c7\u0996\u09a4\u09c7\u099b\u09c7\u0983",
				null,
				AppConstants.statusTextsC[AppSettings.lookingFor],
				true,
				this));
		}

		// The presence value chooses both the icon index and the text through StringUtil.
		append(new LabeledTextItem(
			"\u09ac\u09b0\u09cd\u09a4\u09ae\u09be\u09a8\u09c7",
			Icons.images[StringUtil.getStatusIconIndex(AppSettings.presence)],
			StringUtil.getStatusText(AppSettings.presence),
			false,
			this));

		append(new LabeledTextItem(
			"\u0997\u09cb-\u0995\u09cd\u09b0\u09c7\u09a1\u09bf\u099f\u09b8",
			Icons.images[6],
			AppSettings.credits + "",
			true,
			this));

		// level indexes both levelIcons and levelNames, so it must fit within both arrays.
		append(new LabeledTextItem(
			"\u09b8\u09cd\u099f\u09be\u09b0\u0983",
			Icons.levelIcons[AppSettings.level],
			AppConstants.levelNames[AppSettings.level],
			false,
			this));

		append(new LabeledTextItem(
			"\u09b0\u09c1\u09ae \u09a8\u09bf\u0995\u0983",
			null,
			AppSettings.roomNick,
			true,
			this));

		// The same gauge object is appended again on every rebuild. It is only shown while
		// level is below 8.
		if (AppSettings.level < 8) {
			gauge.setValue(AppSettings.getCompletionPercent());
			append(gauge);
		}
		
		append(editCommand);
		setCommandListener(this);
		setLoading(false);
		repaint();
	}

	public void setPhoto(Image image) {
		((ImageLabelItem) itemAt(0)).setImage(image);
	}

	/**
	 * Reads parts up to index 11 with no length check: 1 is the name, 5, 6 and 7 are shown as
	 * text, 8 and 9 are optional text rows, and 10 and 11 are parsed as indexes into statusTextsB
	 * and statusTextsC. An array for any other address is ignored, so a late reply for a contact
	 * viewed earlier cannot overwrite the screen.
	 */
	public void showDetails(String[] parts) {
		if (!this.currentItem.getAddress().equals(parts[1])) {
			return;
		}
		
		// currentItem must be a ChatEntry here, or the cast throws ClassCastException.
		ChatEntry entry = (ChatEntry) this.currentItem;
		clear();
		clearMenu();
		
		// Only entries that are also ProductScreen instances get the extra command, and it also
		// becomes the action label.
		if (entry instanceof ProductScreen) {
			addCommand("\u099b\u09ac\u09bf \u09a6\u09c7\u0996\u09c1\u09a8");
			actionLabel = "\u099b\u09ac\u09bf \u09a6\u09c7\u0996\u09c1\u09a8";
		}
		
		rightLabel = "পিছনে";
		append(entry.buildDisplayInfo());
		
		append(new LabeledTextItem(
			"\u0987\u0989\u099c\u09be\u09b0\u09a8\u09c7\u09ae\u0983",
			null,
			StringUtil.formatName(parts[1]),
			false,
			this));
		
		append(new LabeledTextItem(
			"\u09b2\u09bf\u0999\u09cd\u0997\u0983",
			null,
			parts[5],
			false,
			this));
		
		append(new LabeledTextItem(
			"\u09ac\u09df\u09b8\u0983",
			null,
			parts[6],
			false,
			this));
			
		// Both codes are parsed before either row is added, because the relationship row's flag
		// depends on whether a lookingFor row follows. A non-numeric field throws
		// NumberFormatException after the screen has already been cleared.
		int parseInt = Integer.parseInt(parts[10]);
		int parseInt1 = Integer.parseInt(parts[11]);
		
		if (parseInt > 0) {
			append(new LabeledTextItem(
				"\u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995\u0983",
				null,
				AppConstants.statusTextsB[parseInt],
				parseInt1 == 0,
				this));
		}
		
		if (parseInt1 > 0) {
			append(new LabeledTextItem(
				"\u09a6\u09c7\u0996\u09a4\u09c7\u099b\u09c7\u0983",
				null,
				AppConstants.statusTextsC[parseInt1],
				true,
				this));
		}
		
		append(new LabeledTextItem(
			"\u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8\u0983",
			null,
			parts[7],
			true,
			this));

		// entry.icon is a Character that holds the presence code; it is unboxed for both the icon
		// and the text lookups.
		append(new LabeledTextItem(
			"\u09ac\u09b0\u09cd\u09a4\u09ae\u09be\u09a8\u09c7",
			Icons.images[StringUtil.getStatusIconIndex(entry.icon.charValue())],
			StringUtil.getStatusText(entry.icon.charValue()),
			false,
			this));
			
		// parts[8] is read only for offline entries, and parts[9] only when getLevel() is above 0.
		if (entry.icon == AppConstants.statusOffline) {
			append(new LabeledTextItem(
				"\u09b6\u09c7\u09b7 \u099b\u09bf\u09b2\u0983",
				null,
				parts[8],
				false,
				this));
		}
			
		if (entry.getLevel() > 0) {
			append(new LabeledTextItem(
				"\u09b8\u09cd\u099f\u09be\u09b0\u0983",
				Icons.levelIcons[entry.getLevel()],
				AppConstants.levelNames[entry.getLevel()],
				false,
				this));
				
			append(new LabeledTextItem(
				"\u09b0\u09c1\u09ae \u09a8\u09bf\u0995\u0983",
				null,
				parts[9],
				false,
				this));
		}
			
		setCommandListener(this);
		setLoading(false);
	}

	/**
	 * A shorter form of showDetails with only the name, presence and level, so parts needs to
	 * reach only index 1. rightLabel is left as it was.
	 */
	public void showSummary(String[] parts) {
		if (!this.currentItem.getAddress().equals(parts[1])) {
			return;
		}
		
		ChatEntry entry = (ChatEntry) this.currentItem;
		clear();
		clearMenu();
		
		if (entry instanceof ProductScreen) {
			addCommand("\u099b\u09ac\u09bf \u09a6\u09c7\u0996\u09c1\u09a8");
			actionLabel = "\u099b\u09ac\u09bf \u09a6\u09c7\u0996\u09c1\u09a8";
		}
		
		append(entry.buildDisplayInfo());
		
		append(new LabeledTextItem(
			"\u0987\u0989\u099c\u09be\u09b0\u09a8\u09c7\u09ae\u0983",
			null,
			StringUtil.formatName(parts[1]),
			false,
			this));
			
		append(new LabeledTextItem(
			"\u09ac\u09b0\u09cd\u09a4\u09ae\u09be\u09a8\u09c7",
			Icons.images[StringUtil.getStatusIconIndex(entry.icon.charValue())],
			StringUtil.getStatusText(entry.icon.charValue()),
			false,
			this));
			
		if (entry.getLevel() > 0) {
			append(new LabeledTextItem(
				"\u09b8\u09cd\u099f\u09be\u09b0\u0983",
				Icons.levelIcons[entry.getLevel()],
				AppConstants.levelNames[entry.getLevel()],
				false,
				this));
		}
			
		setCommandListener(this);
		setLoading(false);
	}

	/**
	 * Friend-request view. Index 2 is a numeric picture id, 3 and 4 go into the header item, and
	 * 10 is the body passed to viewerScreen. The relationship and lookingFor codes sit at 8 and 9,
	 * two places earlier than in showDetails. The right label is set to the literal that goBack
	 * compares against.
	 */
	public void showNewRequest(String[] parts) {
		if (!currentItem.getAddress().equals(parts[1])) {
			return;
		}
		
		clear();
		clearMenu();
		addCommand("\u098f\u0995\u09cd\u09b8\u09c7\u09aa\u09cd\u099f");
		actionLabel = "\u098f\u0995\u09cd\u09b8\u09c7\u09aa\u09cd\u099f";
		rightLabel = "\u0985\u09b8\u09cd\u09ac\u09c0\u0995\u09be\u09b0";
		
		append(new ImageLabelItem(null, parts[3], parts[4], null, this));
		// Asks for the 'T' image of the picture id; when it arrives, onImageLoaded passes it to
		// item 0 by way of currentItem's type.
		ImageCache.requestImage(Long.parseLong(parts[2]), 'T', this);
		
		append(new LabeledTextItem(
			"\u0987\u0989\u099c\u09be\u09b0\u09a8\u09c7\u09ae\u0983",
			null,
			StringUtil.formatName(parts[1]),
			false,
			this));
			
		append(new LabeledTextItem(
			"\u09b2\u09bf\u0999\u09cd\u0997\u0983",
			null,
			parts[5],
			false,
			this));
			
		append(new LabeledTextItem(
			"\u09ac\u09df\u09b8\u0983",
			null,
			parts[6],
			false,
			this));
			
		int parseInt = Integer.parseInt(parts[8]);
		int parseInt1 = Integer.parseInt(parts[9]);
		
		if (parseInt > 0) {
			append(new LabeledTextItem(
				"\u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995\u0983",
				null,
				AppConstants.statusTextsB[parseInt],
				parseInt1 == 0,
				this));
		}
		
		if (parseInt1 > 0) {
			append(new LabeledTextItem(
				"\u09a6\u09c7\u0996\u09a4\u09c7\u099b\u09c7\u0983",
				null,
				AppConstants.statusTextsC[parseInt1],
				true,
				this));
		}
		
		append(new LabeledTextItem(
			"\u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8\u0983",
			null,
			parts[7],
			false,
			this));
			
		setCommandListener(this);
		setLoading(false);
		// Puts the request text from parts[10] in viewerScreen and gives it this screen as the
		// third argument.
		AppMain.viewerScreen.showMessage("\u09ac\u09a8\u09cd\u09a7\u09c1 \u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8", parts[10], this);
	}

	/**
	 * Same field layout and item order as showNewRequest, so keep the two in step.
	 */
	public void showPendingRequest(String[] parts) {
		if (!currentItem.getAddress().equals(parts[1])) {
			return;
		}
		
		clear();
		clearMenu();
		addCommand("\u098f\u0995\u09cd\u09b8\u09c7\u09aa\u09cd\u099f");
		actionLabel = "\u098f\u0995\u09cd\u09b8\u09c7\u09aa\u09cd\u099f";
		rightLabel = "\u0985\u09b8\u09cd\u09ac\u09c0\u0995\u09be\u09b0";
		
		append(new ImageLabelItem(null, parts[3], parts[4], null, this));
		// Same thumbnail request as in showNewRequest; Long.parseLong throws if index 2 is not
		// numeric.
		ImageCache.requestImage(Long.parseLong(parts[2]), 'T', this);
		
		append(new LabeledTextItem(
			"\u0987\u0989\u099c\u09be\u09b0\u09a8\u09c7\u09ae\u0983",
			null,
			StringUtil.formatName(parts[1]),
			false,
			this));
			
		append(new LabeledTextItem(
			"\u09b2\u09bf\u0999\u09cd\u0997\u0983",
			null,
			parts[5],
			false,
			this));
			
		append(new LabeledTextItem(
			"\u09ac\u09df\u09b8\u0983",
			null,
			parts[6],
			false,
			this));
			
		int parseInt = Integer.parseInt(parts[8]);
		int parseInt1 = Integer.parseInt(parts[9]);
		
		if (parseInt > 0) {
			append(new LabeledTextItem(
				"\u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995\u0983",
				null,
				AppConstants.statusTextsB[parseInt],
				parseInt1 == 0,
				this));
		}
		
		if (parseInt1 > 0) {
			append(new LabeledTextItem(
				"\u09a6\u09c7\u0996\u09a4\u09c7\u099b\u09c7\u0983",
				null,
				AppConstants.statusTextsC[parseInt1],
				true,
				this));
		}
		
		append(new LabeledTextItem(
			"\u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8\u0983",
			null,
			parts[7],
			false,
			this));
			
		setCommandListener(this);
		setLoading(false);
		AppMain.viewerScreen.showMessage("\u09ac\u09a8\u09cd\u09a7\u09c1 \u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8", parts[10], this);
	}

	// Labels are compared by reference: they are the same literals passed to addMenuItem.
	private void handleMenuAction(String action) {
		if (action == "\u0995\u09cd\u09af\u09be\u09ae\u09c7\u09b0\u09be \u09a5\u09c7\u0995\u09c7 \u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2 \u099b\u09ac\u09bf") {
			// This screen is the capture callback, so a photo comes back through onPhotoCaptured.
			CameraCanvas.getInstance().startCapture(this, this);
		} else if (action == "\u09ab\u09be\u0987\u09b2 \u09a5\u09c7\u0995\u09c7 \u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2 \u099b\u09ac\u09bf") {
			// A chosen file comes back through onFileReceived.
			FileBrowser.browse(this, this);
		} else if (action == "\u0989\u09aa\u09b8\u09cd\u09a5\u09bf\u09a4\u09bf \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8") {
			SettingsMenu.presenceScreen.showFor(this);
		} else if (action == "\u09b8\u09cd\u099f\u09be\u099f\u09be\u09b8 \u0986\u09aa\u09a1\u09c7\u099f") {
			// Fills the field with the current status before editing; the submitted text goes to
			// onInput.
			updateField.setText(AppSettings.statusMessage);
			updateField.startEdit();
		} else if (action == "\u0997\u09cb-\u0995\u09cd\u09b0\u09c7\u09a1\u09bf\u099f\u09b8 \u09a8\u09bf\u09a8") {
			AppMain.creditsScreen.show();
		} else if (action == "\u099f\u09c1\u0997\u09cb \u09b8\u09cd\u099f\u09be\u09b0\u09b8 \u09a6\u09c7\u0996\u09c1\u09a8") {
			AppMain.starsScreen.show();
		} else if (action == "\u09b0\u09c1\u09ae\u09a8\u09bf\u0995 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8") {
			SettingsMenu.alertSettingsScreen.open();
		} else if (action == "\u099b\u09ac\u09bf \u09a6\u09c7\u0996\u09c1\u09a8" || action == "\u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2 \u099b\u09ac\u09bf \u09a6\u09c7\u0996\u09c1\u09a8") {
			// 'M' asks for the full picture, which handleImage shows in viewerScreen.
			ImageCache.requestImage(AppSettings.getPictureId(), 'M', this);
		} else if (action == "\u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8") {
			// A new screen is built each time, so its choices start from the current AppSettings
			// values.
			new SoundSettingsScreen().show();
		}
	}

	public void refresh() {
		openMenu();
	}

	/**
	 * The user's own picture id is checked first. Any other image reaches item 0 only when
	 * currentItem is a friend request or a contact, and is dropped otherwise.
	 */
	public void onImageLoaded(long id, Image image, char kind) {
		if (id == AppSettings.getPictureId()) {
			handleImage(image, kind);
		} else if (currentItem instanceof FriendRequestItem) {
			setThumbnail(image, kind);
		} else if (currentItem instanceof ContactItem) {
			setPreview(image, kind);
		}
	}

	public void onProgress(long id, char kind, short first, short second) {
	}

	/**
	 * 'T' stores the avatar and updates item 0 only in the own-profile view with items present;
	 * after resetAndRefresh emptied a hidden screen, size() is 0 and the row is skipped. 'M' opens
	 * viewerScreen with the display name and appends the image. Any other kind does nothing.
	 */
	private void handleImage(Image image, char kind) {
		if (kind == 'T') {
			AppSettings.setAvatar(image);
			if (currentItem == null && size() > 0) {
				setPhoto(image);
			}
			repaint();
		}
		if (kind == 'M') {
			AppMain.viewerScreen.showMessage(AppSettings.displayName, "", Display2.getCurrent());
			AppMain.viewerScreen.append(new ImageItem(image));
			AppMain.viewerScreen.repaint();
		}
	}

	private void setThumbnail(Image image, char kind) {
		((ImageLabelItem) itemAt(0)).setImage(image);
	}

	private void setPreview(Image image, char kind) {
		((ImageLabelItem) itemAt(0)).setImage(image);
	}

	public boolean isHidden() {
		if (isShown()) {
			return false;
		}
		return true;
	}

	/**
	 * Drops the cached avatar, then rebuilds the own profile if it is visible; otherwise it only
	 * empties the items.
	 */
	public void resetAndRefresh() {
		AppSettings.setAvatar(null);
		if (isShown()) {
			buildMainMenu();
		} else {
			clear();
		}
	}

	public void onPhotoCaptured(byte[] data) {
		// Photos from the camera and from files go through the same upload, with the tag "PIU", a
		// null second field and 1.
		String[] parts = { "PIU", null };
		new UploadTask(data, parts, 1);
	}

	public void onCaptureCancelled() {
	}

	public void onFileReceived(String first, String second, byte[] data) {
		String[] parts = { "PIU", null };
		new UploadTask(data, parts, 1);
	}

	public void onNotice(String first, String second) {
	}

	public void onInput(Object source, String message) {
		// Empty input is ignored, so submitting a blank field sends nothing.
		if (message.length() == 0) {
			return;
		}
		// The text is sent unchanged as "STU". AppSettings.statusMessage is not updated here.
		AppMain.connection.send("STU", message);
	}

	public void onDismiss(Object source) {
	}

	/**
	 * Selecting any item, including the edit button, only opens the menu.
	 */
	public void selectItem(BaseItem command) {
		setCommandListener(this);
		openMenu();
	}

	/**
	 * The right key of a friend request is labelled as its refusal, and leaving by it refuses.
	 */
	protected void goBack() {
		// rightLabel is compared by reference against the literal set in showNewRequest and
		// showPendingRequest.
		if (rightLabel == "\u0985\u09b8\u09cd\u09ac\u09c0\u0995\u09be\u09b0" && currentItem != null) {
			currentItem.onAction(rightLabel);
		}
		super.goBack();
	}

	protected void resetState() {
		// Puts focus back on firstFocusIndex each time the state is reset.
		focusedIndex = firstFocusIndex;
	}

	/**
	 * For friend requests and contacts, super.goBack is called directly, not this class's goBack,
	 * so an accepted request is not also refused. Chat entries handle the action and the screen
	 * stays open.
	 */
	public void onAction(String text) {
		if (currentItem == null) {
			handleMenuAction(text);
		} else if (currentItem instanceof ChatEntry) {
			currentItem.onAction(text);
		} else if (currentItem instanceof FriendRequestItem) {
			currentItem.onAction(text);
			super.goBack();
		} else if (currentItem instanceof ContactItem) {
			currentItem.onAction(text);
			super.goBack();
		}
	}
}
