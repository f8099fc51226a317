package unnamed;

/**
 * A received transfer, shown in a chat as one item.
 */
public class DownloadTask {

    private final BaseItem item;
    private boolean notified;

    public DownloadTask(BaseItem item) {
        this.item = item;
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
