package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Pictures by id. Thumbnails ('T') are kept; a picture not at hand is asked of the server (IMG),
 * which sends it in chunks; the listener hears the progress and then gets the picture.
 */
public final class ImageCache {

    private static final Hashtable thumbnails = new Hashtable();
    private static final Hashtable waiting = new Hashtable();
    private static final Hashtable parts = new Hashtable();

    private ImageCache() {
    }

    public static boolean isCached(long id) {
        return thumbnails.containsKey(new Long(id));
    }

    public static void requestImage(long id, char kind, ImageListener listener) {
        Image image = kind == 'T' ? (Image) thumbnails.get(new Long(id)) : null;
        if (image != null) {
            listener.onImageLoaded(id, image, kind);
            return;
        }
        if (id == 0) {
            return;
        }
        String key = id + "" + kind;
        if (waiting.put(key, listener) == null) {
            AppMain.connection.send("IMG", String.valueOf(id), String.valueOf(kind));
        }
    }

    /** IMG: id, kind, chunk index, chunk count, hex bytes. */
    static void receive(String[] f) {
        String key = f[1] + f[2];
        ImageListener listener = (ImageListener) waiting.get(key);
        byte[] data = ChunkLogger.collect(parts, key, f, 3);
        long id = Long.parseLong(f[1]);
        char kind = f[2].charAt(0);
        short index = Short.parseShort(f[3]);
        short count = Short.parseShort(f[4]);
        if (listener != null) {
            listener.onProgress(id, kind, index, count);
        }
        if (data == null) {
            return;
        }
        waiting.remove(key);
        Image image = Image.createImage(data, 0, data.length);
        if (kind == 'T') {
            thumbnails.put(new Long(id), image);
        }
        if (listener != null) {
            listener.onImageLoaded(id, image, kind);
        }
    }
}
