package unnamed;

import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Image;

/**
 * A photo or file arriving from a friend in chunks (FT). When whole it shows in the chat as one
 * item; a file is also saved in the first file root.
 */
public class DownloadTask {

    private static final Hashtable running = new Hashtable();

    private BaseItem item;
    private boolean notified;

    /** FT: from, kind ('I' photo, 'F' file), name, chunk index, chunk count, hex bytes. */
    static void receive(ProductScreen from, String[] f) {
        byte[] data = ChunkLogger.collect(running, f[1] + f[3], f, 4);
        if (data == null) {
            return;
        }
        DownloadTask task = new DownloadTask();
        if (f[2].equals("I")) {
            task.item = new ImageItem(Image.createImage(data, 0, data.length));
        } else {
            task.item = TextLineItem.create("\u09ab\u09be\u0987\u09b2 \u098f\u09b8\u09c7\u099b\u09c7\u0983 " + f[3], null,
                    AppConstants.colorPalette[9], 0, 0)[0];
        }
        from.getMenu().onDownload(task);
        if (f[2].equals("F")) {
            String path = save(f[3], data);
            if (path != null) {
                from.onNotice(path, f[3]);
            }
        }
    }

    /** Writes the file into the first root; the folder's URL, or null when it failed. */
    private static String save(String name, byte[] data) {
        try {
            Enumeration roots = FileSystemRegistry.listRoots();
            String folder = "file:///" + roots.nextElement();
            FileConnection fc = (FileConnection) Connector.open(folder + name);
            if (fc.exists()) {
                fc.truncate(0);
            } else {
                fc.create();
            }
            OutputStream out = fc.openOutputStream();
            out.write(data);
            out.close();
            fc.close();
            return folder;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public BaseItem getItem() {
        return item;
    }

    /** True after the first call, so the user is told once. */
    public boolean wasNotified() {
        boolean was = notified;
        notified = true;
        return was;
    }
}
