/*
 * Singleton loading screen that shows a message with animated dots and a progress bar under it.
 * start stores the message, total and next screen, resets progress and shows the screen.
 * advanceProgress then moves the bar one step at a time, and finish hands control to the next
 * screen or to the main screen. The constructor registers the screen with ClockTask, whose calls
 * to run cycle the dots frame while the screen is shown.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class LoadingScreen2 extends BaseScreen implements Runnable {
	private static LoadingScreen2 instance;
	
	private String message;
	private int total;
	private int progress;
	private BaseScreen nextScreen;
	
	private int frameIndex=0;

	public static LoadingScreen2 getInstance() {
		if (instance == null) {
			instance = new LoadingScreen2();
		}
		return instance;
	}

	private LoadingScreen2() {
		super("2go");
		ClockTask.addTask(this);
	}

	public void start(int total, String message, BaseScreen nextScreen) {
		this.message = message;
		this.total = total;
		this.progress = 0;
		this.nextScreen = nextScreen;
		super.show();
	}

	public void advanceProgress() {
		// Once progress equals total, further calls change nothing and cause no repaint.
		if (progress == total) {
			return;
		}
		
		progress++;
		repaint();
	}

	public void finish() {
		progress = 0;
		setLoading(false);
		
		// A null next screen, or one with no items, falls back to AppMain.mainScreen.
		if (nextScreen == null || nextScreen.size() == 0) {
			AppMain.mainScreen.show();
			return;
		}
		if (nextScreen instanceof BaseScreen) {
			((BaseScreen) nextScreen).show();
		} else {
			Display2.show(nextScreen);
		}
	}

	public void run() {
		if (!isShown()) {
			return;
		}
		
		frameIndex++;
		if (frameIndex >= AppConstants.typingDots.length) {
			frameIndex = 0;
		}
		repaint();
	}

	protected void paintContent(Graphics graphics) {
		// Moves the text up by half a font height so that its middle sits on centerY; the bar goes
		// one font height lower.
		int i = Display2.centerY - (Colors.font.getHeight() >> 1);
		
		graphics.setColor(Colors.textColor);
		graphics.setFont(Colors.font);
		graphics.drawString(message + AppConstants.typingDots[frameIndex],
			Display2.leftMargin, i, graphics.TOP | graphics.LEFT);
			
		StringUtil.drawProgressBar(graphics, 2, i + Colors.font.getHeight(), Display2.screenWidth-2,
			Colors.font.getHeight(), Colors.font, progress, total, true, true);
	}
}
