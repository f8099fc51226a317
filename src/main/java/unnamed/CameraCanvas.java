/*
 * Shows a live camera viewfinder, takes a still photo and reports either the photo bytes or a
 * cancellation to a callback. startCapture stores the caller's screen and listener in static
 * fields, opens a capture player and places its video on this single shared canvas. The select key
 * then starts run on a new thread, which grabs a snapshot, closes the player and shows a preview
 * whose Use and Retake keys hand the bytes back or restart capture. The capturing flag is shared
 * between the key handler and that thread, so only one snapshot runs at a time and back can cancel
 * it. A clock task repaints the canvas until repaintCount reaches 3, and startCapture resets that
 * count.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import teldetec.microedition.lcdui.Canvas;

public class CameraCanvas extends Canvas implements InviteCallback, Runnable, CommandListener {

	public static CameraCanvas instance;
	private static VideoControl videoControl;
	private static Player player;
	public static int repaintCount = 0;
	private static CaptureCallback resultListener;
	private static BaseScreen returnScreen;
	private static volatile boolean capturing = false;
	private static byte[] photoBytes;

	/**
	 * The one instance is created lazily, and the repaint task is registered only at that point,
	 * so it is added once.
	 */
	public static CameraCanvas getInstance() {
		if (instance == null) {
			instance = new CameraCanvas();
			ClockTask.addTask(new RepaintTask());
		}
		return instance;
	}

	protected void hideNotify() {

	}

	protected void showNotify() {

	}

	public void startCapture(BaseScreen returnScreen, CaptureCallback resultListener) {
		this.resultListener = resultListener;
		this.returnScreen = returnScreen;
		repaintCount = 0;

		// Computing the encoding now caches it in SnapshotEncoding, so the capture thread later
		// reads the cached value.
		SnapshotEncoding.getSnapshotEncoding();

		Recorder.deallocate();

		try {
			// devices name the camera locator differently
			try {
				player = Manager.createPlayer("capture://image");
			} catch (Exception e) {
			}
			if (player == null) {
				try {
					player = Manager.createPlayer("capture://video");
				} catch (Exception e) {
				}
			}
			if (player == null) {
				try {
					player = Manager.createPlayer("capture://camera");
				} catch (Exception e) {
				}
			}
			// If all three locators fail, showError shows a message and reports a cancel to the
			// listener, and the canvas is never shown.
			if (player == null) {
				showError("\u0986\u09aa\u09a8\u09be\u09b0 \u0995\u09cd\u09af\u09be\u09ae\u09c7\u09b0\u09be \u099b\u09ac\u09bf \u09a4\u09cb\u09b2\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0989\u09aa\u09af\u09c1\u0995\u09cd\u09a4 \u09a8\u09df.");
				return;
			}

			Display2.show(instance);
			player.realize();

			// Polls every 500 ms until the player reports REALIZED, before asking it for its video
			// control.
			while (player.getState() != Player.REALIZED) {
				try {
					Thread.sleep(500);
				} catch (Exception e) {
				}
			}
			// close sets videoControl to null, so each new capture builds and places a fresh
			// control here.
			if (videoControl == null) {
				videoControl = (VideoControl) ((Controllable) player)
						.getControl("javax.microedition.media.control.VideoControl");
				videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO,
						instance);
				try {
					// The view fills the width and the height between the header and footer bars,
					// centred on centerY. For example, a 320-high screen with two 30 px bars gives
					// 260, and y = 160 - 130 = 30. If the device refuses the size, full screen is
					// used instead.
					videoControl.setDisplaySize(Display2.screenWidth,
							Display2.screenHeight - (Colors.headerBar.getHeight() + Colors.footerBar.getHeight()));
					int y = Display2.centerY
							- (videoControl.getDisplayHeight() >> 1);
					videoControl.setDisplayLocation(0, y);
				} catch (MediaException me) {
					videoControl.setDisplayFullScreen(true);
				}
				videoControl.setVisible(true);
			}
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			close();
			showError("Your camera had an error: " + e.getMessage());
		}
	}

	/**
	 * The message uses the return screen as its back target, and the listener then hears of the
	 * cancel.
	 */
	private void showError(String errorText) {
		AppMain.messageScreen.showMessage("2go", errorText,
				returnScreen);
		resultListener.onCaptureCancelled();
	}

	private CameraCanvas() {
	}

	/**
	 * Draws only the black background, the header and the Capture/Back soft key bar; the video is
	 * drawn by the control in direct mode.
	 */
	public void paint(Graphics g) {
		try {
			setFullScreenMode(true);

			g.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
			g.setColor(0x000000);
			g.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);
			BaseScreen.drawHeader(g, "2go", null);

			g.translate(0, Display2.softKeyBarY);
			BaseScreen.drawSoftKeys(g, "Capture", "Back", null, false);
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, Display2.softKeyBarClipY, Display2.screenWidth,
					Display2.softKeyBarY);
		} catch (Exception e) {
		}
	}

	protected void pointerPressed(int x, int y) {
		// taps on the soft key bar act as the left or right soft key
		if (y >= Display2.softKeyBarY) {
			if (x < Display2.centerX) {
				KeyPressed(Display2.leftSoftKey);
			} else if (x > Display2.centerX) {
				KeyPressed(Display2.rightSoftKey);
			}
		} else {
			KeyPressed(Display2.leftSoftKey);
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.OK) {
			KeyPressed(Display2.leftSoftKey);
		} else if (c.getCommandType() == Command.BACK) {
			KeyPressed(Display2.rightSoftKey);
		}
	}

	/**
	 * getGameAction throws for key codes it does not recognise; such keys are treated as game
	 * action 0.
	 */
	protected void KeyPressed(int keyCode) {
		int gameAction = 0;
		try {
			gameAction = getGameAction(keyCode);
		} catch (Throwable t) {
			gameAction = 0;
		}
		CameraCanvas.this.repaint();
		if (Display2.isBackKey(keyCode, gameAction)) {
			// A capture still running sees this and ends without a second report.
			capturing = false;
			close();
			Display2.show(returnScreen);
			resultListener.onCaptureCancelled();
		} else if (!capturing
				&& Display2.isSelectKey(keyCode, gameAction)) {
			capturing = true;
			Thread t = new Thread(this);
			t.start();
		}
	}

	/**
	 * Errors while closing are ignored. The fields are nulled regardless, so the next startCapture
	 * creates a new player and video control.
	 */
	private void close() {
		try {
			player.close();
			videoControl.setVisible(false);
		} catch (Exception e1) {
		}
		player = null;
		videoControl = null;
		System.gc();
	}

	/**
	 * Runs on its own thread. The player is closed after the attempts whatever they return; a
	 * capture cancelled meanwhile by back ends there.
	 */
	public void run() {
		// try the preferred encoding, then the plain one, then the device default
		photoBytes = null;
		try {
			String encoding = SnapshotEncoding.getSnapshotEncoding();
			photoBytes = videoControl.getSnapshot(encoding + "&quality=normal");
		} catch (Throwable t) {
			photoBytes = null;
		}
		// Each fallback runs only when the previous attempt returned null or threw.
		if (photoBytes == null) {
			try {
				String encoding = SnapshotEncoding.getSnapshotEncoding();
				photoBytes = videoControl.getSnapshot(encoding);
			} catch (Throwable t) {
				photoBytes = null;
			}
		}
		if (photoBytes == null) {
			try {
				photoBytes = videoControl.getSnapshot(null);
			} catch (Throwable t) {
				photoBytes = null;
			}
		}
		close();
		if (!capturing) {
			return;
		}
		if (photoBytes == null) {
			capturing = false;
			showError("Unable to capture photo.");
		} else {
			// The preview screen takes its labels and key actions from this canvas, so Use and
			// Retake reach onLeftKey and onRightKey.
			AppMain.inviteScreen.setCallback(this);
			AppMain.inviteScreen.show("Preview", "", null);
			AppMain.inviteScreen.append(new ImageItem(Image.createImage(
					photoBytes, 0, photoBytes.length)));
			capturing = false;
		}
	}

	public String getLeftLabel() {
		return "Use";
	}

	public String getRightLabel() {
		return "Retake";
	}

	/**
	 * Returns to the caller's screen first, then passes the captured bytes to the listener.
	 */
	public void onLeftKey() {
		Display2.show(returnScreen);
		resultListener.onPhotoCaptured(photoBytes);
	}

	/**
	 * Drops the previous photo and reopens the camera with the same return screen and listener.
	 */
	public void onRightKey() {
		photoBytes = null;
		startCapture(returnScreen, resultListener);
	}
}
