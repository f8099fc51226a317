package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import teldetec.microedition.lcdui.MIDhack;

/**
 * The connection to the chat server: one message per line in UTF-8, fields joined by SEP, field 0
 * the request's code. A reader thread hands each message to handle() on the UI thread. The
 * server's address comes from the system property or JAD attribute chatapp.server (host:port).
 */
public class Connection implements Runnable {

    public static final char SEP = '\u001e';

    private StreamConnection socket;
    private OutputStream out;
    private InputStream in;
    private String sessionId = "";
    private String[] loginFields;
    private byte aborted;
    private int attempt;

    /** host:port of the server, this machine unless set. */
    static String address() {
        String a = System.getProperty("chatapp.server");
        if (a == null) {
            a = MIDhack.m.getAppProperty("chatapp.server");
        }
        return a == null ? "localhost:5222" : a;
    }

    /** Connects and logs in on a thread of its own; kind 0 is a username, 1 a mobile number. */
    public void login(int kind, String name, String password) {
        close();
        aborted = 0;
        attempt++;
        loginFields = new String[] { "LI", String.valueOf(kind), name, password };
        new Thread(this).start();
    }

    public void run() {
        final int mine = attempt;
        try {
            StreamConnection c = (StreamConnection) Connector.open("socket://" + address());
            synchronized (this) {
                socket = c;
                out = c.openOutputStream();
                in = c.openInputStream();
                if (aborted != 0) {
                    throw new IOException("given up while connecting");
                }
            }
            send(loginFields);
            InputStream input = in;
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = input.read()) != -1) {
                if (b != '\n') {
                    line.write(b);
                    continue;
                }
                final String[] fields = StringUtil.split(new String(line.toByteArray(), "UTF-8"), SEP);
                line.reset();
                for (int i = 0; i < fields.length; i++) {
                    fields[i] = fields[i].replace('\r', '\n');
                }
                MIDhack.d.callSerially(new Runnable() {
                    public void run() {
                        try {
                            Handler.handle(fields);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // the connection is gone
        }
        if (mine != attempt) {
            return;
        }
        close();
        MIDhack.d.callSerially(new Runnable() {
            public void run() {
                if (mine == attempt) {
                    Handler.lost(aborted);
                }
            }
        });
    }

    void setSessionId(String id) {
        sessionId = id;
    }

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

    /** Ends the connection on purpose: 1 refused by the server, 2 given up by the user. */
    public void abort(byte reason) {
        aborted = reason;
        close();
    }

    public synchronized void close() {
        try {
            if (socket != null) {
                in.close();
                out.close();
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
        send("ER", path, AppSettings.roomNick);
    }

    public void sendMessage(String to, String text) {
        send("M", to, AppSettings.getColorPrefix() + text);
    }

    /** A line for a room, with the own room nick it shows under. */
    public void sendToRoom(String roomId, String text) {
        send(new String[] { "RM", roomId, AppSettings.getColorPrefix() + text, AppSettings.roomNick });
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
