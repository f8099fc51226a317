package unnamed;

/**
 * Sends a picture to the server in chunks under the request in parts[0] (PIU: chunk index, chunk
 * count, hex bytes), on a thread of its own. The server answers the picture's new id.
 */
public class UploadTask implements Runnable {

    private final byte[] data;
    private final String code;

    public UploadTask(byte[] data, String[] parts, int kind) {
        this.data = data;
        this.code = parts[0];
        new Thread(this).start();
    }

    public void run() {
        ChunkLogger.send(new String[] { code }, data);
    }
}
