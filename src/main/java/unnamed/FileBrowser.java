package unnamed;

/**
 * Browses the JSR-75 file roots and hands the bytes of the file picked to its listener.
 */
public class FileBrowser {

    public static void browse(FileListener listener, BaseScreen back) {
    }
}
