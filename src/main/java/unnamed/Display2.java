package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import teldetec.microedition.lcdui.MIDhack;

/**
 * Shows screens and knows the screen's metrics and key codes.
 */
public final class Display2 {

    public static final int leftSoftKey = -6;
    public static final int rightSoftKey = -7;
    public static final int backKey = -11;
    public static final int iconSize = 12;
    public static final int boxSize = 10;

    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static int headerHeight;
    public static int softKeyBarY;
    public static int softKeyBarClipY;
    public static int contentWidth;
    public static int areaLeft;
    public static int areaWidth;
    public static int leftMargin;
    public static int labelX;
    public static int textX;
    public static int textY;

    private static boolean touch;
    private static BaseScreen current;

    static {
        Canvas probe = new Canvas() {
            protected void paint(Graphics g) {
            }
        };
        probe.setFullScreenMode(true);
        touch = probe.hasPointerEvents();
        screenWidth = probe.getWidth();
        screenHeight = probe.getHeight();
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        layout();
        contentWidth = screenWidth - 4;
        areaLeft = 4;
        areaWidth = screenWidth - 4;
        leftMargin = 4;
        labelX = 4;
        textX = centerX;
    }

    private Display2() {
    }

    /** The bars and text positions that follow the font size. */
    static void layout() {
        headerHeight = Colors.boldFont.getHeight() + 4;
        softKeyBarY = screenHeight - (Colors.boldFont.getHeight() + 4);
        softKeyBarClipY = headerHeight;
        textY = centerY - Colors.font.getHeight();
    }

    public static void show(Displayable d) {
        if (d == null) {
            return;
        }
        if (d instanceof Canvas) {
            // every Canvas here is full screen; one that switches while shown upsets the host
            ((Canvas) d).setFullScreenMode(true);
        }
        if (d instanceof BaseScreen) {
            current = (BaseScreen) d;
        }
        MIDhack.d.setCurrent(d);
    }

    static void setShown(BaseScreen screen) {
        current = screen;
    }

    /** The screen on display, or the last one shown under an editor or dialog. */
    public static BaseScreen getCurrent() {
        return current;
    }

    public static boolean isBackKey(int keyCode, int gameAction) {
        return keyCode == rightSoftKey || keyCode == backKey;
    }

    public static boolean isSelectKey(int keyCode, int gameAction) {
        return keyCode == leftSoftKey || gameAction == Canvas.FIRE;
    }

    /** Keys that type a character. */
    public static boolean isTextKey(int keyCode) {
        return keyCode >= 32;
    }

    /** Keys that type into a number field. */
    public static boolean isInputKey(int keyCode) {
        return (keyCode >= '0' && keyCode <= '9') || keyCode == '+' || keyCode == -8;
    }

    public static boolean isTouchScreen() {
        return touch;
    }
}
