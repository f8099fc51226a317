package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Pictures by id. Thumbnails ('T') are kept; a picture not at hand is asked of the server and its
 * listener told when it arrives.
 */
public final class ImageCache {

    private static final Hashtable thumbnails = new Hashtable();
    private static final Hashtable waiting = new Hashtable();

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
        waiting.put(id + "" + kind, listener);
        AppMain.connection.send("IMG", String.valueOf(id), String.valueOf(kind));
    }
}
