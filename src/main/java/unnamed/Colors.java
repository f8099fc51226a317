/*
 * Holds the screens' fixed RGB colours and their fonts, whose size comes from the font size
 * setting. The static initializer runs update() once at class load, so the fonts exist before
 * first use. update() can be run again after the setting changes. Display2.layout() reads boldFont
 * and font but is not called from here, so run it afterwards for the bars to follow the new size.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Colours and fonts of the screens. The fonts follow the font size setting (update()).
 */
public final class Colors {

    public static Font font;
    public static Font plainFont;
    public static Font boldFont;
    public static Font statusFont;
    public static Font messageFont;
    public static Font textFont;
    public static Font buttonFont;
    public static Font inputFrame;
    public static Font headerBar;
    public static Font footerBar;

    public static final int background = 0x101418;
    public static final int textColor = 0xFFFFFF;
    public static final int lineColor = 0x555555;
    public static final int paragraphColor = 0xE0E0E0;
    public static final int headerBackground = 0x1F4E79;
    public static final int headerText = 0xFFFFFF;
    public static final int selectionFill = 0x2E6DA4;
    public static final int selectionOuter = 0xFFCC00;
    public static final int selectionInner = 0xFFFFFF;
    public static final int focusColor = 0xFFCC00;
    public static final int borderColor = 0x888888;
    public static final int boxBorder = 0x888888;
    public static final int boxFill = 0x333333;
    public static final int boxHighlight = 0x666666;
    public static final int inputText = 0xFFFFFF;
    public static final int availableColor = 0x33DD33;
    public static final int alertColor = 0xFF5555;
    public static final int defaultColor = 0xBBBBBB;
    public static final int colorAway = 0x33DD33;
    public static final int colorBusy = 0xFF5555;
    public static final int colorNormal = 0xBBBBBB;

    static {
        // Runs at class load, before any other code can read a null font field.
        update();
    }

    private Colors() {
    }

    /** Takes the font size from the setting (AppConstants.moodCodes). */
    public static void update() {
        // The setting's value indexes AppConstants.moodCodes, and that entry is the size passed to
        // Font.getFont; an index outside the array throws ArrayIndexOutOfBoundsException.
        int size = AppConstants.moodCodes[AppSettings.getFontSize()];
        plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, size);
        // statusFont stays small whatever the setting.
        statusFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The role fonts below are aliases of plainFont or boldFont, so each update() resizes them
        // all together.
        font = plainFont;
        messageFont = plainFont;
        textFont = plainFont;
        buttonFont = boldFont;
        inputFrame = plainFont;
        headerBar = boldFont;
        footerBar = boldFont;
    }
}
