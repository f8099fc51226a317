package unnamed;

/**
 * Receives the bytes of a photo taken with CameraCanvas, or its cancellation.
 */
public interface CaptureCallback {
    void onPhotoCaptured(byte[] data);

    void onCaptureCancelled();
}
