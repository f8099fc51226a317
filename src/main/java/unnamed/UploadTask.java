package unnamed;

/**
 * Sends a picture to the server in chunks under the request in parts[0] (for example PIU).
 */
public class UploadTask {

    public UploadTask(byte[] data, String[] parts, int kind) {
    }
}
