package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The user's settings and profile, and the key-value store in RMS that keeps them (save/load/
 * delete by key; save() keeps the settings).
 */
public final class AppSettings {

    private static final String STORE = "chatapp";
    private static final String SETTINGS_KEY = "settings";
    private static final char SEP = '\u0001';

    /* Profile, as the server sends it at log-in */
    public static String displayName = "";
    public static String statusMessage = "";
    public static String gender = "";
    public static String age = "";
    public static String location = "";
    public static int relationship;
    public static int lookingFor;
    public static char presence = 'A';
    public static int credits;
    public static int level;
    public static int points;
    private static long pictureId;
    private static Image avatar;

    /* Settings, kept in RMS */
    public static String roomNick = "";
    public static boolean showTime = true;
    public static boolean showOffline = true;
    public static boolean showPictures = true;
    public static boolean friendsFirst = true;
    private static boolean directTyping = true;
    private static int textColor;
    private static int fontSize = 1;
    private static String username = "";
    private static String password = "";
    public static int accountType;

    private static Hashtable ids;

    private AppSettings() {
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String name) {
        username = name;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String pw) {
        password = pw;
    }

    public static int getTextColor() {
        return textColor;
    }

    public static void setTextColor(int index) {
        textColor = index;
    }

    /** What goes before sent text to carry the text colour; nothing for the default colour. */
    public static String getColorPrefix() {
        return colorPrefix(textColor);
    }

    static String colorPrefix(int color) {
        return color == 0 ? "" : "(" + AppConstants.emoteNames[color] + ") ";
    }

    public static int getFontSize() {
        return fontSize;
    }

    public static void setFontSize(int index) {
        fontSize = index;
        Colors.update();
        Display2.layout();
    }

    /** Direct typing: text is written in place instead of in the external editor. */
    public static boolean isDirectTyping() {
        return directTyping;
    }

    public static void setDirectTyping(boolean enabled) {
        directTyping = enabled;
    }

    public static long getPictureId() {
        return pictureId;
    }

    public static void setPictureId(long id) {
        pictureId = id;
    }

    public static Image getAvatar() {
        return avatar;
    }

    public static void setAvatar(Image image) {
        avatar = image;
    }

    /** Progress in percent from this level's points to the next level's. */
    public static int getCompletionPercent() {
        int need = AppConstants.levelPoints[level];
        return need <= 0 ? 100 : Math.min(100, points * 100 / need);
    }

    // ---------------------------------------------------------------- settings in RMS

    /** Reads the kept settings; called once at start. */
    public static void init() {
        String s = load(SETTINGS_KEY);
        if (s == null) {
            return;
        }
        String[] f = StringUtil.split(s, SEP);
        if (f.length < 12) {
            return;
        }
        username = f[0];
        password = f[1];
        accountType = Integer.parseInt(f[2]);
        textColor = Integer.parseInt(f[3]);
        fontSize = Integer.parseInt(f[4]);
        showTime = f[5].equals("1");
        directTyping = f[6].equals("1");
        showOffline = f[7].equals("1");
        showPictures = f[8].equals("1");
        friendsFirst = f[9].equals("1");
        roomNick = f[10];
        Colors.update();
    }

    public static boolean save() {
        return save(SETTINGS_KEY, username + SEP + password + SEP + accountType + SEP + textColor + SEP
                + fontSize + SEP + flag(showTime) + SEP + flag(directTyping) + SEP + flag(showOffline) + SEP
                + flag(showPictures) + SEP + flag(friendsFirst) + SEP + roomNick + SEP);
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    // ---------------------------------------------------------------- key-value store

    /** Record ids by key, read once from the store. */
    private static Hashtable ids(RecordStore rs) throws Exception {
        if (ids == null) {
            ids = new Hashtable();
            for (int id = 1; id < rs.getNextRecordID(); id++) {
                try {
                    ids.put(read(rs.getRecord(id))[0], new Integer(id));
                } catch (Exception e) {
                    // deleted record
                }
            }
        }
        return ids;
    }

    private static String[] read(byte[] data) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        return new String[] { in.readUTF(), in.readUTF() };
    }

    public static synchronized boolean save(String key, String value) {
        RecordStore rs = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(key);
            out.writeUTF(value);
            byte[] data = bytes.toByteArray();
            rs = RecordStore.openRecordStore(STORE, true);
            Integer id = (Integer) ids(rs).get(key);
            if (id == null) {
                ids.put(key, new Integer(rs.addRecord(data, 0, data.length)));
            } else {
                rs.setRecord(id.intValue(), data, 0, data.length);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(rs);
        }
    }

    public static synchronized String load(String key) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(STORE, true);
            Integer id = (Integer) ids(rs).get(key);
            return id == null ? null : read(rs.getRecord(id.intValue()))[1];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(rs);
        }
    }

    public static synchronized void delete(String key) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(STORE, true);
            Integer id = (Integer) ids(rs).remove(key);
            if (id != null) {
                rs.deleteRecord(id.intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(rs);
        }
    }

    private static void close(RecordStore rs) {
        try {
            if (rs != null) {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            // already closed
        }
    }
}
