package unnamed;

public abstract class BaseListScreen extends BaseScreen {

    /**
     * Selected index
     */
    protected int selectedIndex;

    /**
     * Setup dirty state
     */
    private boolean needsRebuild;

    /**
     * Is ready
     */
    private boolean initialized = false;

    /**
     * Constructor
     * @param name Screen title
     */
    public BaseListScreen(String name) {
        super(name);
        setBackScreen(AppMain.mainScreen);
    }

    public void handleKey(int keyCode, int count) {
        if (!loading && keyCode == '1') {
            selectAlerted();
            return;
        }
        super.handleKey(keyCode, count);
    }

    private void selectAlerted() {
        // Searches forward from the item after the focus, wrapping to 0, until back at the focus or
        // after one round; items that fail itemAt or aren't StatusItem count as null.
        int index = focusedIndex + 1;
        for (int n = super.size(); n > 0 && index != focusedIndex; n--) {
            StatusItem item;

            try {
                item = (StatusItem)super.itemAt(index);
            }
            catch (Exception e) {
                item = null;
            }
            if (item != null && (item.isAlerted() || item.isMuted())) {
                focus(index);
                break;
            }
            index++;
            if (index >= super.size()) {
                index = 0;
            }
        }
    }

    public void rebuild() {
        // While hidden this only sets the flag; showNotify does the rebuild later.
        needsRebuild = true;
        if (this.isShown()) {
            rebuildIfNeeded();
        }
    }

    public void reload() {
        // Rebuilding is enabled only here; before reload() is called, rebuildIfNeeded just shows
        // the loading state.
        initialized = true;
        setLoading(false);
        rebuild();
    }

    private synchronized void rebuildIfNeeded() {
        if (initialized == false) {
            setLoading(true);
            return;
        }

        if (needsRebuild) {
            needsRebuild = false;

            beginUpdate();
            clear();
            populate();

            endUpdate();
        }
    }

    protected abstract void populate();

    public void showNotify() {
        // Registers as the current screen before rebuilding, then lets the base class finish
        // showing.
        AppMain.previousScreen = this;
        rebuildIfNeeded();
        super.showNotify();
    }
}
