package unnamed;

final class RepaintTask implements Runnable {
	// repaints the camera screen a few times after it is shown
	public void run() {
		// Runs on every clock tick but repaints only three times after each startCapture resets
		// the count.
		if (CameraCanvas.repaintCount < 3) {
			CameraCanvas.instance.repaint();
			CameraCanvas.instance.serviceRepaints();
			CameraCanvas.repaintCount++;
		}
	}
}
