/*
 * Stand-in for the JSR-135 / MIDP 2.0 javax.microedition.media.Manager. It shadows the MicroEmulator
 * 2.0.4 class of the same name, whose host has no camera: "capture://" locators get a camera stand-in
 * player, every other media request fails as on a host without media support.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public final class Manager {

	public static final String TONE_DEVICE_LOCATOR = "device://tone";

	private static final String CAPTURE = "capture://";

	public Manager() {
	}

	public static String[] getSupportedContentTypes(String protocol) {
		if (protocol == null || protocol.equals("capture")) {
			return new String[] { CameraPlayer.CONTENT_TYPE };
		}
		return new String[0];
	}

	public static String[] getSupportedProtocols(String contentType) {
		if (contentType == null || contentType.equals(CameraPlayer.CONTENT_TYPE)) {
			return new String[] { "capture" };
		}
		return new String[0];
	}

	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (locator == null) {
			throw new IllegalArgumentException("locator is null");
		}
		if (locator.startsWith(CAPTURE) && locator.length() > CAPTURE.length()) {
			return new CameraPlayer();
		}
		throw new MediaException("Unsupported locator: " + locator);
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null) {
			throw new IllegalArgumentException("stream is null");
		}
		throw new MediaException("Unsupported content type: " + type);
	}

	public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
		if (note < 0 || note > 127 || duration <= 0) {
			throw new IllegalArgumentException("bad tone");
		}
		// No audio on this host: the tone is silently dropped.
	}
}
