/*
 * Gesture-pattern input on a 3x3 grid that fills the view's shorter side from its top-left corner.
 * A touch starts a fresh pattern, and each move adds the cell under the finger if it is close
 * enough to the cell's centre and not already used. Lifting the finger reports a copy of the
 * pattern. onDraw paints the dots, lines between chosen cells, and a trailing line to the finger
 * while drawing. Callers store patterns with patternToString and read them back with
 * stringToPattern, and use setDisplayMode and clearPattern to show the result.
 */
package com.telnotix.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture lock's 3x3 grid: a finger drawn across the dots makes a pattern (the list of cells
 * passed), reported to a PatternListener. A pattern is stored as the string of its cell numbers
 * (row * 3 + column).
 */
public class LockPatternView extends View {

    /** One dot of the grid; one shared instance per position, so patterns compare with equals. */
    public static class Cell {
        /**
         * Built once for the class. Cell.of hands out these same objects, so the identity equals
         * used by contains and by list comparison works.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        public final int row, column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // row and column must each be 0 to 2, or the array lookup throws.
            return CELLS[row][column];
        }
    }

    /** How the drawn pattern is shown: Wrong draws it in red. */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface PatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in the order they were touched, each at most once, because of the check in addCell.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean drawing;
    /**
     * The last finger position, used only for the trailing line from the last cell.
     */
    private float touchX, touchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public static String patternToString(List<Cell> cells) {
        StringBuilder s = new StringBuilder();
        for (Cell cell : cells) {
            // Each cell becomes one digit, 0 to 8. For example, (0,0), (1,1), (2,2) gives "048".
            s.append(cell.row * 3 + cell.column);
        }
        return s.toString();
    }

    public static List<Cell> stringToPattern(String string) {
        List<Cell> cells = new ArrayList<Cell>();
        for (int i = 0; string != null && i < string.length(); i++) {
            // Each character is read as a digit: '4' gives n = 4, which is row 1, column 1. A null
            // or empty string gives an empty list.
            int n = string.charAt(i) - '0';
            cells.add(Cell.of(n / 3, n % 3));
        }
        return cells;
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    private float cellSize() {
        // Cells are square and sized from the shorter side. For a 300x400 view each cell is 100
        // px, and the grid leaves the bottom 100 px empty.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /** The cell under (x, y) when within the inner part of its square, else null. */
    private Cell hit(float x, float y) {
        float size = cellSize();
        // Before layout the size is 0, and no cell can be hit.
        if (size <= 0) {
            return null;
        }
        // Integer division picks the square; points past the third row or column are rejected
        // next.
        int c = (int) (x / size), r = (int) (y / size);
        if (r < 0 || r > 2 || c < 0 || c > 2) {
            return null;
        }
        float dx = x - (c + 0.5f) * size, dy = y - (r + 0.5f) * size;
        // A cell counts only within 0.4 of a cell size of its centre. With size 300 and centre
        // (450, 450), a touch at x 560 gives 110² = 12100 ≤ 14400, a hit, while x 580 gives 16900,
        // a miss. This lets the finger pass between dots without picking them.
        return dx * dx + dy * dy <= size * size * 0.16f ? Cell.of(r, c) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When input is off, false is returned, so the view does not take the gesture at all.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch discards the previous pattern and any Wrong colouring before the
                // listener hears onPatternStart.
                clearPattern();
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCell(hit(touchX, touchY));
                return true;
            case MotionEvent.ACTION_MOVE:
                addCell(hit(touchX, touchY));
                // Redraws on every move, even with no new cell, so the trailing line follows the
                // finger.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // A lift that touched no dot counts as cleared, not as an empty pattern.
                if (pattern.isEmpty()) {
                    if (listener != null) {
                        listener.onPatternCleared();
                    }
                } else if (listener != null) {
                    // The listener gets a copy, so later touches do not change a list it keeps.
                    listener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // A cancelled gesture is thrown away and reported as cleared; it is never reported
                // as detected.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
        }
        return false;
    }

    private void addCell(Cell cell) {
        // A cell already in the pattern is never added again, so a pattern visits each dot at most
        // once.
        if (cell != null && !pattern.contains(cell)) {
            pattern.add(cell);
            if (listener != null) {
                listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        // Chosen dots and lines are red in Wrong mode and the normal colour otherwise. Dots not
        // chosen are light grey outlines.
        int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x2a, 0x9f, 0xe0);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                boolean on = pattern.contains(Cell.of(r, c));
                paint.setColor(on ? color : Color.LTGRAY);
                paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle((c + 0.5f) * size, (r + 0.5f) * size, size * 0.2f, paint);
            }
        }
        paint.setColor(color);
        // Lines join consecutive cells in touch order, starting from the second cell.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * size, (a.row + 0.5f) * size, (b.column + 0.5f) * size,
                    (b.row + 0.5f) * size, paint);
        }
        // Only while the finger is down is the line drawn on to the finger.
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine((last.column + 0.5f) * size, (last.row + 0.5f) * size, touchX, touchY, paint);
        }
    }
}
