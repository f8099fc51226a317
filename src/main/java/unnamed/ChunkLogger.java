package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

/**
 * Sends a photo ('I') or file ('F') to a friend in chunks (FT messages), on a thread of its own,
 * and notes it in the chat; also sends and collects the chunks of other transfers.
 */
public class ChunkLogger implements Runnable {

    static final int CHUNK = 1024;

    private final byte[] data;
    private final ProductScreen to;
    private final char kind;
    private final String name;

    public ChunkLogger(byte[] data, ProductScreen to, char kind, String name) {
        this.data = data;
        this.to = to;
        this.kind = kind;
        this.name = name == null ? "photo.png" : name;
        to.getMenu().sendAction("\u09aa\u09be\u09a0\u09be\u09a8\u09cb \u09b9\u099a\u09cd\u099b\u09c7\u0983 " + this.name);
        new Thread(this).start();
    }

    public void run() {
        send(new String[] { "FT", to.getAddress(), String.valueOf(kind), name }, data);
    }

    /**
     * Adds the chunk at f[at] (chunk index, chunk count, hex bytes) to what parts keeps under key;
     * the whole data once the last chunk is in, else null.
     */
    static byte[] collect(Hashtable parts, String key, String[] f, int at) {
        ByteArrayOutputStream bytes = (ByteArrayOutputStream) parts.get(key);
        if (bytes == null || f[at].equals("0")) {
            bytes = new ByteArrayOutputStream();
            parts.put(key, bytes);
        }
        byte[] chunk = StringUtil.fromHex(f[at + 2]);
        bytes.write(chunk, 0, chunk.length);
        if (Integer.parseInt(f[at]) + 1 < Integer.parseInt(f[at + 1])) {
            return null;
        }
        parts.remove(key);
        return bytes.toByteArray();
    }

    /** Sends data in chunks, each message the head's fields, then chunk index, chunk count, hex bytes. */
    static void send(String[] head, byte[] data) {
        int count = (data.length + CHUNK - 1) / CHUNK;
        String[] fields = new String[head.length + 3];
        System.arraycopy(head, 0, fields, 0, head.length);
        for (int i = 0; i < count; i++) {
            fields[head.length] = String.valueOf(i);
            fields[head.length + 1] = String.valueOf(count);
            fields[head.length + 2] = StringUtil.toHex(data, i * CHUNK, Math.min(CHUNK, data.length - i * CHUNK));
            AppMain.connection.send(fields);
        }
    }
}
