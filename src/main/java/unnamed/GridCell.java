/*
 * Holds one emoticon cell's row, column, index into the emoticon list and top-left pixel corner,
 * which the grid menu sets and reads through the static accessors. hitTest checks a point against
 * a square of Display2.iconSize pixels from that corner.
 */
package unnamed;

class GridCell {

    private int row;
    private int column;
    private int x;
    private int y;
    private int index;
    private final GridMenu grid;

    private GridCell(GridMenu m) {
        grid = m;
    }

    private boolean containsPoint(int x2, int y2) {
        // All four edges count as inside. With x = 4 and iconSize 16, any x2 from 4 to 20 hits, so
        // the 4-pixel gap to the next cell at 24 belongs to no cell.
        if (x2 >= x && y2 >= y && x2 <= x + Display2.iconSize && y2 <= y + Display2.iconSize) {
            return true;
        }

        return false;
    }

    GridCell(GridMenu menu, Object tag) {
        this(menu);
    }

    /**
     * Each setter returns the value it stored, so a call can also be used as an expression.
     */
    static int setRow(GridCell cell, int value) {
        cell.row = value;
        return value;
    }

    static int setColumn(GridCell cell, int value) {
        cell.column = value;
        return value;
    }

    static int setIndex(GridCell cell, int value) {
        cell.index = value;
        return value;
    }

    static int setX(GridCell cell, int value) {
        cell.x = value;
        return value;
    }

    static int setY(GridCell cell, int value) {
        cell.y = value;
        return value;
    }

    static int getRow(GridCell cell) {
        return cell.row;
    }

    static int getColumn(GridCell cell) {
        return cell.column;
    }

    static int getX(GridCell cell) {
        return cell.x;
    }

    static int getY(GridCell cell) {
        return cell.y;
    }

    static int getIndex(GridCell cell) {
        return cell.index;
    }

    /**
     * Pointer taps reach the private bounds check through this method.
     */
    static boolean hitTest(GridCell cell, int x1, int y1) {
        return cell.containsPoint(x1, y1);
    }
}
