/*
 * The base Canvas for every screen in full-screen mode: a header, a scrolling list of BaseItem
 * rows, a soft key bar and a string-label options menu. Row positions are never stored. topOf sums
 * the heights of the earlier rows on each call, and the focused row may use its taller
 * getItemHeight, so the layout depends on focus. focusedIndex (-1 for none) and scrollOffset
 * (content pixels above the viewport) are the shared state; focus, scrollTo, paintItems and
 * moveFocus read and correct them. Menu labels combine the focused item's labels with the screen's
 * own, and a chosen label is sent to the item's registered listener, the item itself or the
 * screen's listener. Keys are handled in a fixed order: the open menu, back, the loading block,
 * the left soft key, the focused item, then navigation.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen Canvas that every screen extends: a header with the title, a vertical list of items
 * with focus and scrolling, two soft keys, an options menu of string labels, a back target and a
 * loading state.
 */
public abstract class BaseScreen extends Canvas implements CommandListener2 {

    /** Set on devices with a full keyboard, where digits are typed rather than used as shortcuts */
    public static boolean qwertyMode = false;

    protected String title;
    protected boolean headerVisible = true;
    /**
     * False pins scrollOffset to 0 on every paint.
     */
    protected boolean scrollable = true;
    protected boolean dialog;
    /**
     * While set, every key except back and the right soft key is ignored, the empty text is hidden
     * and the loading note is drawn.
     */
    protected boolean loading;
    /** Text to read: up and down scroll it rather than move the focus */
    protected boolean textMode;
    /** False leaves the focused row unmarked */
    protected boolean focusable = true;
    protected String emptyText;
    protected boolean chatLayout;
    /**
     * When true, each change scrolls to the end of the content.
     */
    protected boolean keepAtBottom;
    /**
     * Forces the left key to open a menu even when there is only one label.
     */
    protected boolean menuEnabled;
    /**
     * When true, the next show() resets focus and scroll; goBack sets it so a later visit starts
     * at the top.
     */
    protected boolean dirty = true;
    /**
     * Replaces only the left key's drawn label; leftSoftKey still picks its action from the menu
     * labels.
     */
    protected String actionLabel;
    /**
     * Text for the right soft key; pressing that key always calls goBack.
     */
    protected String rightLabel = "\u09aa\u09bf\u099b\u09a8\u09c7";

    /** False hides the right soft key's label (a dialog that cannot be refused) */
    protected boolean allowReject = true;

    /**
     * Index into items, or -1 when no row has focus.
     */
    protected int focusedIndex = -1;
    /**
     * The row where resetState starts its search for a selectable item.
     */
    protected int firstFocusIndex = 0;
    /**
     * Pixels of content scrolled above the top of the viewport; always at least 0.
     */
    protected int scrollOffset;

    protected boolean menuShown;
    protected Vector menuItems = new Vector();
    /**
     * The highlighted row of the open menu.
     */
    private int menuIndex;

    private final Vector items = new Vector();
    private final Vector commands = new Vector();
    /**
     * Maps an item to the listener it registered during attach().
     */
    private final Hashtable itemListeners = new Hashtable();
    /**
     * Non-null only while an item's attach() runs, so registerListener knows which item is
     * calling.
     */
    private BaseItem attaching;
    /**
     * Defaults to the screen itself, so a subclass's onAction receives the labels.
     */
    private CommandListener2 commandListener = this;
    private BaseScreen backScreen;
    /**
     * Pixels removed from the view height through reduceViewport.
     */
    private int viewportCut;
    /**
     * The nesting depth of beginUpdate; changed() does nothing while it is above 0.
     */
    private int updates;

    public BaseScreen(String title) {
        this.title = title;
        // The screen draws its own header and soft keys.
        setFullScreenMode(true);
    }

    public BaseScreen() {
        this("");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        repaint();
    }

    // ---------------------------------------------------------------- showing and leaving

    /** Shows this screen: onStart runs first, while the previous screen is still current. */
    public void show() {
        // onStart runs while the previous screen is still current, so it can refill items before
        // the reset and the switch.
        onStart();
        if (dirty) {
            resetState();
        }
        Display2.show(this);
    }

    protected void onStart() {
    }

    /** Focus back to the first item and the view to the top. */
    protected void resetState() {
        dirty = false;
        scrollOffset = 0;
        focusedIndex = -1;
        focus(firstFocusIndex);
    }

    public void setBackScreen(BaseScreen screen) {
        backScreen = screen;
    }

    public BaseScreen getBackScreen() {
        return backScreen;
    }

    protected void goBack() {
        menuShown = false;
        // The screen is marked dirty so it resets when it is shown again.
        if (backScreen != null && backScreen != this) {
            dirty = true;
            Display2.show(backScreen);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        repaint();
    }

    protected void showNotify() {
        // Display2 learns which screen is really visible, since the platform can show it later
        // than the call to show().
        Display2.setShown(this);
    }

    // ---------------------------------------------------------------- menu

    public void addCommand(String label) {
        // Duplicates are ignored here; addFirstCommand does not check, but buildMenu lists each
        // label only once.
        if (!commands.contains(label)) {
            commands.addElement(label);
        }
        repaint();
    }

    public void addFirstCommand(String label) {
        commands.insertElementAt(label, 0);
    }

    public void removeCommand(String label) {
        commands.removeElement(label);
        repaint();
    }

    public void clearMenu() {
        commands.removeAllElements();
    }

    public void setCommandListener(CommandListener2 listener) {
        commandListener = listener;
    }

    /** Called by an item from attach(): the item's labels go to this listener. */
    public void registerListener(CommandListener2 listener) {
        // Outside an attach() call attaching is null and the call does nothing.
        if (attaching != null && listener != null) {
            itemListeners.put(attaching, listener);
        }
    }

    /** Fills menuItems: the focused item's labels, then the screen's own. */
    protected void buildMenu() {
        // A fresh list is built each time: the item's labels first, then the screen's labels not
        // already present. For example, an item with [A] on a screen with [A, B] gives [A, B].
        menuItems = new Vector();
        BaseItem f = getFocusedItem();
        if (f != null) {
            for (int i = 0; i < f.labels.size(); i++) {
                menuItems.addElement(f.labels.elementAt(i));
            }
        }
        for (int i = 0; i < commands.size(); i++) {
            if (!menuItems.contains(commands.elementAt(i))) {
                menuItems.addElement(commands.elementAt(i));
            }
        }
    }

    public void openMenu() {
        buildMenu();
        if (menuItems.isEmpty()) {
            return;
        }
        menuIndex = 0;
        menuShown = true;
        repaint();
    }

    /** Hands a chosen label on: the focused item's listener when it has one, else the screen's. */
    protected void chooseLabel(String label) {
        // The menu is closed before the listener runs, so a listener that opens another menu is
        // not undone.
        menuShown = false;
        repaint();
        BaseItem f = getFocusedItem();
        CommandListener2 l = f == null ? null : (CommandListener2) itemListeners.get(f);
        // The item itself is used only when the label is one of its own and it implements
        // CommandListener2. Otherwise, item labels with no registered listener go to the screen's
        // listener.
        if (l == null && f != null && f.labels.contains(label) && f instanceof CommandListener2) {
            l = (CommandListener2) f;
        }
        if (l == null) {
            l = commandListener;
        }
        if (l != null) {
            l.onAction(label);
        }
    }

    public void onAction(String label) {
    }

    /** The select key with nothing focused: the screen's only label, if it has one. */
    public void defaultAction() {
        buildMenu();
        if (menuItems.size() == 1) {
            chooseLabel((String) menuItems.elementAt(0));
        }
    }

    /** The left soft key: the only label at once, several as a menu, else the item's action. */
    protected void leftSoftKey() {
        buildMenu();
        // A single label acts at once unless menuEnabled is set; with no labels the key acts as
        // select.
        if (menuItems.size() == 1 && !menuEnabled) {
            chooseLabel((String) menuItems.elementAt(0));
        } else if (!menuItems.isEmpty()) {
            openMenu();
        } else {
            selectKey();
        }
    }

    protected void selectKey() {
        BaseItem f = getFocusedItem();
        if (f != null) {
            CommandListener2 l = (CommandListener2) itemListeners.get(f);
            // The item's registered listener gets defaultAction only when the item is not a
            // listener itself; otherwise the item activates.
            if (l != null && !(f instanceof CommandListener2)) {
                l.defaultAction();
            } else {
                f.activate();
            }
        } else if (commandListener != null) {
            commandListener.defaultAction();
        }
    }

    /**
     * Matches the choice leftSoftKey makes, and rebuilds the menu on every footer paint.
     */
    private String leftLabel() {
        if (actionLabel != null) {
            return actionLabel;
        }
        buildMenu();
        if (menuItems.size() == 1) {
            return (String) menuItems.elementAt(0);
        }
        if (menuItems.size() > 1) {
            // A fixed menu title when there are several labels.
            return "\u09ae\u09c7\u09a8\u09c1";
        }
        BaseItem f = getFocusedItem();
        return f == null ? null : f.commandLabel;
    }

    // ---------------------------------------------------------------- items

    public void append(BaseItem item) {
        insertItem(item, items.size());
    }

    public void addField(BaseItem item, int indent, int layout) {
        item.indent = indent;
        append(item);
    }

    public void insertAligned(BaseItem item, int index, int indent, int layout) {
        item.indent = indent;
        insertItem(item, index);
    }

    public void insertItem(BaseItem item, int index) {
        // An index out of range appends the item at the end.
        if (index < 0 || index > items.size()) {
            index = items.size();
        }
        items.insertElementAt(item, index);
        item.owner = this;
        // Set around attach() so that registerListener calls from inside it bind to this item.
        attaching = item;
        item.attach();
        attaching = null;
        // Rows at or after the insert point shift down, so focusedIndex stays on the same item.
        if (focusedIndex >= index && focusedIndex != -1) {
            focusedIndex++;
        }
        // The first selectable item takes focus directly, without a traverseIn call.
        if (focusedIndex == -1 && item.isSelectable()) {
            focusedIndex = index;
        }
        changed();
    }

    /** A line of text. */
    public void addLabel(String text) {
        // The text may yield several line items, and each is appended.
        TextLineItem[] lines = TextLineItem.create(text, this, Colors.textColor, 0, 0);
        for (int i = 0; i < lines.length; i++) {
            append(lines[i]);
        }
    }

    public void removeItem(int index, boolean refresh) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        itemListeners.remove(items.elementAt(index));
        items.removeElementAt(index);
        // A focus past the removed row, or one left beyond the end, drops by one. Otherwise, when
        // the removed row had focus, focus(index) searches onward from the same slot.
        if (focusedIndex > index || focusedIndex >= items.size()) {
            focusedIndex--;
        } else if (focusedIndex == index) {
            focusedIndex = -1;
            focus(index);
        }
        // Passing false lets a caller remove many rows and refresh once.
        if (refresh) {
            changed();
        }
    }

    public void clear() {
        items.removeAllElements();
        itemListeners.clear();
        focusedIndex = -1;
        scrollOffset = 0;
        menuShown = false;
        changed();
    }

    public int size() {
        return items.size();
    }

    public int indexOf(BaseItem item) {
        return items.indexOf(item);
    }

    public BaseItem itemAt(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return (BaseItem) items.elementAt(index);
    }

    /** The first item with this text. */
    public BaseItem getItem(String text) {
        for (int i = 0; i < items.size(); i++) {
            // Rows whose text is null never match.
            if (text.equals(itemAt(i).text)) {
                return itemAt(i);
            }
        }
        return null;
    }

    public BaseItem getFocusedItem() {
        return itemAt(focusedIndex);
    }

    /** Focuses the first selectable item from index on (wrapping), or just scrolls to a text item. */
    public void focus(int index) {
        // An empty list or a negative index clears focus.
        if (items.isEmpty() || index < 0) {
            focusedIndex = -1;
            repaint();
            return;
        }
        index = Math.min(index, items.size() - 1);
        BaseItem old = getFocusedItem();
        int i = index;
        // Each index is visited once from index, wrapping; for example, with 5 items and index 3
        // the order is 3, 4, 0, 1, 2.
        do {
            BaseItem item = itemAt(i);
            if (item.isSelectable()) {
                // Focusing the same item again skips the traverse calls but still scrolls to it.
                if (old != item) {
                    if (old != null) {
                        old.traverseOut();
                    }
                    focusedIndex = i;
                    item.traverseIn();
                }
                scrollTo(item);
                return;
            }
            i = (i + 1) % items.size();
        } while (i != index);
        // With no selectable row, focus stays as it was and the view only scrolls to the requested
        // row.
        scrollTo(itemAt(index));
    }

    public void focus(BaseItem item) {
        int i = items.indexOf(item);
        if (i != -1) {
            focus(i);
        }
    }

    private int topOf(int index) {
        // The cost is linear in index, and every scroll, visibility and paint check repeats it.
        int y = 0;
        for (int i = 0; i < index; i++) {
            y += heightOf(itemAt(i));
        }
        return y;
    }

    private int heightOf(BaseItem item) {
        // The focused row can be taller, so moving focus shifts every row below it.
        return item == getFocusedItem() ? item.getItemHeight() : item.getHeight();
    }

    private int contentHeight() {
        return topOf(items.size());
    }

    /** Scrolls so the whole item shows. */
    public void scrollTo(BaseItem item) {
        int index = items.indexOf(item);
        if (index == -1) {
            return;
        }
        int top = topOf(index);
        int bottom = top + heightOf(item);
        // For example, with rows 20 high, a view of 100 and scrollOffset 0, row 6 spans 120 to
        // 140, so scrollOffset becomes 40.
        if (top < scrollOffset) {
            scrollOffset = top;
        } else if (bottom > scrollOffset + viewHeight()) {
            scrollOffset = bottom - viewHeight();
        }
        repaint();
    }

    public boolean isItemVisible(BaseItem item) {
        int index = items.indexOf(item);
        if (index == -1) {
            return false;
        }
        int top = topOf(index);
        // True only when the whole row fits inside the viewport.
        return top >= scrollOffset && top + heightOf(item) <= scrollOffset + viewHeight();
    }

    public void updateItemHeight(BaseItem item, int oldHeight, int newHeight) {
        // Positions come from current heights on demand, so only the focused row needs to be kept
        // in view.
        if (item == getFocusedItem()) {
            scrollTo(item);
        }
        repaint();
    }

    public void beginUpdate() {
        updates++;
    }

    public void endUpdate() {
        // Each beginUpdate needs a matching endUpdate; the last one runs the deferred change.
        updates--;
        changed();
    }

    private void changed() {
        if (updates == 0) {
            if (keepAtBottom) {
                // Pins the view to the last content, never above 0.
                scrollOffset = Math.max(0, contentHeight() - viewHeight());
            }
            repaint();
        }
    }

    // ---------------------------------------------------------------- layout

    protected int contentTop() {
        return headerVisible ? Display2.headerHeight : 0;
    }

    private int viewHeight() {
        // The space from below the header down to the soft key bar, minus any reduced part.
        return Display2.softKeyBarY - contentTop() - viewportCut;
    }

    public int getScreenWidth() {
        return Display2.screenWidth;
    }

    /** The bottom of the content area, above the soft keys. */
    public int getScreenHeight() {
        return Display2.softKeyBarY;
    }

    public void reduceViewport(int top, int bottom) {
        viewportCut += top + bottom;
    }

    public void expandViewport(int top, int bottom) {
        // Never goes below 0. The scroll is clamped again because the view grew.
        viewportCut = Math.max(0, viewportCut - top - bottom);
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight() - viewHeight()));
    }

    // ---------------------------------------------------------------- painting

    protected void paint(Graphics g) {
        // Translation and clip are reset before each layer because rows and footer paint with a
        // moved origin.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
        g.setColor(Colors.background);
        g.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);
        if (headerVisible) {
            drawHeader(g, title, null);
        }
        paintItems(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
        // The footer paints with its origin at the soft key bar, which is why drawSoftKeys is
        // called with atBottom false.
        g.translate(0, Display2.softKeyBarY);
        paintFooter(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        paintContent(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
        paintForeground(g);
        // The menu is painted last so it covers everything else.
        if (menuShown) {
            paintMenu(g);
        }
    }

    private void paintItems(Graphics g) {
        int top = contentTop();
        int view = viewHeight();
        if (items.isEmpty() && emptyText != null && emptyText.length() > 0 && !loading) {
            drawMessage(g, emptyText);
        }
        // The scroll is clamped here because the content may have shrunk; for example, 150 of
        // content in a 100-pixel view allows at most 50.
        int max = Math.max(0, contentHeight() - view);
        if (scrollOffset > max || !scrollable) {
            scrollOffset = scrollable ? max : 0;
        }
        int y = top - scrollOffset;
        int w = Display2.screenWidth;
        for (int i = 0; i < items.size(); i++) {
            BaseItem item = itemAt(i);
            // No highlight is drawn in textMode or when focusable is false.
            boolean focus = i == focusedIndex && focusable && !textMode;
            int h = heightOf(item);
            // Only rows overlapping the viewport are painted. The clip is their intersection with
            // the viewport and the origin is the row's top, so each item paints at 0,0 and cut-off
            // rows are trimmed.
            if (y + h > top && y < top + view) {
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                g.setClip(0, top, w, view);
                g.clipRect(0, y, w, h);
                g.translate(0, y);
                if (focus) {
                    g.setColor(Colors.selectionFill);
                    g.fillRect(0, 0, w, h);
                }
                item.paint(g, w, h, focus);
            }
            y += h;
        }
    }

    /** Drawn over the items; the default draws nothing. */
    protected void paintContent(Graphics g) {
    }

    /** Drawn over the content; the default shows the loading note. */
    protected void paintForeground(Graphics g) {
        if (loading) {
            drawMessage(g, "\u09b2\u09cb\u09a1\u09bf\u0982...");
        }
    }

    protected void paintFooter(Graphics g) {
        drawSoftKeys(g, leftLabel(), allowReject ? rightLabel : null, null, false);
    }

    private void paintMenu(Graphics g) {
        Font f = Colors.font;
        int lh = f.getHeight() + 4;
        int h = lh * menuItems.size() + 4;
        // The menu sits just above the soft key bar; if it is too tall it starts at the top of the
        // screen.
        int y = Math.max(0, Display2.softKeyBarY - h);
        int w = Display2.screenWidth - 20;
        g.setColor(Colors.headerBackground);
        g.fillRect(0, y, w, h);
        g.setColor(Colors.borderColor);
        g.drawRect(0, y, w - 1, h - 1);
        g.setFont(f);
        for (int i = 0; i < menuItems.size(); i++) {
            int ly = y + 2 + i * lh;
            if (i == menuIndex) {
                g.setColor(Colors.selectionFill);
                g.fillRect(2, ly, w - 4, lh);
            }
            g.setColor(Colors.headerText);
            g.drawString((String) menuItems.elementAt(i), 6, ly + 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** A message in a box across the middle of the screen. */
    public void drawMessage(Graphics g, String message) {
        // Wrapped to the screen width and centred vertically on centerY.
        String[] lines = StringUtil.wrap(message, Colors.font, 8, Display2.screenWidth - 8);
        int h = lines.length * Colors.font.getHeight() + 8;
        int y = Display2.centerY - (h >> 1);
        g.setColor(Colors.headerBackground);
        g.fillRect(4, y, Display2.screenWidth - 8, h);
        g.setColor(Colors.borderColor);
        g.drawRect(4, y, Display2.screenWidth - 9, h - 1);
        g.setColor(Colors.headerText);
        g.setFont(Colors.font);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], Display2.centerX, y + 4 + i * Colors.font.getHeight(),
                    Graphics.TOP | Graphics.HCENTER);
        }
    }

    public static void drawHeader(Graphics g, String title, Image icon) {
        g.setColor(Colors.headerBackground);
        g.fillRect(0, 0, Display2.screenWidth, Display2.headerHeight);
        g.setColor(Colors.headerText);
        g.setFont(Colors.boldFont);
        int x = 4;
        if (icon != null) {
            g.drawImage(icon, x, Display2.headerHeight >> 1, Graphics.LEFT | Graphics.VCENTER);
            x += icon.getWidth() + 2;
        }
        g.drawString(title == null ? "" : title, x, 2, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The soft key bar: left and right labels and an optional centre text. With atBottom the bar
     * is placed at the bottom of the screen; otherwise the caller has translated to it.
     */
    public static void drawSoftKeys(Graphics g, String left, String right, String center, boolean atBottom) {
        int y = atBottom ? Display2.softKeyBarY : 0;
        int h = Display2.screenHeight - Display2.softKeyBarY;
        g.setColor(Colors.headerBackground);
        g.fillRect(0, y, Display2.screenWidth, h);
        g.setColor(Colors.headerText);
        g.setFont(Colors.boldFont);
        if (left != null) {
            g.drawString(left, 2, y + 2, Graphics.TOP | Graphics.LEFT);
        }
        if (right != null) {
            g.drawString(right, Display2.screenWidth - 2, y + 2, Graphics.TOP | Graphics.RIGHT);
        }
        if (center != null) {
            // The centre text uses the smaller status font.
            g.setFont(Colors.statusFont);
            g.drawString(center, Display2.centerX, y + 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    // ---------------------------------------------------------------- input

    protected void keyPressed(int keyCode) {
        int action = 0;
        try {
            // MIDP's getGameAction throws for a key code that is not valid, which is treated here
            // as no action.
            action = getGameAction(keyCode);
        } catch (Exception e) {
            action = 0;
        }
        handleKey(keyCode, action);
    }

    protected void keyRepeated(int keyCode) {
        // A held key repeats as presses, so scrolling and focus keep moving.
        keyPressed(keyCode);
    }

    protected void pointerPressed(int x, int y) {
        handlePointer(x, y);
    }

    /** Menu, soft keys, focus movement and the select key; other keys go to the focused item. */
    protected void handleKey(int keyCode, int gameAction) {
        if (menuShown) {
            if (keyCode == Display2.rightSoftKey || Display2.isBackKey(keyCode, gameAction)) {
                menuShown = false;
            } else if (gameAction == UP) {
                // Up and down wrap; for example, up from 0 of 3 rows goes to 2.
                menuIndex = (menuIndex + menuItems.size() - 1) % menuItems.size();
            } else if (gameAction == DOWN) {
                menuIndex = (menuIndex + 1) % menuItems.size();
            } else if (keyCode == Display2.leftSoftKey || gameAction == FIRE) {
                chooseLabel((String) menuItems.elementAt(menuIndex));
            }
            // Every key is consumed while the menu is open.
            repaint();
            return;
        }
        // Back is checked before loading, so a loading screen can still be left.
        if (keyCode == Display2.rightSoftKey || keyCode == Display2.backKey) {
            goBack();
            return;
        }
        if (loading) {
            return;
        }
        if (keyCode == Display2.leftSoftKey) {
            leftSoftKey();
            return;
        }
        BaseItem f = getFocusedItem();
        // Key codes -1 and -2 never reach the item and fall through to navigation.
        if (f != null && keyCode != -1 && keyCode != -2 && f.handleKey(keyCode, gameAction)) {
            repaint();
            return;
        }
        if (gameAction == UP || gameAction == DOWN) {
            moveFocus(gameAction == UP ? -1 : 1);
        } else if (gameAction == FIRE) {
            selectKey();
        }
    }

    /** Next or previous selectable item, wrapping at the ends; long text between scrolls first. */
    private void moveFocus(int step) {
        int n = items.size();
        int next = -1;
        for (int k = 1; !textMode && k <= n; k++) {
            // The double modulo keeps the index in range when negative. With no focus and a step
            // down, the search starts from -1, so it begins at row 0.
            int i = (((focusedIndex == -1 && step > 0 ? -1 : focusedIndex) + step * k) % n + n) % n;
            if (itemAt(i).isSelectable()) {
                next = i;
                break;
            }
        }
        // A step down that lands at or before the current row, or a step up at or after it, went
        // past the end of the list.
        boolean wraps = next != -1 && focusedIndex != -1 && (step > 0 ? next <= focusedIndex : next >= focusedIndex);
        // The view scrolls first when no row is selectable, when the search wrapped or when the
        // target is far away; focus moves only when scrolling cannot.
        if (next == -1 || wraps || !isNear(next)) {
            if (scroll(step)) {
                return;
            }
        }
        if (next != -1) {
            focus(next);
        }
    }

    private boolean isNear(int index) {
        int top = topOf(index);
        // A row within half a view above or below the viewport counts as near.
        int slack = viewHeight() / 2;
        return top < scrollOffset + viewHeight() + slack && top + heightOf(itemAt(index)) > scrollOffset - slack;
    }

    /** Scrolls a few lines; false when already at that end. */
    private boolean scroll(int step) {
        int max = Math.max(0, contentHeight() - viewHeight());
        // Each step scrolls two text lines, clamped to the content.
        int next = Math.max(0, Math.min(max, scrollOffset + step * Colors.font.getHeight() * 2));
        if (next == scrollOffset) {
            return false;
        }
        scrollOffset = next;
        repaint();
        return true;
    }

    /** Taps: the soft key bar acts as the soft keys, a row gets focus and a second tap selects it. */
    protected void handlePointer(int x, int y) {
        if (y >= Display2.softKeyBarY) {
            // A tap on the bar acts as the left soft key left of centre and as the right soft key
            // otherwise.
            handleKey(x < Display2.centerX ? Display2.leftSoftKey : Display2.rightSoftKey, 0);
            return;
        }
        if (menuShown) {
            return;
        }
        int top = contentTop() - scrollOffset;
        for (int i = 0; i < items.size(); i++) {
            int h = heightOf(itemAt(i));
            if (y >= top && y < top + h) {
                // Tapping the focused row again selects it; tapping a row that cannot be selected
                // does nothing.
                if (i == focusedIndex) {
                    selectKey();
                } else if (itemAt(i).isSelectable()) {
                    focus(i);
                }
                return;
            }
            top += h;
        }
    }
}
