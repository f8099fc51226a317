package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The connection to the chat server: one message per line in UTF-8, fields joined by SEP, field 0
 * the request's code.
 */
public class Connection {

    public static final char SEP = '\u001e';

    private StreamConnection socket;
    private OutputStream out;
    private InputStream in;
    private String sessionId = "";

    public String getSessionId() {
        return sessionId;
    }

    public void send(String code) {
        send(new String[] { code });
    }

    public void send(String code, String arg) {
        send(new String[] { code, arg });
    }

    public void send(String code, String arg1, String arg2) {
        send(new String[] { code, arg1, arg2 });
    }

    /** Writes one message; nothing is sent while not connected. */
    public synchronized void send(String[] fields) {
        if (out == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append(SEP);
            }
            sb.append(fields[i] == null ? "" : StringUtil.replace(fields[i], "\n", "\r"));
        }
        sb.append('\n');
        try {
            out.write(sb.toString().getBytes("UTF-8"));
            out.flush();
        } catch (Exception e) {
            close();
        }
    }

    /** Gives up the log-in attempt in progress. */
    public void abort(byte reason) {
        close();
    }

    public synchronized void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            // closing anyway
        }
        socket = null;
        out = null;
        in = null;
    }

    public void enterRoom(String path) {
        send("ER", path);
    }

    public void sendMessage(String to, String text) {
        send("M", to, AppSettings.getBadgeText() + text);
    }

    public void sendToRoom(String roomId, String text) {
        send("RM", roomId, AppSettings.getBadgeText() + text);
    }

    public void removeChat(String jid) {
        send("RF", jid);
    }

    public void blockContact(String jid) {
        send("BL", jid);
    }

    public void sendStatus(String jid, char kind) {
        send("FR", jid, String.valueOf(kind));
    }

    public void addContact(String jid, String name, String group, int type, boolean notify) {
        send(new String[] { "AF", jid, name, group });
    }

    /** Tells the server which screen is shown, so it can push what that screen needs. */
    public void setActiveScreen(int screen) {
        send("AS", String.valueOf(screen));
    }
}
