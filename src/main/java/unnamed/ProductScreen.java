package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ProductScreen extends ChatEntry implements InviteCallback,
        ImageListener, FileListener {

    private static final char ITEM_SEPARATOR = "\u0001".charAt(0);
    private static final char FIELD_SEPARATOR = "\u0002".charAt(0);
    private boolean newStatusPending, newPhotoPending;
    private boolean pendingImageNotice = false;
    private int level;
    private long imageId;
    private volatile Image image;
    private volatile String statusMessage;
    private String caption;
    private Vector entries;

    protected ProductScreen(String guid, long photoId, String nick,
            ChatGroup group, int badge, String statusMessage) {
        super(guid, nick, group);
        this.imageId = photoId;
        this.level = badge - 1;
        this.statusMessage = statusMessage;

        newPhotoPending = false;
        newStatusPending = false;

        entries = new Vector();
    }

    protected void initItem() {
        statusItem = new StatusItem(nickname,
                Colors.defaultColor, Icons.images[30], this);
    }

    public ChatScreen getMenu() {
        if (!hasMenu()) {
            menu = new ChatScreen(this);
            if (getType() != 5) {
                menu.addCommand("প্রোফাইল");
                menu.addCommand("প্রোফাইল ছবি দেখুন");
                menu.addCommand("ছবি শেয়ার");
                menu.addCommand("গো-ক্রেডিটস শেয়ার");
                menu.addCommand("ফাইল শেয়ার");
                menu.addCommand("বন্ধু শেয়ার");
                menu.addCommand("রিপোর্ট");
            }
            menu.addCommand("বার্তা মুছুন");
            menu.addCommand("চ্যাট বন্ধ করুন");
            AppMain.contactList.rebuild();
            boolean isPhotoPending = newPhotoPending;
            boolean isStatusPending = newStatusPending;
            menu.append(buildDisplayInfo()); // resets the pending flags
            menu.addPrefixedMessage("* ", "চ্যাট শুরু হয়েছে । বার্তা পাঠাতে অথবা" +
                    " প্রোফাইল দেখতে *মেনু* চাপুন ।", false);

            loadEntries();

            if (showEntries()) {
                if (isStatusPending) {
                    menu.append(new ImageLabelItem(getIcon(), getNickname(),
                            "নতুন স্টাটাসঃ " + getStatusText(), caption, menu));
                } else if (isPhotoPending) {
                    menu.append(new ImageLabelItem(getIcon(), getNickname(),
                            "নতুন প্রোফাইল ছবি ।", caption, menu));
                }
            }

            if (selected) {
                menu.setTypingVisible(true, true);
            }
        }
        return menu;
    }

    //
    // Message entires
    //

    public void addEntry(String body, boolean mine, String timestamp) {
        ChatItem.markerEmpty.add(this);

        if (entries.size() == AppMain.maxHistory) {
            entries.removeElementAt(0);
        }

        String buffer = mine ? "1" : "0";
        entries.addElement(body + FIELD_SEPARATOR + buffer + FIELD_SEPARATOR
                + timestamp + FIELD_SEPARATOR + "0");
    }

    public boolean saveEntries() {
        StringBuffer res = new StringBuffer();
        for (int i = 0; i < entries.size(); i++) {
            res.append((String) entries.elementAt(i));
            if (i < entries.size() - 1) {
                res.append(ITEM_SEPARATOR);
            }
        }

        if (res.length() > 0) {
            return AppSettings.save(getHistoryKey(), res.toString());
        }

        return true;
    }

    /** The RMS key of this chat's history. */
    private String getHistoryKey() {
        return "h" + jid;
    }

    /** Closing a chat keeps its history. */
    public void closeChat(boolean hide) {
        saveEntries();
        super.closeChat(hide);
    }

    public void deleteEntries() {
        AppSettings.delete(getHistoryKey());
    }

    public void loadEntries() {
        if (!entries.isEmpty()) {
            return;
        }

        String data = AppSettings.load(getHistoryKey());
        if (data != null) {
            String[] mArray = StringUtil.split(data, ITEM_SEPARATOR);
            for (int i = 0; i < mArray.length; i++) {
                entries.addElement(mArray[i]);
            }
        }
    }

    private boolean showEntries() {
        if (entries.isEmpty()) {
            return false;
        }

        for (int i = 0; i < entries.size(); i++) {
            String[] buf =
                    StringUtil.split((String) entries.elementAt(i), FIELD_SEPARATOR);
            if (buf[1].equals("1")) {
                menu.addOwnMessage(buf[0], 9, buf[2], true);
            } else {
                menu.addRemoteMessage(buf[0], 9, buf[2], true);
            }
        }
        return true;
    }

    public int getLevel() {
        return level;
    }

    protected void updateIcons(char i) {
        switch (i) {
            case 'A':
                statusItem.setColor(Colors.availableColor, false);
                if (getType() == 5) {
                    statusItem.setIcon(Icons.images[35], false);
                } else if (getType() == 0) {
                    statusItem.setIcon(Icons.levelIcons[level], false);
                }
                break;

            case 'B':
                statusItem.setColor(Colors.alertColor, false);
                statusItem.setIcon(Icons.images[25],
                        false);
                break;

            case 'U':
            case 'X':
                statusItem.setColor(Colors.defaultColor, false);
                if (getType() == 0) {
                    statusItem.setIcon(Icons.images[30],
                            false);
                } else {
                    statusItem.setIcon(Icons.images[24],
                            false);
                }
                break;
        }
    }

    //
    // ImageLabelItem update
    //
    public ImageLabelItem buildDisplayInfo() {
        if (newStatusPending) {
            newPhotoPending = newStatusPending = false;
            ImageLabelItem item = new ImageLabelItem(getIcon(),
                    getNickname(), "নতুন স্টাটাসঃ " +
                    getStatusText(), caption, menu);
            return item;
        } else if (newPhotoPending) {
            newStatusPending = newPhotoPending = false;
            ImageLabelItem item = new ImageLabelItem(getIcon(),
                    getNickname(), "নতুন প্রোফাইল ছবি ।",
                    caption, menu);
            return item;
        } else {
            ImageLabelItem item = new ImageLabelItem(getIcon(),
                    getNickname(), getStatusText(), null, menu);
            return item;
        }
    }

    //
    // STATUS
    //
    public void notifyNewStatus(String status, String detail) {
        newStatusPending = true;
        announce(status, detail, true);
    }

    public void notifyStatus(String status, String statusReal) {
        if (hasMenu()) {
            newStatusPending = false;
        } else {
            newStatusPending = true;
        }

        announce(status, statusReal, true);
    }

    public void announce(String status, String statusReal, boolean sound) {
        statusMessage = status;
        caption = statusReal;

        if (status == null || status.equals("")) {
            return;
        }

        if (sound) {
            if (!hasMenu()) {
                setFavorite(true);
            } else if (hasMenu() && !getMenu().isShown()) {
                setFavorite(true);
            }

            if (hasMenu()) {
                //Menu exists, so put notice in the menu
                setArchived(false);
                getMenu().append(new ImageLabelItem(image, nickname, "নতুন স্টাটাসঃ " +
                        statusMessage, null, menu));
            }

            AppMain.contactList.rebuild();
            Display2.getCurrent().repaint();
        }
    }

    public String getStatusText() {
        if (statusMessage == null || statusMessage.equals("")) {
            return StringUtil.getStatusText(icon.charValue());
        } else {
            return statusMessage;
        }
    }

    //
    // photos
    //

    public void onNewPhoto(long imageId, String caption) {
        newPhotoPending = true;
        applyPhoto(imageId, caption, true);
    }

    public void notifyPhoto(long imageId, String caption) {
        if (hasMenu()) {
            newPhotoPending = false;
        } else {
            newPhotoPending = true;
        }

        applyPhoto(imageId, caption, true);
    }

    public void applyPhoto(long imageId, String caption, boolean sound) {
        if (this.imageId == imageId) {
            return;
        }

        this.imageId = imageId;
        this.caption = caption;
        this.image = null;
        statusItem.setAvatar(null);

        if (sound) {
            if (!hasMenu()) {
                setFavorite(true);
            } else if (hasMenu() && !getMenu().isShown()) {
                setFavorite(true);
            }

            if (hasMenu()) {
                //Notice goes into the menu once the new icon arrives
                pendingImageNotice = true;
                setArchived(false);
                getIcon(); // sends request for icon
            }

            AppMain.contactList.rebuild();
            Display2.getCurrent().repaint();
        }
    }

    public void notifyCopied(int statusExt, String statusReal) {
        if (!hasMenu()) {
            setFavorite(true);
        } else if (hasMenu() && !getMenu().isShown()) {
            setFavorite(true);
        }

        getMenu().append(new ImageLabelItem(Icons.getEmoticon("(H)"), nickname,
                "নতুন সম্পর্কের স্টাটাসঃ " + AppConstants.statusTextsB[statusExt], statusReal, false, menu));

        AppMain.contactList.rebuild();
        Display2.getCurrent().repaint();
    }

    //
    // ImageListener
    //
    public Image getIcon() {
        if (image == null) {
            ImageCache.requestImage(imageId, 'T', this);
        }

        return image;
    }

    public void refreshImage() {
        if (ImageCache.isCached(imageId)) {
            getIcon();
        }
    }

    public void onImageLoaded(long id, Image img, char s) {
        if (s == 'T') {
            image = img;
            statusItem.setAvatar(image);

            if (hasMenu()) {
                if (menu.itemAt(0) != null && menu.itemAt(0) instanceof ImageLabelItem) {
                    ((ImageLabelItem) menu.itemAt(0)).setImage(img);
                }
                if (pendingImageNotice) {
                    getMenu().append(new ImageLabelItem(getIcon(),
                            getNickname(), "নতুন প্রোফাইল ছবি ।",
                            null, menu));
                    pendingImageNotice = false;
                }
            }

            if (AppMain.navigator.getCurrentItem() == this) {
                AppMain.navigator.setPhoto(img);
            }

            Display2.getCurrent().repaint();
        }

        if (s == 'M') {
            AppMain.viewerScreen.showMessage(getNickname(), "", Display2.getCurrent());
            AppMain.viewerScreen.append(new ImageItem(img));
            AppMain.viewerScreen.repaint();
        }
    }

    public void onProgress(long hash, char type, short transferred, short total) {
    }

    public boolean isActive() {
        if (hasMenu() && getMenu().isShown()) {
            return false;
        }
        return true;
    }

    public void onShow() {
        image = null;
        statusItem.setAvatar(image);
    }

    public boolean isMenuShown() {
        if (hasMenu() || statusItem.isHighlighted()) {
            return true;
        }
        return false;
    }

    public void onLeftKey() {
        // "remove and block" was ticked in the confirmation dialog
        CheckBoxItem checkBox = (CheckBoxItem) AppMain.inviteScreen.getItem("রিমুভ এবং ব্লক");
        if (checkBox.isChecked()) {
            AppMain.connection.blockContact(jid);
        }

        super.onLeftKey();
    }

    public void onRightKey() {
        super.onRightKey();
    }

    public void onAction(String cmd) {
        if (cmd == "বন্ধু শেয়ার") {
            AppMain.friendSharer.share(this);
        } else if (cmd == "গো-ক্রেডিটস শেয়ার") {
            AppMain.creditsSharer.share(this);
        } else if (cmd == "ছবি শেয়ার") {
            CameraCanvas.getInstance().startCapture(menu, this);
        } else if (cmd == "ফাইল শেয়ার") {
            FileBrowser.browse(this, menu);
        } else if (cmd == "ছবি দেখুন"
                || cmd == "প্রোফাইল ছবি দেখুন") {
            AppMain.photoViewer.setChatId(imageId);

        } else if (cmd == "বার্তা মুছুন") {
            closeChat(false);
            deleteEntries();
            entries.removeAllElements();
            Display2.show(getMenu());

        } else if (cmd == "রিপোর্ট") {
            AbuseReportForm.openReportFor(this);

        } else if (cmd == "রিমুভ বন্ধু") {
            String title = StringUtil.replace(nickname, " ", "* *");

            AppMain.inviteScreen.setCallback(this);
            AppMain.inviteScreen.show("রিমুভ বন্ধু", "আপনি কি রিমুভ করতে নিশ্চিত *" + title +
                    "* আপনার বন্ধুদের তালিকা হতে?", null);
            AppMain.inviteScreen.addLabel("");
            CheckBoxItem checkBox = new CheckBoxItem("রিমুভ এবং ব্লক");
            AppMain.inviteScreen.append(checkBox);
            AppMain.inviteScreen.addLabel("");

        } else if (cmd == "আবার যোগ দিন") {
            AppMain.connection.addContact(jid, nickname, status.getName(), getType(), false);

        } else {
            super.onAction(cmd);
        }
    }

    //
    // InviteCallback implementation
    //
    public void onInit() {
    }

    //
    // FileListener implementation
    //
    public void onPhotoCaptured(byte[] bytes) {
        new ChunkLogger(bytes, this, 'I', null);
    }

    public void onCaptureCancelled() {
    }

    public void onFileReceived(String path, String filename, byte[] bytes) {
        new ChunkLogger(bytes, this, 'F', filename);
    }

    public void onNotice(String path, String filename) {
        AppMain.viewerScreen.showMessage("2go",
                "আপনার ফাইল সংরক্ষণ করা হয়েছেঃ " + filename + "" , null);
    }
}
