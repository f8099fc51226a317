package teldetec.microedition.lcdui;

/**
 * Canvas whose key presses arrive at KeyPressed, which subclasses override and may call
 * themselves (for example from pointer taps or commands).
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    protected void keyPressed(int keyCode) {
        KeyPressed(keyCode);
    }

    protected void KeyPressed(int keyCode) {
    }
}
