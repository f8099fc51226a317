package unnamed;

/**
 * Sends a photo ('I') or file ('F') to a friend in chunks.
 */
public class ChunkLogger {

    public ChunkLogger(byte[] data, ProductScreen to, char kind, String name) {
    }
}
