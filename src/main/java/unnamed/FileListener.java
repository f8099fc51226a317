package unnamed;

/**
 * Receives a file picked in FileBrowser (and, as a CaptureCallback, camera photos).
 */
public interface FileListener extends CaptureCallback {
    void onFileReceived(String path, String name, byte[] data);

    void onNotice(String path, String name);
}
