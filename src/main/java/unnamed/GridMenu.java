/*
 * Emoticon picker screen that lays out one cell per entry of AppConstants.emoticons in rows of
 * columnCount, and paints a header naming the selected emoticon above the icon grid. Keys and taps
 * move the selection. Choosing reports the emoticon string to the ActionListener given to open,
 * and going back reports dismissal to that same listener. The clock task set up in the constructor
 * drives icon animation by repainting while the screen is shown. The row and column counts are
 * static and start at -1, so the layout is built on the first open and later opens skip that
 * branch.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GridMenu extends BaseScreen implements CommandListener2, Runnable {

    private static final Font font = Colors.textFont;
    private ActionListener owner;
    private Vector cells;
    //Header
    private int headerHeight;
    private int selectedRow;
    private int selectedColumn;
    /**
     * A value of -1 means the grid has not been laid out yet.
     */
    private static int rowCount = -1;
    private static int columnCount = -1;

    public GridMenu() {
        super("হাসি");
        scrollable = false;
        addCommand("এ্যাড");
        setCommandListener(this);
        ClockTask.addTask(this);
    }

    public void open(ActionListener al) {
        this.owner = al;
        // The header is 4 pixels of top padding, one line of text, then 4 more pixels.
        headerHeight = 4 + font.getHeight() + 2 + 2;
        selectedRow = 0;
        selectedColumn = 0;
        setBackScreen(AppMain.activeChat);

        if (rowCount == -1 || columnCount == -1) {
            // Each cell takes iconSize + 4 pixels. An area 176 wide with 16-pixel icons gives 176
            // / 20 = 8 columns, and as many rows as it takes to give every emoticon a cell.
            columnCount = Display2.areaWidth / (Display2.iconSize + 4);
            // Ceiling division: 50 emoticons in 8 columns gives (50 + 7) / 8 = 7 rows, and the
            // last row holds only 2 cells.
            rowCount = (AppConstants.emoticons.length + columnCount - 1) / columnCount;
            cells = new Vector();
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < columnCount; j++) {
                    // Cells are numbered row-major, with the same formula as getSelectedIndex.
                    int index = i * (columnCount) + j;
                    // Positions past the last emoticon in a partly filled last row get no cell, so
                    // cells can hold fewer than rowCount * columnCount entries.
                    if (index < AppConstants.emoticons.length) {
                        GridCell iter2 = new GridCell(this, null);
                        GridCell.setRow(iter2, i);
                        GridCell.setColumn(iter2, j);
                        GridCell.setIndex(iter2, index);
                        GridCell.setX(iter2, 4 + j * (Display2.iconSize + 4));
                        // Rows start 4 pixels below the header and are spaced iconSize + 4 apart.
                        GridCell.setY(iter2, contentTop() + headerHeight + 4 + i * (Display2.iconSize + 4));
                        cells.addElement(iter2);
                    }
                }
            }
        }
        Display2.show(this);
    }

    protected void goBack() {
        owner.onDismiss(this);
    }

    /**
     * Called on each clock tick; a hidden screen neither advances icon frames nor repaints.
     */
    public void run() {
        if (!isShown()) {
            return;
        }
        Icons.nextFrame();
        repaint();
    }

    //Paint
    protected void paintContent(Graphics g) {
        int[] iter = new int[]{0, 0};
        iter[0] = 0;
        iter[1] = contentTop();
        //Paint header
        StringUtil.drawPanel(g, false, true, Colors.headerBackground, iter[0], iter[1],
                Display2.screenWidth, headerHeight, font, null);
        //Paint name of the selected emoticon
        iter[1] += 4;
        g.setFont(font);
        g.setColor(Colors.headerText);
        // The header shows the selected entry's word and its emoticon code. This depends on the
        // key handling keeping the selection within the emoticon array.
        g.drawString((new StringBuffer(AppConstants.wordList[getSelectedIndex()])).append(" ").
                append(AppConstants.emoticons[getSelectedIndex()]).toString(),
                Display2.centerX, iter[1], Graphics.TOP | Graphics.HCENTER);

        iter[0] = 4;
        iter[1] = contentTop() + headerHeight + 4;
        for (int i = 0; i < cells.size(); i++) {
            GridCell iter2 = (GridCell) cells.elementAt(i);
            if (GridCell.getRow(iter2) == selectedRow && GridCell.getColumn(iter2) == selectedColumn) {
                g.setColor(Colors.selectionOuter);
                // drawRect covers width + 1 pixels, so the outer frame spans iconSize + 2 pixels
                // from the cell corner. The inner frame sits 1 pixel inside it, at the same offset
                // as the image.
                g.drawRect(GridCell.getX(iter2), GridCell.getY(iter2), Display2.iconSize + 1, Display2.iconSize + 1);
                g.setColor(Colors.selectionInner);
                g.drawRect(GridCell.getX(iter2) + 1, GridCell.getY(iter2) + 1, Display2.iconSize - 1, Display2.iconSize - 1);
            }
            g.drawImage(Icons.getEmoticon(AppConstants.emoticons[GridCell.getIndex(iter2)]),
                    GridCell.getX(iter2) + 1, GridCell.getY(iter2) + 1, Graphics.TOP | Graphics.LEFT);
        }
    }

    private int getSelectedIndex() {
        // Row-major index: at row 2, column 3 with 8 columns, the index is 19.
        return selectedRow * columnCount + selectedColumn;
    }

    //Pointer Events
    protected void handlePointer(int x, int y) {
        for (int i = 0; i < cells.size(); i++) {
            GridCell iter2 = (GridCell) cells.elementAt(i);
            // The first tap on another cell only moves the selection. A tap on the cell that is
            // already selected picks it.
            if (GridCell.hitTest(iter2, x, y)) {
                if (GridCell.getRow(iter2) != selectedRow || GridCell.getColumn(iter2) != selectedColumn) {
                    selectedRow = GridCell.getRow(iter2);
                    selectedColumn = GridCell.getColumn(iter2);
                    repaint();
                    return;
                }
                selectCurrent();
            }
        }
    }
    //Key actions

    public void handleKey(int keyCode, int i) {
        // The second argument is the game action; the up, down, left and right cases are labelled
        // below.
        switch (i) {
            case 1: // up
                selectedRow--;
                if (selectedRow < 0) {
                    // Moving up from row 0 wraps to the last row. The loop then steps up again
                    // while the selected column lies past the end of a partly filled last row.
                    selectedRow = rowCount - 1;
                }
                while ((getSelectedIndex()) > AppConstants.emoticons.length - 1) {
                    selectedRow--;
                }
                repaint();
                break;

            case 6: // down
                selectedRow++;
                // Moving down wraps to row 0 as soon as the new index passes the last emoticon,
                // for example when moving into a column the short last row lacks.
                if (selectedRow > (rowCount) || (getSelectedIndex()) > AppConstants.emoticons.length - 1) {
                    selectedRow = 0;
                }
                repaint();
                break;

            case 2: // left
                selectedColumn--;
                if (selectedColumn < 0) {
                    // Moving left from column 0 wraps to the last column. On a short last row, the
                    // loop then steps left until it reaches a filled cell.
                    selectedColumn = columnCount - 1;
                }
                while ((getSelectedIndex()) > AppConstants.emoticons.length - 1) {
                    selectedColumn--;


                }
                repaint();
                break;

            case 5: // right
                selectedColumn++;
                // Moving right wraps to column 0 at the end of a row, or past the last emoticon on
                // the final row.
                if (selectedColumn > (columnCount - 1) || (getSelectedIndex()) > AppConstants.emoticons.length - 1) {
                    selectedColumn = 0;
                }
                repaint();
                break;

            default:
                // All other actions, such as back, go to the base screen.
                super.handleKey(keyCode, i);
        }
    }

    /**
     * Any command, including the single one added in the constructor, picks the highlighted
     * emoticon.
     */
    public void onAction(String iter) {
        selectCurrent();
    }

    public void selectCurrent() {
        // The owner gets the emoticon string itself, not its index.
        owner.onInput(this, AppConstants.emoticons[getSelectedIndex()]);
    }
}
