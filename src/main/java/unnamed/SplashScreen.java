/*
 * Shows a status message followed by a cycling dot frame, with a hint line below it until '#' is
 * pressed. One lazily created instance is reused. show clears the hint flag, setMessage and
 * nextFrame change what is drawn and repaint, and the first '#' press replaces the message and
 * aborts the connection with code 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Splash screen
 */
public class SplashScreen extends BaseScreen {

    // Instance
    private static SplashScreen instance = null;

    private String message = "";
    private byte frameIndex = 0;
    private boolean hintShown = false;

    /**
     * Create and return the singleton instance
     * @return The singleton instance
     */
    public static SplashScreen getInstance() {
        // Created on the first call; later calls return the same screen.
        if (instance == null) {
            instance = new SplashScreen();
        }
        return instance;
    }

    /**
     * Constructor
     */
    private SplashScreen () {
        super("Chatapp");

        scrollable = false;

        setBackScreen((BaseScreen) null);
    }

    public void setMessage(String m) {
        message = m;
        repaint();
    }

    public void show() {
        hintShown = false;
        super.show();
    }

    public void handleKey(int keyCode, int type) {
        // Only the first '#' after show acts; later presses and all other keys are ignored because
        // the base handler is never called.
        if (keyCode == '#' && hintShown == false) {
            hintShown = true;
            setMessage("\u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8");
            AppMain.connection.abort((byte) 2);
        }
    }

    public void nextFrame() {
        frameIndex++;
        // Wraps the frame index; with four frames it runs 0, 1, 2, 3, 0.
        if (frameIndex >= AppConstants.typingDots.length) {
            frameIndex = 0;
        }
        repaint();
    }

    protected void paintContent(Graphics g) {
        int y = Display2.textY;

        g.setColor(Colors.textColor);
        g.setFont(Colors.font);
        g.drawString(
                message + AppConstants.typingDots[frameIndex],
                Display2.textX, y, Graphics.TOP | Graphics.HCENTER);

        // The hint is drawn one font height below the message and disappears once '#' has been
        // pressed.
        if (hintShown == false) {
            y += Colors.font.getHeight();
            g.drawString("\u09ac\u09be\u09a4\u09bf\u09b2 \u0995\u09b0\u09a4\u09c7 # \u099a\u09be\u09aa\u09c1\u09a8 ",
                    Display2.textX, y, Graphics.TOP | Graphics.HCENTER);
        }
    }

    protected void paintFooter(Graphics g) {
        drawSoftKeys(g, null, null, "\u00a9 Chatapp Labs", false);
    }
}
