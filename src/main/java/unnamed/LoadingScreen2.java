package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Singleton, so ClockTask receives only one registration from this class.
 */
public class LoadingScreen2 extends BaseScreen implements Runnable {
	private static LoadingScreen2 instance;
	
	private String message;
	private int total;
	private int progress;
	private CommandSet nextScreen;
	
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

	public void start(int total, String message, CommandSet nextScreen) {
		this.message = message;
		this.total = total;
		this.progress = 0;
		this.nextScreen = nextScreen;
		super.show();
	}

	/**
	 * Progress stops at total, and calls beyond that are ignored.
	 */
	public void advanceProgress() {
		if (progress == total) {
			return;
		}
		
		progress++;
		repaint();
	}

	public void finish() {
		progress = 0;
		setBusy(false);
		
		// A null or empty next screen falls back to the home screen.
		if (nextScreen == null || nextScreen.size() == 0) {
			Twogo.showHome();
			return;
		}
		if (nextScreen instanceof BaseScreen) {
			((BaseScreen) nextScreen).show();
		} else {
			DisplayManager.setCurrent(nextScreen);
		}
	}

	public void run() {
		// Runs on each clock tick. The dot animation pauses while hidden and wraps at
		// typingDots.length.
		if (!isShown()) {
			return;
		}
		
		frameIndex++;
		if (frameIndex >= AppConstants.typingDots.length) {
			frameIndex = 0;
		}
		repaint();
	}

	protected void drawContent(Graphics graphics) {
		// Centres the text line vertically. For example, centerY 160 with a 16-pixel font gives
		// 152, and the bar is drawn at 168.
		int i = DisplayManager.centerY - (Theme.font.getHeight() >> 1);
		
		graphics.setColor(Theme.textColor);
		graphics.setFont(Theme.font);
		graphics.drawString(message + AppConstants.typingDots[frameIndex],
			CommandSet.leftMargin, i, graphics.TOP | graphics.LEFT);
			
		StringUtil.drawProgressBar(graphics, 2, i + Theme.font.getHeight(), DisplayManager.screenWidth-2,
			Theme.font.getHeight(), Theme.font, progress, total, true, true);
	}
}
