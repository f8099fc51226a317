package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Icons by index and emoticons by code. The art is not shipped: each is a blank (transparent)
 * placeholder of the icon size, made at run time.
 */
public final class Icons {

    public static final Image[] images = blank(37);

    public static final Image[] levelIcons = blank(AppConstants.levelNames.length);

    /** Each emoticon's frames; the placeholders have one. */
    private static final Hashtable emoticons = new Hashtable();

    private static int frame;

    private Icons() {
    }

    private static Image[] blank(int count) {
        Image[] out = new Image[count];
        for (int i = 0; i < count; i++) {
            out[i] = placeholder();
        }
        return out;
    }

    private static Image placeholder() {
        return Image.createRGBImage(new int[Display2.iconSize * Display2.iconSize], Display2.iconSize,
                Display2.iconSize, true);
    }

    public static Image getEmoticon(String code) {
        Image[] frames = (Image[]) emoticons.get(code);
        if (frames == null) {
            frames = blank(1);
            emoticons.put(code, frames);
        }
        return frames[frame % frames.length];
    }

    /** Advances the animation of the emoticons. */
    public static void nextFrame() {
        frame++;
    }
}
