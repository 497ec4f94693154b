// Stand-in for TableFixHeaders (not served): a table that scrolls both ways while its header row stays at the top
// and its header column at the left.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.adapters.TableAdapter;

public class TableFixHeaders extends ViewGroup {
    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };
    private TableAdapter adapter;
    /** cells[row + 1][column + 1], so the header row and column sit at index 0. */
    private View[][] cells = new View[0][0];
    private int[] widths = new int[0];
    private int[] heights = new int[0];
    private int offsetX;
    private int offsetY;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TableAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TableAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        offsetX = 0;
        offsetY = 0;
        rebuild();
    }

    /** Makes every cell again; body cells are added first so the headers are drawn over them. */
    private void rebuild() {
        removeAllViews();
        int rows = adapter == null ? 0 : Math.max(0, adapter.getRowCount()) + 1;
        int columns = adapter == null ? 0 : Math.max(0, adapter.getColumnCount()) + 1;
        cells = new View[rows][columns];
        widths = new int[columns];
        heights = new int[rows];
        for (int c = 0; c < columns; c++) {
            widths[c] = adapter.getColumnWidth(c - 1);
        }
        for (int r = 0; r < rows; r++) {
            heights[r] = adapter.getRowHeight(r - 1);
        }
        for (int pass = 0; pass < 3; pass++) {
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < columns; c++) {
                    int headers = (r == 0 ? 1 : 0) + (c == 0 ? 1 : 0);
                    if (headers == pass) {
                        // This stub creates a view for every cell at once and always passes null
                        // as convertView, so getItemViewType and getViewTypeCount are never
                        // called. The library's TableFixHeaders instead adds only the cells in
                        // view and hands recycled views, grouped by view type, back to getView.
                        View cell = adapter.getView(r - 1, c - 1, null, this);
                        cells[r][c] = cell;
                        addView(cell);
                    }
                }
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                cells[r][c].measure(MeasureSpec.makeMeasureSpec(widths[c], MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heights[r], MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(resolveSize(sum(widths), widthMeasureSpec), resolveSize(sum(heights), heightMeasureSpec));
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        offsetX = Math.max(0, Math.min(offsetX, sum(widths) - getWidth()));
        offsetY = Math.max(0, Math.min(offsetY, sum(heights) - getHeight()));
        int y = 0;
        for (int row = 0; row < cells.length; row++) {
            int x = 0;
            int top = row == 0 ? 0 : y - offsetY;
            for (int column = 0; column < cells[row].length; column++) {
                int left = column == 0 ? 0 : x - offsetX;
                cells[row][column].layout(left, top, left + widths[column], top + heights[row]);
                x += widths[column];
            }
            y += heights[row];
        }
    }

    /** Back to the first row and column. */
    public void scrollToTop() {
        offsetX = 0;
        offsetY = 0;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                break;
            default:
                break;
        }
        if (dragging && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                if (dragging) {
                    offsetX += (int) (lastX - event.getX());
                    offsetY += (int) (lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                    requestLayout();
                }
                return true;
            // On release this stub only stops the drag, so the table stays where the finger left
            // it. The library's TableFixHeaders tracks velocity and keeps scrolling with a fling
            // after the finger lifts.
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** A tap that no cell took; row and column are -1 on a header. */
    void onTap(float x, float y) {
    }

    /** The row (or column) under position, -1 for the header, -2 for none; sizes[0] is the fixed header. */
    static int indexAt(float position, int[] sizes, int offset) {
        if (sizes.length == 0) {
            return -2;
        }
        if (position < sizes[0]) {
            return -1;
        }
        int edge = sizes[0] - offset;
        for (int i = 1; i < sizes.length; i++) {
            edge += sizes[i];
            if (position < edge) {
                return i - 1;
            }
        }
        return -2;
    }

    int rowAt(float y) {
        return indexAt(y, heights, offsetY);
    }

    int columnAt(float x) {
        return indexAt(x, widths, offsetX);
    }
}
