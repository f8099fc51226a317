package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ProductScreen extends ChatEntry implements InviteCallback,
        ImageListener, FileListStoreCallback {

    private static final char ITEM_SEPARATOR = "\u0001".charAt(0);
    private static final char FIELD_SEPARATOR = "\u0002".charAt(0);
    private boolean newStatusPending, newPhotoPending;
    private boolean pendingImageNotice = false;
    private int maxCount;
    private long imageId;
    private volatile Image image;
    private volatile String displayName;
    private String caption;
    private Vector entries;

    protected ProductScreen(String guid, long photoId, String status,
            ChatGroup group, int maxCount, String name) {
        super(guid, status, group);
        this.imageId = photoId;
        this.maxCount = maxCount - 1;
        this.displayName = name;

        newPhotoPending = false;
        newStatusPending = false;

        entries = new Vector();
    }

    protected void initItem() {
        rowItem = new ContactItem(nick,
                Colors.defaultColor, Icons.statusIcons[30], this);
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
            Twogo.contactList.rebuild();
            boolean isPhotoPending = newPhotoPending;
            boolean isStatusPending = newStatusPending;
            menu.append(buildDisplayInfo()); // resets the pending flags
            menu.addLine("* ", "চ্যাট শুরু হয়েছে । বার্তা পাঠাতে অথবা" +
                    " প্রোফাইল দেখতে *মেনু* চাপুন ।", false);

            loadEntries();

            if (showEntries()) {
                if (isStatusPending) {
                    menu.append(new ImageLabelItem(getIcon(), getLabel(),
                            "নতুন স্টাটাসঃ " + getStatusText(), caption, menu));
                } else if (isPhotoPending) {
                    menu.append(new ImageLabelItem(getIcon(), getLabel(),
                            "নতুন প্রোফাইল ছবি ।", caption, menu));
                }
            }

            if (selected) {
                menu.setActive(true, true);
            }
        }
        return menu;
    }

    //
    // Message entires
    //

    public void addEntry(String body, boolean mine, String timestamp) {
        ChatItem.recentChats.add(this);

        if (entries.size() == Twogo.maxHistory) {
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
            return Twogo.store.save(getHistoryKey(), res.toString());
        }

        return true;
    }

    public void deleteEntries() {
        Twogo.store.delete(getHistoryKey());
    }

    public void loadEntries() {
        if (!entries.isEmpty()) {
            return;
        }

        String data = Twogo.store.load(getHistoryKey());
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
                menu.addOutgoing(buf[2], 9, buf[0], true);
            } else {
                menu.addIncoming(buf[2], 9, buf[0], true);
            }
        }
        return true;
    }

    public int getCount() {
        return maxCount;
    }

    protected void updateIcons(char i) {
        switch (i) {
            case 'A':
                rowItem.setColor(Colors.availableColor, false);
                if (getType() == 5) {
                    rowItem.setIcon(Icons.statusIcons[35], false);
                } else if (getType() == 0) {
                    rowItem.setIcon(Icons.rankIcons[maxCount], false);
                }
                break;

            case 'B':
                rowItem.setColor(Colors.alertColor, false);
                rowItem.setIcon(Icons.statusIcons[25],
                        false);
                break;

            case 'U':
            case 'X':
                rowItem.setColor(Colors.defaultColor, false);
                if (getType() == 0) {
                    rowItem.setIcon(Icons.statusIcons[30],
                            false);
                } else {
                    rowItem.setIcon(Icons.statusIcons[24],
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
                    getLabel(), "নতুন স্টাটাসঃ " +
                    getStatusText(), caption, menu);
            return item;
        } else if (newPhotoPending) {
            newStatusPending = newPhotoPending = false;
            ImageLabelItem item = new ImageLabelItem(getIcon(),
                    getLabel(), "নতুন প্রোফাইল ছবি ।",
                    caption, menu);
            return item;
        } else {
            ImageLabelItem item = new ImageLabelItem(getIcon(),
                    getLabel(), getStatusText(), null, menu);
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
        displayName = status;
        caption = statusReal;

        if (status == null || status.equals("")) {
            return;
        }

        if (sound) {
            if (!hasMenu()) {
                setUnread(true);
            } else if (hasMenu() && !getMenu().isShown()) {
                setUnread(true);
            }

            if (hasMenu()) {
                //Menu exists, so put notice in the menu
                setBlinking(false);
                getMenu().append(new ImageLabelItem(image, nick, "নতুন স্টাটাসঃ " +
                        displayName, null, menu));
            }

            Twogo.contactList.rebuild();
            Display2.current().repaint();
        }
    }

    public String getStatusText() {
        if (displayName == null || displayName.equals("")) {
            return StringUtil.describeStatus(presence);
        } else {
            return displayName;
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
        ((ContactItem) rowItem).setAvatar(null);

        if (sound) {
            if (!hasMenu()) {
                setUnread(true);
            } else if (hasMenu() && !getMenu().isShown()) {
                setUnread(true);
            }

            if (hasMenu()) {
                //Notice goes into the menu once the new icon arrives
                pendingImageNotice = true;
                setBlinking(false);
                getIcon(); // sends request for icon
            }

            Twogo.contactList.rebuild();
            Display2.current().repaint();
        }
    }

    public void notifyCopied(int statusExt, String statusReal) {
        if (!hasMenu()) {
            setUnread(true);
        } else if (hasMenu() && !getMenu().isShown()) {
            setUnread(true);
        }

        getMenu().append(new ImageLabelItem(Icons.getEmoticon("(H)"), nick,
                "নতুন সম্পর্কের স্টাটাসঃ " + AppConstants.statusTextsB[statusExt], statusReal, false, menu));

        Twogo.contactList.rebuild();
        Display2.current().repaint();
    }

    //
    // ImageListener
    //
    public Image getIcon() {
        if (image == null) {
            ImageLoader.requestImage(imageId, 'T', ProductScreen.this);
        }

        return image;
    }

    public void refreshImage() {
        if (ImageLoader.isCached(imageId)) {
            getIcon();
        }
    }

    public void onImageLoaded(long id, Image img, char s) {
        if (s == 'T') {
            image = img;
            ((ContactItem) rowItem).setAvatar(image);

            if (hasMenu()) {
                if (menu.itemAt(0) != null && menu.itemAt(0) instanceof ImageLabelItem) {
                    ((ImageLabelItem) menu.itemAt(0)).setImage(img);
                }
                if (pendingImageNotice) {
                    getMenu().append(new ImageLabelItem(getIcon(),
                            getLabel(), "নতুন প্রোফাইল ছবি ।",
                            null, menu));
                    pendingImageNotice = false;
                }
            }

            if (Twogo.chatView.getEntry() == this) {
                Twogo.chatView.updateAvatar(img);
            }

            Display2.current().repaint();
        }

        if (s == 'M') {
            Twogo.popup.show(getLabel(), "", Display2.current());
            Twogo.popup.append(new ImageItem(img));
            Twogo.popup.repaint();
        }
    }

    public void onImageProgress(long hash, char type, short transferred, short total) {
    }

    public boolean isActive() {
        if (hasMenu() && getMenu().isShown()) {
            return false;
        }
        return true;
    }

    public void onShow() {
        image = null;
        ((ContactItem) rowItem).setAvatar(image);
    }

    public boolean isMenuShown() {
        if (hasMenu() || rowItem.isHighlighted()) {
            return true;
        }
        return false;
    }

    public void onBack() {
        // "remove and block" was ticked in the confirmation dialog
        CheckBoxItem checkBox = (CheckBoxItem) Twogo.confirmDialog.getItem("রিমুভ এবং ব্লক");
        if (checkBox.isChecked()) {
            Twogo.session.blockContact(contactId);
        }

        super.onBack();
    }

    public void onClose() {
        super.onClose();
    }

    public void handleCommand(String cmd) {
        if (cmd == "বন্ধু শেয়ার") {
            Twogo.friendSharer.share(this);
        } else if (cmd == "গো-ক্রেডিটস শেয়ার") {
            Twogo.creditsSharer.share(this);
        } else if (cmd == "ছবি শেয়ার") {
            CameraCanvas.getInstance().startCapture(menu, this);
        } else if (cmd == "ফাইল শেয়ার") {
            FileBrowser.open(this, menu);
        } else if (cmd == "ছবি দেখুন"
                || cmd == "প্রোফাইল ছবি দেখুন") {
            Twogo.photoViewer.show(imageId);

        } else if (cmd == "বার্তা মুছুন") {
            closeChat(false);
            deleteEntries();
            entries.removeAllElements();
            Display2.show(getMenu());

        } else if (cmd == "রিপোর্ট") {
            AbuseReportForm.openReportFor(this);

        } else if (cmd == "রিমুভ বন্ধু") {
            String title = StringUtil.replace(nick, " ", "* *");

            Twogo.confirmDialog.setListener((DialogListener) this);
            Twogo.confirmDialog.show("রিমুভ বন্ধু", "আপনি কি রিমুভ করতে নিশ্চিত *" + title +
                    "* আপনার বন্ধুদের তালিকা হতে?", null);
            Twogo.confirmDialog.addLabel("");
            CheckBoxItem checkBox = new CheckBoxItem("রিমুভ এবং ব্লক");
            Twogo.confirmDialog.append(checkBox);
            Twogo.confirmDialog.addLabel("");

        } else if (cmd == "আবার যোগ দিন") {
            Twogo.session.addContact(contactId, nick, GatewaysMenu.getName(), getType(), false);

        } else {
            super.handleCommand(cmd);
        }
    }

    //
    // InviteCallback implementation
    //
    public void onInit() {
    }

    //
    // FileListStoreCallback implementation
    //
    public void onPhotoBytes(byte[] bytes) {
        new ChunkLogger(bytes, this, 'I', null);
    }

    public void onFileLoaded(String path, String filename, byte[] bytes) {
        new ChunkLogger(bytes, this, 'F', filename);
    }

    public void showFileSaved(String path, String filename) {
        Twogo.popup.show("2go",
                "আপনার ফাইল সংরক্ষণ করা হয়েছেঃ " + filename + "" , null);
    }
}
