/*
 * Lets the user walk the device's file roots and pick one file, whose bytes go to a listener. One
 * shared screen is reused: browse stores the listener and return screen, then lists the roots. The
 * folder field, set by list, is what selectItem and goBack build on: a name ending in "/" opens
 * that folder, and any other is read whole into memory. The starting screen is then shown again
 * and the listener gets the folder URL, the name and the bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * Browses the JSR-75 file roots: folders open, back goes up, and the bytes of the file picked go
 * to the listener.
 */
public class FileBrowser extends BaseScreen implements CommandHandler {

    /**
     * Created on the first browse and kept; each call overwrites listener and back, so only the
     * latest caller hears of a pick.
     */
    private static FileBrowser instance;

    private FileListener listener;
    private BaseScreen back;
    /** The folder shown, as a file URL; null for the list of roots */
    private String folder;

    private FileBrowser() {
        super("\u09ab\u09be\u0987\u09b2");
    }

    public static void browse(FileListener listener, BaseScreen back) {
        if (instance == null) {
            instance = new FileBrowser();
        }
        instance.listener = listener;
        instance.back = back;
        instance.list(null);
        instance.show();
    }

    private void list(String url) {
        folder = url;
        clear();
        try {
            Enumeration names;
            FileConnection fc = null;
            if (url == null) {
                names = FileSystemRegistry.listRoots();
            } else {
                fc = (FileConnection) Connector.open(url);
                names = fc.list();
            }
            while (names.hasMoreElements()) {
                String name = (String) names.nextElement();
                // Names ending in "/" are folders and get icon 8, others icon 3; every row calls
                // selectItem of this screen.
                ButtonItem item = new ButtonItem(name, Icons.images[name.endsWith("/") ? 8 : 3], this);
                item.commandLabel = "\u0996\u09c1\u09b2\u09c1\u09a8";
                append(item);
            }
            if (fc != null) {
                fc.close();
            }
        } catch (Exception e) {
            // On failure the rows listed so far stay, and the error text is added below them.
            addLabel(e.getMessage() == null ? e.toString() : e.getMessage());
        }
        setTitle(url == null ? "\u09ab\u09be\u0987\u09b2" : url.substring(7));
        focus(0);
    }

    public void selectItem(BaseItem item) {
        String url = (folder == null ? "file:///" : folder) + item.text;
        if (item.text.endsWith("/")) {
            list(url);
            return;
        }
        try {
            FileConnection fc = (FileConnection) Connector.open(url, Connector.READ);
            InputStream in = fc.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            fc.close();
            Display2.show(back);
            listener.onFileReceived(folder, item.text, out.toByteArray());
        } catch (Exception e) {
            AppMain.messageScreen.showMessage(AppConstants.serviceNames[0], e.toString(), this);
        }
    }

    /** Up one folder; from the roots, back to where browsing began. */
    protected void goBack() {
        if (folder == null) {
            Display2.show(back);
            return;
        }
        String up = folder.substring(0, folder.length() - 1);
        up = up.substring(0, up.lastIndexOf('/') + 1);
        list(up.length() <= "file:///".length() ? null : up);
    }
}
