package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Receives pictures asked for from ImageCache; kind is 'T' (thumbnail) or 'M' (full size).
 */
public interface ImageListener {
    void onImageLoaded(long id, Image image, char kind);

    void onProgress(long id, char kind, short current, short total);
}
