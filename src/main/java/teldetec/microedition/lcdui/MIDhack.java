package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Display;

import unnamed.BaseCanvas;

/**
 * Each construction stores itself in the static m and its Display in d, so both always refer to
 * the most recently constructed instance.
 */
public abstract class MIDhack extends BaseCanvas {

    /**
     * Reference to this MIDlet
     */
    public static MIDhack m;

    /**
     * Reference to the Display object
     */
    public static Display d;

    /**
     * Constructor
     */
    public MIDhack() {
        m = this;
        d = Display.getDisplay(this);
    }
}
