package unnamed;

/**
 * Media held for sound; released before the camera opens.
 */
public final class Recorder {

    private Recorder() {
    }

    public static void deallocate() {
    }
}
