package unnamed;

/**
 * Hands each message from the server to the screens, on the UI thread. Field 0 is the code: a
 * reply carries its request's code, a push its own (see README).
 */
final class Handler {

    private static int rosterSize;

    private Handler() {
    }

    static void handle(String[] f) {
        String code = f[0];
        if (code.equals("LI")) {
            loggedIn(f);
        } else if (code.equals("LIE")) {
            AppMain.connection.abort((byte) 1);
            AppMain.messageScreen.showMessage(AppConstants.serviceNames[0], f[1], AppMain.loginScreen);
        } else if (code.equals("RE")) {
            ChatItem.addEntry(f[1], Long.parseLong(f[2]), f[3], f[4], Integer.parseInt(f[5]), f[6]);
            ChatItem.findBuddy(f[1]).setStatus(f[7].charAt(0), false);
            if (LoadingScreen2.getInstance().isShown()) {
                LoadingScreen2.getInstance().advanceProgress();
            }
        } else if (code.equals("RD")) {
            AppMain.contactList.reload();
            AppMain.chatList.reload();
            LoadingScreen2.getInstance().finish();
        } else if (code.equals("PR")) {
            ChatEntry entry = ChatItem.findBuddy(f[1]);
            if (entry != null) {
                entry.setStatus(f[2].charAt(0), true);
            }
        } else if (code.equals("GCS")) {
            directory(f);
        } else if (code.equals("STU")) {
            AppSettings.statusMessage = f[1];
            refreshProfile();
        } else if (code.equals("PRS")) {
            AppSettings.presence = f[1].charAt(0);
            refreshProfile();
        } else if (code.equals("PIU")) {
            ownPicture(f[1]);
        } else if (code.equals("IMG")) {
            ImageCache.receive(f);
        } else if (code.equals("PG") && AppMain.navigator.getCurrentItem() != null) {
            AppMain.navigator.showDetails(f);
        } else if (code.equals("PGR") && AppMain.navigator.getCurrentItem() != null) {
            AppMain.navigator.showPendingRequest(f);
        } else if (code.equals("FQ")) {
            ChatItem.addGroup(f[1], f[3]);
            AppMain.playAlert(6, 1);
            AppMain.navigator.setCurrentItem(new ContactItem(f[1], f[3]));
            AppMain.navigator.showNewRequest(f);
        } else if (code.equals("FQD")) {
            ChatItem.remove(f[1].toLowerCase());
        } else if (code.equals("ERX")) {
            NavigationMenu menu = NavigationMenu.lookup(root(f[1]));
            if (menu != null) {
                menu.collapse();
            }
            AppMain.messageScreen.showMessage(f[2], f[3], menu);
        } else if (code.equals("CHK")) {
            SettingItem field = SettingRegistry.find(f[1]);
            if (field != null) {
                field.setValue(Byte.parseByte(f[2]), f[3]);
            }
        } else if (code.equals("RF")) {
            ChatEntry gone = ChatItem.findBuddy(f[1]);
            if (gone != null && gone.hasMenu()) {
                gone.closeChat(false);
            }
            ChatItem.remove(f[1].toLowerCase());
        } else if (code.equals("ER")) {
            Room room = Room.findById(f[2]);
            if (room == null) {
                room = Room.create(f[1], f[2]);
            }
            room.setBanMenu(f[3].equals("1"));
            AppMain.roomList.reloadItems();
            AppMain.chatList.rebuild();
            room.getChatScreen().show();
        } else if (code.equals("RM") || code.equals("RJ") || code.equals("RL") || code.equals("RK")) {
            room(code, f);
        } else if (code.equals("RMB")) {
            AppMain.roomActions.onMembers(f);
        } else if (code.equals("\u09b8\u09bf\u09aa\u09bf\u09b8\u09bf") || code.equals("GCJ")) {
            boolean created = !code.equals("GCJ");
            GroupChatScreen chat = created ? GroupChatScreen.createNumbered(f[1]) : GroupChatScreen.create2(f[1], f[2]);
            chat.setKickable(created);
            AppMain.chatList.setLoading(false);
            AppMain.chatList.rebuild();
            if (created) {
                chat.getChatScreen().show();
            }
        } else if (code.equals("MSG")) {
            AppMain.messageScreen.showMessage(f[1], f[2]);
        } else {
            chat(code, f);
        }
    }

    /** Messages about one friend: f[1] is the friend's address. */
    private static void chat(String code, String[] f) {
        ProductScreen friend = ChatItem.findEntry(f[1]);
        if (friend == null) {
            return;
        }
        if (code.equals("M")) {
            int color = colorOf(f[2]);
            friend.getMenu().receiveMessage(f[2].substring(AppSettings.colorPrefix(color).length()), color);
        } else if (code.equals("OM")) {
            friend.getMenu().showForwardNotice(f[3], f[2]);
        } else if (code.equals("MTS") || code.equals("MTC")) {
            friend.setSelected(code.equals("MTS"), true);
        } else if (code.equals("ST")) {
            friend.notifyStatus(f[2], "");
        } else if (code.equals("PH")) {
            friend.notifyPhoto(Long.parseLong(f[2]), "");
        } else if (code.equals("RS")) {
            friend.notifyCopied(Integer.parseInt(f[2]), "");
        } else if (code.equals("FT")) {
            DownloadTask.receive(friend, f);
        } else if (code.equals("FS")) {
            share(friend, friend.getNickname() + " \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09c7\u099b\u09c7\u09a8\u0983 *" + f[3] + "* (" + f[2] + ")");
        } else if (code.equals("CS")) {
            share(friend, f[2]);
        }
    }

    /** A share's notice in the friend's chat; while the chat is hidden it is marked, as a message marks it. */
    private static void share(ProductScreen friend, String notice) {
        ChatScreen chat = friend.getMenu();
        chat.sendAction(notice);
        if (!chat.isShown()) {
            chat.setRoomJoined(true);
        }
    }

    /** Lines of a room or group chat (f[1] is its id): RM nick and text, RJ / RL a member came or went, RK removed. */
    private static void room(String code, String[] f) {
        Room room = Room.findById(f[1]);
        if (room == null) {
            room = GroupChatScreen.findById2(f[1]);
        }
        if (room == null) {
            return;
        }
        if (code.equals("RM")) {
            int color = colorOf(f[3]);
            room.getChatScreen().appendLine(f[2], f[3].substring(AppSettings.colorPrefix(color).length()), color);
        } else if (code.equals("RK")) {
            room.destroy();
            AppMain.messageScreen.showMessage(AppConstants.serviceNames[0], f[2]);
        } else {
            room.getChatScreen().appendSystem(f[2] + (code.equals("RJ") ? " \u098f\u09b8\u09c7\u099b\u09c7\u09a8" : " \u099a\u09b2\u09c7 \u0997\u09c7\u099b\u09c7\u09a8"));
        }
    }

    /** The text colour a message's prefix names (AppSettings.getColorPrefix), 0 for none. */
    static int colorOf(String text) {
        for (int i = 1; i < AppConstants.emoteNames.length; i++) {
            if (text.startsWith(AppSettings.colorPrefix(i))) {
                return i;
            }
        }
        return 0;
    }

    /** LI: session id, the own profile (AppSettings fields), roster size and the group names. */
    private static void loggedIn(String[] f) {
        AppMain.connection.setSessionId(f[1]);
        AppSettings.displayName = f[2];
        AppSettings.statusMessage = f[3];
        AppSettings.gender = f[4];
        AppSettings.age = f[5];
        AppSettings.location = f[6];
        AppSettings.relationship = Integer.parseInt(f[7]);
        AppSettings.lookingFor = Integer.parseInt(f[8]);
        AppSettings.presence = f[9].charAt(0);
        AppSettings.credits = Integer.parseInt(f[10]);
        AppSettings.level = Integer.parseInt(f[11]);
        AppSettings.points = Integer.parseInt(f[12]);
        if (AppSettings.roomNick.length() == 0) {
            AppSettings.roomNick = f[13];
        }
        ownPicture(f[14]);
        rosterSize = Integer.parseInt(f[15]);
        ChatGroup.loadClosedGroups();
        for (int i = 16; i < f.length; i++) {
            ChatGroup.getOrCreate(f[i]);
        }
        LoadingScreen2.getInstance().start(rosterSize,
                "\u09ac\u09a8\u09cd\u09a7\u09c1 \u09a4\u09be\u09b2\u09bf\u0995\u09be \u09b2\u09cb\u09a1 \u09b9\u099a\u09cd\u099b\u09c7", null);
    }

    /** The own picture's id, from LI or PIU: the old picture is dropped and the new one asked for. */
    private static void ownPicture(String id) {
        AppSettings.setPictureId(Long.parseLong(id));
        AppMain.navigator.resetAndRefresh();
        ImageCache.requestImage(AppSettings.getPictureId(), 'T', AppMain.navigator);
    }

    /** The own profile shows the new values. */
    private static void refreshProfile() {
        if (AppMain.navigator.getCurrentItem() == null) {
            AppMain.navigator.buildMainMenu();
        }
    }

    /** The root of a menu path, which names its NavigationMenu; a room path starts with the session id. */
    private static String root(String path) {
        int start = path.indexOf(NavigationMenu.SEPARATOR);
        int next = path.indexOf(NavigationMenu.SEPARATOR, start + 1);
        return next == -1 ? path.substring(start) : path.substring(start, next);
    }

    /**
     * GCS: path, title, label, then for each item its kind ('L' a folder link, 'R' a room),
     * title, label and icon index. Answers for a path no longer shown are dropped.
     */
    private static void directory(String[] f) {
        String path = f[1];
        NavigationMenu menu = NavigationMenu.lookup(root(path));
        if (menu == null || !menu.getPath().equals(path)) {
            return;
        }
        menu.updateTitle(f[2]);
        menu.setLabel(f[3].length() == 0 ? null : f[3]);
        for (int i = 4; i + 3 < f.length; i += 4) {
            String label = f[i + 2].length() == 0 ? null : f[i + 2];
            int icon = Integer.parseInt(f[i + 3]);
            if (f[i].equals("R")) {
                menu.addSubLink(f[i + 1], label, "", icon);
            } else {
                menu.addLink(f[i + 1], label, icon);
            }
        }
        if (menu instanceof AddGatewaysMenu) {
            ((AddGatewaysMenu) menu).addItems(f[3]);
        }
        menu.collapse();
    }

    /**
     * The connection ended: back to the log-in with a message. Given up by the user ('#' on the
     * splash), straight back to the log-in; refused, the refusal is on screen already.
     */
    static void lost(byte aborted) {
        ChatItem.refreshAll();
        if (aborted == 2) {
            AppMain.loginScreen.show();
        } else if (aborted == 0) {
            AppMain.messageScreen.showMessage(AppConstants.serviceNames[0],
                    "\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u09b8\u0982\u09af\u09cb\u0997 \u09ac\u09bf\u099a\u09cd\u099b\u09bf\u09a8\u09cd\u09a8",
                    AppMain.loginScreen);
        }
    }
}
