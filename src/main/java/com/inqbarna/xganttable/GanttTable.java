/*
 * Displays a scrollable Gantt grid whose cells all share the adapter's column width and row
 * height. It also lays per-task overlay views on top of the cells: backgrounds, bars, names and
 * left/right scroll buttons. Scroll position is stored as the index of the first visible column
 * and row plus a pixel offset into it. scrollBy adds or drops whole columns and rows to keep the
 * viewport filled, then layoutChildren repositions cells and overlays. onLayout rebuilds every
 * cell from scratch when needsRebuild, layoutDirty or a bounds change asks for it. Touch drags,
 * flings from FlingRunnable and pinch zoom from GestureHelper all end in scrollBy or applyZoom
 * followed by a relayout.
 */
package com.inqbarna.xganttable;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;
import com.inqbarna.tablefixheaders.R;
import com.inqbarna.xganttable.model.GanttDateType;

import gantt.GanttTableAdapter;
import gantt.TaskSelectListener;
import gantt.TaskViewListener;
import gantt.ViewRecycler;

import gesture.GestureHelper;
import gesture.ScrollCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ganttmodel.GanttTask;

/**
 * Scrollable Gantt chart table. The cells of the top row and of the body are recycled while
 * scrolling, and the task backgrounds, task bars, task names and scroll buttons are laid out on
 * top of them. The data comes from a {@link GanttTableAdapter}.
 */
public class GanttTable extends ViewGroup implements ScrollCallback, GestureHelper.GestureCallback, TaskViewListener {

    /**
     * Source of cell views, sizes, counts, date type and overlay views; most methods dereference
     * it, so they assume setAdapter has run.
     */
    private GanttTableAdapter adapter;

    /**
     * Registered with the current adapter in setAdapter and unregistered from the previous one
     * there.
     */
    private AdapterDataObserver dataObserver;

    /**
     * Pools detached cells by view type; it is recreated with the adapter's type count on every
     * setAdapter.
     */
    private ViewRecycler viewRecycler;

    /**
     * Pixels scrolled into firstColumn; after updateIndices it lies between 0 and one column width
     * inclusive, and may hold Integer.MAX_VALUE until onLayout clamps it.
     */
    private int offsetX;

    private int offsetY;

    /**
     * Adapter column index shown by topRowViews.get(0) and by position 0 of every body row list.
     */
    private int firstColumn;

    /**
     * Body row list i holds adapter row firstRow + 1 + i, because row 0 is the header kept in
     * topRowViews.
     */
    private int firstRow;

    /**
     * Taken from adapter.getTaskRowCount in onMeasure and includes the header row, which is why
     * body rows run from 1 to rowCount - 1.
     */
    private int rowCount;

    private int columnCount;

    /**
     * Header cells (adapter row 0) ordered left to right; its size is the number of built columns
     * that every body row list must match.
     */
    List topRowViews = new ArrayList();

    /**
     * One list of cell views per built body row, each parallel to topRowViews so removeColumn can
     * remove the same position from all of them.
     */
    List bodyRows = new ArrayList();

    private float density;

    /**
     * Distance the finger must travel from the down point before onInterceptTouchEvent takes the
     * gesture away from children.
     */
    private int touchSlop;

    /**
     * Velocities below this, in pixels per second, end a drag without a fling; maxFlingVelocity
     * caps the computed velocity.
     */
    private int minFlingVelocity;

    private int maxFlingVelocity;

    /**
     * Raw screen position of the last handled touch point; ACTION_MOVE overwrites it each time, so
     * scroll deltas are per event rather than from the first touch.
     */
    private int downX;

    private int downY;

    /**
     * While true, scrollBy only accumulates offsets and onLayout performs a full rebuild;
     * construction, setAdapter and data changes set it.
     */
    private boolean needsRebuild;

    /**
     * Set by layoutChildren and applyZoom so that the next onLayout rebuilds all cells even when
     * the bounds are unchanged.
     */
    private boolean layoutDirty;

    /**
     * Obtained lazily on the first touch event and recycled on ACTION_UP only when no fling is
     * started.
     */
    private VelocityTracker velocityTracker;

    private FlingRunnable flingRunnable;

    /**
     * Viewport size taken from the bounds in onLayout; fill loops stop at these and clampOffsets
     * limits scrolling by them.
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * Receives every touch event and supplies the zoom factor and the content and container
     * rectangles used for scroll bars.
     */
    private GestureHelper gestureHelper;

    /**
     * Notified with the GanttTask of a clicked bar or name; setAdapter keeps the first non-null
     * value and ignores later ones.
     */
    private TaskSelectListener listener;

    /**
     * Index i holds the name for task row i + 1 and is built from taskViews.get(i), so both lists
     * stay parallel.
     */
    private List taskNameViews = new ArrayList<TaskNameView>();
    /**
     * Task bars built by the adapter with this view as their TaskViewListener; index i belongs to
     * task row i + 1.
     */
    private List taskViews = new ArrayList<TaskView>();
    private List taskBgViews = new ArrayList<TaskBgView>();

    /**
     * One button per task row from 1 to getTaskRowCount() - 1, stored at index row - 1 in both
     * lists.
     */
    private List leftScrollButtons = new ArrayList<ScrollButton>();
    private List rightScrollButtons = new ArrayList<ScrollButton>();

    public GanttTable(Context context) {
        this(context, null);
    }

    /**
     * Only density, touch constants and the gesture helper are set up here; no cells or overlays
     * exist until setAdapter and the first layout.
     */
    public GanttTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDensity();
        initTouch();
        initHelper();
    }

    /**
     * TopRow
     */
    private void fillTopRow() {
        View child;
        int right;
        // Starts offsetX pixels left of the view and adds header cells until the right edge passes
        // viewWidth or columns run out; width 100, offsetX 30 and viewWidth 250 give cells at -30,
        // 70 and 170.
        int x = 0 - offsetX;
        for (int col = firstColumn; col < columnCount && x < viewWidth; col++) {
            right = x + adapter.getColumnWidth();
            child = addCell(0, col, x, 0, right, adapter.getRowHeight());
            topRowViews.add(child);
            x = right;
        }
    }

    /**
     * Stacks one pair of buttons per task row, aligned with the body rows after vertical
     * scrolling. The left button spans from x 0, and the right button sits flush with the right
     * edge at the same width. That width is the full column in DAY mode and the column divided by
     * WEEK_SCALE or MONTH_SCALE otherwise.
     */
    private void layoutScrollButtons(int firstTaskBgsY){

        // Converts body row 1 to view coordinates: header height minus the total vertical scroll,
        // e.g. row height 40, firstRow 2 and offsetY 10 give 40 - 10 - 80 = -50.
        int top = adapter.getRowHeight()  - offsetY - firstTaskBgsY;

        int width = 0;

        switch (adapter.getDateType()) {
            case DAY:
                width = adapter.getColumnWidth();
                break;
            case WEEK:
                width = adapter.getColumnWidth() / GanttTableAdapter.WEEK_SCALE;
                break;
            default:
                width = adapter.getColumnWidth() / GanttTableAdapter.MONTH_SCALE;
                break;
        }

        int left = 0 + width;
        int right;
        int bottom;

        View child;
        View leftButton;
        View rightButton;

        for(int i = 0; i < rightScrollButtons.size(); i++){

            bottom = top + adapter.getRowHeight();
            rightButton = (View) rightScrollButtons.get(i);
            child = (View) leftScrollButtons.get(i);

            // right ends up equal to left, so both buttons are measured at the computed button
            // width.
            right = left + 0;

            child.measure(MeasureSpec.makeMeasureSpec(right, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));

            rightButton.measure(MeasureSpec.makeMeasureSpec(right, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));

            child.layout(0, top, left, bottom);

            switch (adapter.getDateType()) {
                case DAY:
                    rightButton.layout(viewWidth - adapter.getColumnWidth(), top, viewWidth, bottom);
                    break;
                case WEEK:
                    rightButton.layout(viewWidth - adapter.getColumnWidth()/ GanttTableAdapter.WEEK_SCALE, top, viewWidth, bottom);
                    break;
                default:
                    rightButton.layout(viewWidth - adapter.getColumnWidth()/ GanttTableAdapter.MONTH_SCALE, top, viewWidth, bottom);
                    break;
            }

            // Both buttons of a row are added together, so testing only the left one tells whether
            // the pair is already a child; appending them last makes them draw over cells and
            // other overlays.
            if (indexOfChild(child) < 0) {
                addView((View) leftScrollButtons.get(i), getChildCount());
                addView((View) rightScrollButtons.get(i), getChildCount());
            }

            top = bottom;
        }

    }


    /**
     * Each background is added once and then positions itself from the scroll offsets and from the
     * content pixel position of the first visible column and row.
     */
    private void layoutTaskBgs(int firstTaskBgsX, int firstTaskBgsY) {
        if (taskBgViews == null) {
            return;
        }

        for(int i = 0; i< taskBgViews.size(); i++){
            TaskBgView task = (TaskBgView) taskBgViews.get(i);

            if (indexOfChild(task) < 0) {
                addView(task, getChildCount());
            }
            task.layoutBar(offsetX, offsetY, firstTaskBgsX, firstTaskBgsY, viewWidth);
        }
    }

    /**
     * Names are laid out after bars, so on first insertion they are appended above them in drawing
     * order.
     */
    private void layoutTaskNames(int firstTaskNameX, int firstTaskNameY) {

        if (taskNameViews == null) {
            return;
        }
        for(int i = 0; i< taskNameViews.size(); i++){
            TaskNameView task = (TaskNameView) taskNameViews.get(i);

            if (indexOfChild(task) < 0) {
                addView(task, getChildCount());
            }
            task.layoutName(offsetX, offsetY, firstTaskNameX, firstTaskNameY, viewWidth);
        }

    }

    /**
     * Shares the background's coordinate arguments, so bars and backgrounds move in step during
     * scrolling.
     */
    private void layoutTaskViews(int firstTaskBgsX, int firstTaskBgsY) {

        if (taskViews == null) {
            return;
        }

        for(int i = 0; i< taskViews.size(); i++){
            TaskView task = (TaskView) taskViews.get(i);

            if (indexOfChild(task) < 0) {
                addView(task, getChildCount());
            }
            task.layoutBar(offsetX, offsetY, firstTaskBgsX, firstTaskBgsY, viewWidth);
        }
    }

    /**
     * The cell is measured to exactly the rectangle's size before layout, so it fills one grid
     * slot.
     */
    private View addCell(int row, int column, int left, int top, int right, int bottom) {
        View child = makeCell(row, column, right - left, bottom - top);
        child.layout(left, top, right, bottom);
        return child;
    }

    /**
     * Cells from the recycler are passed to the adapter to be rebound. The three tags written here
     * are what later code relies on. drawChild uses the row tag to clip the cell, and removeView
     * uses the type tag to return it to the matching pool.
     */
    private View makeCell(int row, int column, int width, int height) {

        int type = adapter.getItemViewType(row, column);

        // -1 marks a view type that is not recycled
        View scrap = (type == -1) ? null : viewRecycler.obtain(type);
        View view = adapter.getCellView(row, column, scrap, this);

        view.setTag(R.id.tag_type_view, type);
        view.setTag(R.id.tag_row, row);
        view.setTag(R.id.tag_column, column);

        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        // Every created cell becomes a child right here, so callers only need to record it in
        // topRowViews or bodyRows.
        addCellView(view, row, column);

        return view;
    }

    private void removeLastRow() {
        removeRow(bodyRows.size() - 1);
    }

    private void removeFirstColumn() {
        removeColumn(0);
    }

    /**
     * Removes the same position from the header list and every body row so they stay the same
     * length; the removeView override recycles each cell.
     */
    private void removeColumn(int column) {
        removeView((View) topRowViews.remove(column));
        for (Iterator it = bodyRows.iterator(); it.hasNext(); ) {
            List row = (List) it.next();
            removeView((View) row.remove(column));
        }
    }

    private void removeLastColumn() {
        removeColumn(topRowViews.size() - 1);
    }

    private void removeFirstRow() {
        removeRow(0);
    }

    private void removeRow(int row) {
        // Detaches the whole row list from bodyRows before removing its views, so the row indices
        // of later lists shift down by one.
        for (Iterator it = ((List) bodyRows.remove(row)).iterator(); it.hasNext(); ) {
            View view = (View) it.next();
            removeView(view);
        }
    }

    /**
     * Moves existing cells to the current offsets without creating or dropping any, then lays out
     * the overlays in the same order as onLayout. Setting layoutDirty afterwards makes the next
     * requested layout rebuild every cell.
     */
    private void layoutChildren() {
        View child;
        List row;
        int right;
        int bottom;
        int top;
        int x = 0 - offsetX;
        for (Iterator it = topRowViews.iterator(); it.hasNext(); ) {
            child = (View) it.next();
            right = x + adapter.getColumnWidth();
            child.layout(x, 0, right, adapter.getRowHeight());
            x = right;
        }
        // Body cells start one row height down so the header band stays free.
        top = adapter.getRowHeight() - offsetY;
        for (Iterator it = bodyRows.iterator(); it.hasNext(); ) {
            row = (List) it.next();
            bottom = top + adapter.getRowHeight();
            x = 0 - offsetX;
            for (Iterator itr = row.iterator(); itr.hasNext(); ) {
                child = (View) itr.next();
                right = x + adapter.getColumnWidth();
                child.layout(x, top, right, bottom);
                x = right;
            }
            top = bottom;
        }

        // Content pixel position of the first visible column and row, e.g. firstColumn 3 at width
        // 100 gives 300; overlay views subtract it and the offsets to find their on-screen
        // position.
        int firstTaskBgsX = (firstColumn * adapter.getColumnWidth());
        int firstTaskBgsY = (firstRow * adapter.getRowHeight());

        //Draw Backgrounds First
        layoutTaskBgs(firstTaskBgsX, firstTaskBgsY);
        //Task View
        layoutTaskViews(firstTaskBgsX, firstTaskBgsY);
        //Name Task View
        layoutTaskNames(firstTaskBgsX, firstTaskBgsY);
        //Scroll Buttons
        layoutScrollButtons(firstTaskBgsY);

        layoutDirty = true;

        invalidate();

    }

    /**
     * Overlay views and scroll buttons are removed too; the layout helpers add them back because
     * indexOfChild then no longer finds them.
     */
    private void clearAllViews() {
        topRowViews.clear();
        bodyRows.clear();
        removeAllViews();
    }

    /**
     * Limits offsets relative to the first visible index. A negative offset can go back at most to
     * column 0. A positive offset can reach at most the width of the remaining columns minus the
     * viewport: 10 columns of 100, firstColumn 4 and viewWidth 350 allow 600 - 350 = 250.
     * Vertically, rowCount 10, height 40, firstRow 2 and viewHeight 200 allow (7 * 40 - 200) + 40
     * = 120. This clamping is also what reduces Integer.MAX_VALUE offsets from onMeasure to the
     * end position.
     */
    private void clampOffsets() {
        if (offsetX != 0) {
            if (offsetX < 0) {
                offsetX = Math.max(offsetX, -(firstColumn * adapter.getColumnWidth()));
            } else {
                offsetX = Math.min(offsetX, Math.max(0,
                        (((columnCount - firstColumn) * adapter.getColumnWidth()) - viewWidth)));
            }
        }
        if (offsetY != 0) {
            if (offsetY < 0) {
                offsetY = Math.max(offsetY, -(firstRow * adapter.getRowHeight()));
            } else {
                offsetY = Math.min(offsetY,
                        Math.max(0, ((((rowCount - firstRow - 1) * adapter.getRowHeight()) - viewHeight) + adapter.getRowHeight())));
            }
        }
    }

    /**
     * Bottom edge in view coordinates of the last built row, counting the header; scrollBy
     * compares it with viewHeight to decide whether to add or drop rows.
     */
    private int getFilledHeight() {
        return adapter.getRowHeight() + (bodyRows.size() * adapter.getRowHeight()) - offsetY;
    }

    private int getFilledWidth() {
        return (topRowViews.size() * adapter.getColumnWidth()) - offsetX;
    }

    /**
     * Total content width minus the viewport, never negative; it bounds flings and is checked
     * against the current scroll in onMeasure.
     */
    private int getMaxScrollX() {
        return Math.max(0, (columnCount * adapter.getColumnWidth()) - viewWidth);
    }

    /**
     * rowCount includes the header row, so this spans the full content height including the
     * header.
     */
    private int getMaxScrollY() {
        return Math.max(0, (rowCount * adapter.getRowHeight()) - viewHeight);
    }

    private void appendRow() {
        int row = bodyRows.size();
        // The next row below the last built one is adapter row firstRow + 1 + size, following the
        // bodyRows numbering.
        insertRow(firstRow + row + 1, row);
    }

    private void prependColumn() {
        // Builds the column left of the current first one; the caller decrements firstColumn
        // afterwards so the indices stay in step.
        insertColumn(firstColumn - 1, 0);
    }

    /**
     * Creates the header cell and one body cell per built row, numbering body rows from firstRow +
     * 1 in bodyRows order. The new cells are inserted at the same position in every list.
     */
    private void insertColumn(int column, int position) {
        int row = 1 + firstRow;
        View child = makeCell(0, column, adapter.getColumnWidth(), adapter.getRowHeight());
        topRowViews.add(position, child);
        View child2;
        for (Iterator it = bodyRows.iterator(); it.hasNext(); row++) {
            List items = (List) it.next();
            child2 = makeCell(row, column, adapter.getColumnWidth(), adapter.getRowHeight());
            items.add(position, child2);
        }
    }

    private void appendColumn() {
        int size = topRowViews.size();
        insertColumn(firstColumn + size, size);
    }

    /**
     * Header cells are inserted five places before the end of the child list, while body cells go
     * to index 0. As a result, body cells draw beneath everything added after them.
     */
    private void addCellView(View child, int row, int column) {
        // find if it is the first row or not, if so we need to handle it differently
        if (row == 0) {
            addView(child, getChildCount() - 5);
        } else {
            addView(child, 0);
        }
    }

    private void prependRow() {
        // Adapter row firstRow sits just above bodyRows.get(0); when firstRow is 0 that is the
        // header, which insertRow refuses.
        insertRow(firstRow, 0);
    }

    private void insertRow(int row, int insertPos) {
        // Row 0 is the header and lives in topRowViews, so it is never built as a body row.
        if (row == 0) {
            return;
        }

        // Builds exactly as many cells as there are built columns, keeping the new row parallel to
        // topRowViews.
        int endCol = firstColumn + topRowViews.size();
        List rowItems = new ArrayList();

        View child;
        for (int col = firstColumn; col < endCol; col++) {
            child = makeCell(row, col, adapter.getColumnWidth(), adapter.getRowHeight());
            rowItems.add(child);
        }
        bodyRows.add(insertPos, rowItems);
    }

    /**
     * Folds whole cells of each offset into the first index, so cell building starts at the right
     * column and row.
     */
    private void updateIndices() {
        int[] cord = computeIndex(offsetX, firstColumn, adapter.getColumnWidth());
        offsetX = cord[0];
        firstColumn = cord[1];
        cord = computeIndex(offsetY, firstRow, adapter.getRowHeight());
        offsetY = cord[0];
        firstRow = cord[1];
    }

    /**
     * Shifts whole cells between offset and index. offset 250, first 1 and dimension 100 give
     * first 3 and offset 50. offset -130 and first 5 give first 3 and offset 70. A positive offset
     * equal to the dimension is left unchanged.
     */
    private int[] computeIndex(int offset, int first, int dimension) {
        if (offset != 0) {
            if (offset > 0) {
                while (dimension < offset) {
                    first++;
                    offset -= dimension;
                }
            } else {
                while (offset < 0) {
                    first--;
                    offset += dimension;
                }
            }
        }
        return new int[]{offset, first};
    }

    private void initDensity() {
        density = getResources().getDisplayMetrics().density;
        // A rebuild is pending from the start, so scrollBy calls made before the first layout only
        // store offsets.
        needsRebuild = true;
        layoutDirty = false;
    }

    private void initTouch() {
        flingRunnable = new FlingRunnable(getContext());
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        // Scaled platform values, so touch thresholds follow the device density.
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    private void initHelper() {
        gestureHelper = new GestureHelper(getContext());
        // The view serves as both the helper's scroll callback and its gesture callback.
        gestureHelper.setScrollCallback(this);
        gestureHelper.setGestureCallback(this);
    }

    /**
     * Builds the left-arrow and right-arrow button sets for task rows 1 onward. Each button is
     * tagged with its row, so drawChild clips it below the header. Each one scrolls to the
     * matching bar, which requires taskViews to be built first with at least getTaskRowCount() - 1
     * entries.
     */
    private void buildScrollButtons(){

        leftScrollButtons.clear();
        rightScrollButtons.clear();

        for(int i = 1; i<adapter.getTaskRowCount();i++){
            ScrollButton sl = new ScrollButton(getContext());
            sl.setTag(R.id.tag_row, i);
            leftScrollButtons.add(sl);

            // Left buttons show only the left arrow; the second loop gives right buttons only the
            // right arrow.
            sl.findViewById(R.id.ic_to_left).setVisibility(View.VISIBLE);
            sl.findViewById(R.id.ic_to_right).setVisibility(View.GONE);

            sl.setOnClickListener(new ScrollToTaskListener((TaskView) taskViews.get(i-1)));

        }

        for(int i = 1; i<adapter.getTaskRowCount();i++){
            ScrollButton sl = new ScrollButton(getContext());
            sl.setTag(R.id.tag_row, i);
            rightScrollButtons.add(sl);

            sl.findViewById(R.id.ic_to_left).setVisibility(View.GONE);
            sl.findViewById(R.id.ic_to_right).setVisibility(View.VISIBLE);

            sl.setOnClickListener(new ScrollToTaskListener((TaskView) taskViews.get(i-1)));

        }


    }

    private void refreshTaskBgs(){
        taskBgViews.clear();
        // The adapter supplies a new list; old views stay children until the next rebuild's
        // clearAllViews removes them.
        taskBgViews = adapter.buildTaskBackgrounds();
    }

    /**
     * One name per task row excluding the header. Each name is positioned from its bar's left edge
     * and width, so it must run after buildTaskViews.
     */
    private void buildTaskNames(){

        int taskRowCount = adapter.getTaskRowCount() - 1;
        taskNameViews.clear();

        for (int i = 0; i<taskRowCount; i++){
            TaskNameView taskView = adapter.getTaskNameView(i, ((TaskView) taskViews.get(i)).getMyLeft(), ((TaskView) taskViews.get(i)).getMyWidth());

            taskNameViews.add(taskView);

            taskView.setOnClickListener(new TaskNameClickListener(taskView.getTask()));

        }

    }

    private void buildTaskViews(){

        taskViews.clear();
        // Each bar gets a click listener that reports its own task to the selection listener.
        taskViews = adapter.buildTaskViews(this);

        Iterator<TaskView> itr = taskViews.iterator();
        while(itr.hasNext())
        {
            TaskView entry = itr.next();
            entry.setOnClickListener(new TaskClickListener(entry.getTask()));
        }

    }

    /**
     * Order matters: names and scroll buttons read from taskViews, so bars must be rebuilt before
     * them.
     */
    private void refreshAll(){

        refreshTaskBgs();
        buildTaskViews();
        buildTaskNames();
        buildScrollButtons();

    }

    /**
     * Builds body rows from firstRow + 1 downward until the view is full. For each row it builds
     * columns across until the width is covered. With row height 40, offsetY 10 and viewHeight
     * 100, rows start at 30 and 70, and the loop stops at 110.
     */
    private void fillRows() {

        View child;
        List row;
        int right;
        int bottom;
        int top = adapter.getRowHeight() - offsetY;
        int left;
        for (int rowIndex = firstRow + 1; rowIndex < rowCount && top < viewHeight; rowIndex++) {
            bottom = top + adapter.getRowHeight();
            left = 0 - offsetX;
            row = new ArrayList();
            for (int col = firstColumn; col < columnCount && left < viewWidth; col++) {
                right = left + adapter.getColumnWidth();
                child = addCell(rowIndex, col, left, top, right, bottom);
                row.add(child);
                left = right;
            }
            bodyRows.add(row);
            top = bottom;
        }
    }

    /**
     * Resets scroll to the origin and rebuilds overlays immediately; the cells themselves are
     * built in the layout that requestLayout triggers.
     */
    public void setAdapter(GanttTableAdapter adapter, TaskSelectListener listener) {

        if(this.listener == null){
            this.listener = listener;
        }

        // The old adapter stops notifying this view before the new one is registered.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }

        this.adapter = adapter;

        dataObserver = new AdapterDataObserver();
        this.adapter.registerDataSetObserver(dataObserver);
        viewRecycler = new ViewRecycler(adapter.getViewTypeCount());
        offsetX = 0;
        offsetY = 0;
        firstColumn = 0;
        firstRow = 0;
        needsRebuild = true;

        refreshAll();
        requestLayout();
    }

    /**
     * Moves back by a fixed count of column widths that depends on the date type: 30 for DAY, 4.3
     * truncated to int for WEEK, 12 for MONTH. Columns of 50 in WEEK mode scroll by -215.
     * scrollBy's clamping stops the move at column 0.
     */
    public void scrollLeft(){

        switch (adapter.getDateType()) {
            case DAY:
                scrollBy(adapter.getColumnWidth() * (-30), 0);
                break;
            case WEEK:
                scrollBy((int)(adapter.getColumnWidth() * -4.3F), 0);
                break;
            case MONTH:
                scrollBy(adapter.getColumnWidth() * (-12), 0);
                break;
        }

    }

    /**
     * Puts the adapter, every overlay and the gesture helper back to DAY mode and zoom 1. It
     * zeroes the touch points and the pixel offsets, but leaves firstColumn and firstRow as they
     * are.
     */
    public void resetZoom(){

        adapter.setDateType(GanttDateType.DAY);
        adapter.setDateType(GanttDateType.DAY);

        Iterator<TaskBgView> itrBg = taskBgViews.iterator();

        while(itrBg.hasNext())
        {
            TaskBgView entry = itrBg.next();
            entry.setZoom(1F);
            entry.setGanttDateType(GanttDateType.DAY);
        }

        Iterator<TaskView> itr = taskViews.iterator();

        while(itr.hasNext())
        {
            TaskView entry = itr.next();
            entry.setZoom(1F);
            entry.setGanttDateType(GanttDateType.DAY);
        }

        Iterator<TaskNameView> itrName = taskNameViews.iterator();

        while(itrName.hasNext())
        {
            TaskNameView entry = itrName.next();
            entry.setZoom(1F);
            entry.setGanttDateType(GanttDateType.DAY);
        }

        downX = 0;
        downY = 0;
        offsetX = 0;
        offsetY = 0;
        gestureHelper.setZoom(1F);
        adapter.setScale(1F);
    }

    /**
     * Mirror of scrollLeft with positive distances; clamping stops it at the last column.
     */
    public void scrollRight(){

        switch (adapter.getDateType()) {
            case DAY:
                scrollBy(adapter.getColumnWidth() * 30, 0);
                break;
            case WEEK:
                scrollBy((int)(adapter.getColumnWidth() * 4.3F), 0);
                break;
            case MONTH:
                scrollBy(adapter.getColumnWidth() * 12, 0);
                break;
        }

    }

    /**
     * Picks the date type from the zoom factor. Below 0.8 selects MONTH, and strictly between 0.8
     * and 0.9 selects WEEK. Anything else selects DAY, including exactly 0.8; for example, 0.85
     * selects WEEK. The chosen type is pushed to the adapter and every overlay, then the scale and
     * zoom are applied. The next layout is flagged to rebuild the cells.
     */
    public synchronized void applyZoom(float zoom){

        if(zoom < 0.8){

            adapter.setDateType(GanttDateType.MONTH);

            Iterator<TaskBgView> itr = taskBgViews.iterator();
            while(itr.hasNext())
            {
                TaskBgView entry = itr.next();
                entry.setGanttDateType(GanttDateType.MONTH);
            }

            Iterator<TaskView> itrTask = taskViews.iterator();
            while(itrTask.hasNext())
            {
                TaskView entry = itrTask.next();
                entry.setGanttDateType(GanttDateType.MONTH);
            }

            Iterator<TaskNameView> itrName = taskNameViews.iterator();
            while(itrName.hasNext())
            {
                TaskNameView entry = itrName.next();
                entry.setGanttDateType(GanttDateType.MONTH);
            }

        }else if(zoom < 0.9 && zoom > 0.8){

            adapter.setDateType(GanttDateType.WEEK);

            Iterator<TaskBgView> itr = taskBgViews.iterator();
            while(itr.hasNext())
            {
                TaskBgView entry = itr.next();
                entry.setGanttDateType(GanttDateType.WEEK);
            }

            Iterator<TaskView> itrTask = taskViews.iterator();
            while(itrTask.hasNext())
            {
                TaskView entry = itrTask.next();
                entry.setGanttDateType(GanttDateType.WEEK);
            }


            Iterator<TaskNameView> itrName = taskNameViews.iterator();
            while(itrName.hasNext())
            {
                TaskNameView entry = itrName.next();
                entry.setGanttDateType(GanttDateType.WEEK);
            }

        }else{

            adapter.setDateType(GanttDateType.DAY);

            Iterator<TaskBgView> itr = taskBgViews.iterator();
            while(itr.hasNext()){
                TaskBgView entry = itr.next();
                entry.setGanttDateType(GanttDateType.DAY);
            }

            Iterator<TaskView> itrTask = taskViews.iterator();
            while(itrTask.hasNext())
            {
                TaskView entry = itrTask.next();
                entry.setGanttDateType(GanttDateType.DAY);
            }

            Iterator<TaskNameView> itrName = taskNameViews.iterator();
            while(itrName.hasNext()){
                TaskNameView entry = itrName.next();
                entry.setGanttDateType(GanttDateType.DAY);
            }
        }

        // Scale goes to the adapter before the overlays get their zoom; layoutDirty then makes the
        // next onLayout rebuild the cells.
        adapter.setScale(zoom);

        Iterator<TaskView> itr = taskViews.iterator();
        while(itr.hasNext())
        {
            TaskView entry = itr.next();
            entry.setZoom(zoom);
        }

        Iterator<TaskNameView> itrName = taskNameViews.iterator();
        while(itrName.hasNext())
        {
            TaskNameView entry = itrName.next();
            entry.setZoom(zoom);
        }

        Iterator<TaskBgView> itrBg = taskBgViews.iterator();
        while(itrBg.hasNext()){
            TaskBgView entry = itrBg.next();
            entry.setZoom(zoom);
        }

        layoutDirty = true;
        invalidate();

    }

    /**
     * Gesture progress only needs a redraw; scrolling and zoom are applied from onTouchEvent.
     */
    @Override
    public void onProgress(float x, float y, float degrees) {

        invalidate();

    }

    /**
     * pos counts task rows from 1 and maps to button index pos - 1; showing the left button and
     * hiding the right applies only when pos is within both lists.
     */
    @Override
    public void onTaskClick(int pos) {

        if(leftScrollButtons.size() >= pos){

            if(rightScrollButtons.size() >= pos){

                ((ScrollButton) rightScrollButtons.get(pos - 1)).setVisibility(View.GONE);
                ((ScrollButton) leftScrollButtons.get(pos - 1)).setVisibility(View.VISIBLE);

            }

        }

    }

    /**
     * Hides both buttons of the row, using the same 1-based index as onTaskClick.
     */
    @Override
    public void onTaskLongClick(int pos) {

        if(leftScrollButtons.size() >= pos){

            if(rightScrollButtons.size() >= pos) {

                ((ScrollButton) rightScrollButtons.get(pos - 1)).setVisibility(View.GONE);
                ((ScrollButton) leftScrollButtons.get(pos - 1)).setVisibility(View.GONE);

            }

        }

    }

    /**
     * Scrolls horizontally by the bar's current left edge within this view, which brings that edge
     * to x 0 unless clamping stops it first.
     */
    public class ScrollToTaskListener implements View.OnClickListener {

        TaskView taskView;

        public ScrollToTaskListener(TaskView taskView){
            this.taskView = taskView;
        }

        @Override
        public void onClick(View view){
            // The click is passed to ViewClickInjector before scrolling.
            ViewClickInjector.viewOnClick(this, view);
            int left = taskView.getLeft();
            scrollBy(left, 0);
        }
    }

    /**
     * Reads the table's listener at click time, so a listener set after the bar was built still
     * receives the task.
     */
    public class TaskClickListener implements View.OnClickListener {

        private GanttTask task;

        public TaskClickListener(GanttTask task){
            this.task = task;
        }

        @Override
        public void onClick(View view){
            ViewClickInjector.viewOnClick(this, view);

            if(listener != null){
                listener.onTaskSelected(task);
            }

        }
    }

    /**
     * Same selection path as bar clicks, used for name views.
     */
    public class TaskNameClickListener implements View.OnClickListener {

        private GanttTask task;

        public TaskNameClickListener(GanttTask task){
            this.task = task;
        }

        @Override
        public void onClick(View view){
            ViewClickInjector.viewOnClick(this, view);

            if(listener != null){
                listener.onTaskSelected(task);
            }

        }

    }

    /**
     * Upward scrolling is reported while the helper's content top is not at 0; downward while the
     * content bottom extends past the container.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            int view = gestureHelper.getContentRect().top;
            return view != 0;
        } else {
            int view = gestureHelper.getContentRect().bottom;
            return view > (gestureHelper.getContainerRect().bottom);
        }
    }

    /**
     * Scroll bar thumb length computed from the width beside one column: (viewWidth - w)^2 / (w *
     * (columnCount - 1)). With viewWidth 500, w 100 and 11 columns this gives 400 / 1000 * 400 =
     * 160.
     */
    @Override protected int computeHorizontalScrollExtent() {
        float currentColumnWidth = viewWidth - adapter.getColumnWidth();
        float scrollExtent = Math.round(currentColumnWidth / (adapter.getColumnWidth() * (columnCount -1)) * (currentColumnWidth));
        return Math.round(scrollExtent);

    }

    /**
     * Scales the scroll fraction onto the track left beside the thumb and shifts it by one column
     * width. With scroll 500 out of max 600, extent 160 and viewWidth 500, this gives 100 +
     * round(0.833 * 240) = 300.
     */
    @Override protected int computeHorizontalScrollOffset() {
        float scrollProportion = getActualScrollX() / (float)(adapter.getColumnWidth() * columnCount - viewWidth);
        float scrollMax = (float) (viewWidth - adapter.getColumnWidth() - computeHorizontalScrollExtent());
        return adapter.getColumnWidth() + Math.round(scrollProportion * scrollMax);
    }

    /**
     * Uses the gesture helper's content rectangle as the range and widens it when the content is
     * dragged past either end, so the thumb stays inside the track.
     */
    @Override public int computeHorizontalScrollRange() {
        int contentWidth = gestureHelper.getContentRect().right;
        int contentLeft = -gestureHelper.getContentRect().left;
        int maxDist = Math.max(0, contentWidth - viewWidth);
        if (contentLeft < 0) {
            contentWidth -= contentLeft;
        } else if (contentLeft > maxDist) {
            contentWidth += (contentLeft - maxDist);
        }
        return contentWidth;
    }

    /**
     * Vertical counterpart of the horizontal extent, using row height and rowCount.
     */
    @Override protected int computeVerticalScrollExtent() {
        float currentRowHeight = viewHeight - adapter.getRowHeight();
        float scrollExtent = Math.round(currentRowHeight / (adapter.getRowHeight() * (rowCount -1)) * (currentRowHeight));
        return Math.round(scrollExtent);
    }

    /**
     * Vertical counterpart of the horizontal offset, leaving room for the header row height.
     */
    @Override protected int computeVerticalScrollOffset() {
        float scrollProportion = getActualScrollY() / (float)(adapter.getRowHeight() * rowCount - viewHeight);
        float scrollMax = (float) (viewHeight - adapter.getRowHeight() - computeVerticalScrollExtent());
        return adapter.getRowHeight() + Math.round(scrollProportion * scrollMax);
    }

    @Override public int computeVerticalScrollRange() {
        int contentHeight = gestureHelper.getContentRect().bottom;
        int contentTop = -gestureHelper.getContentRect().top;
        int maxDist = Math.max(0, contentHeight - viewHeight);
        if (contentTop < 0) {
            contentHeight -= contentTop;
        } else if (contentTop > maxDist) {
            contentHeight += (contentTop - maxDist);
        }
        return contentHeight;
    }

    /**
     * Shows the right button and hides the left for task row pos, using the same 1-based mapping
     * as onTaskClick.
     */
    @Override
    public void onTaskCheck(int pos) {

        if(leftScrollButtons.size() >= pos){

            if(rightScrollButtons.size() >= pos) {

                ((ScrollButton) rightScrollButtons.get(pos - 1)).setVisibility(View.VISIBLE);
                ((ScrollButton) leftScrollButtons.get(pos - 1)).setVisibility(View.GONE);

            }

        }

    }

    /**
     * The gesture helper sees every event before interception and child dispatch, so pinch
     * tracking works even while a child handles a tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureHelper.dispatchTouch(this, event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Cells with row 0 (the header) get a full-canvas clip. Body cells, overlay views without a
     * row tag, and scroll buttons tagged with their row are all clipped to below the header band.
     * Nothing scrolled under it can paint over the header.
     */
    @Override protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean changed;

        Integer row = (Integer) child.getTag(R.id.tag_row);
        Integer column = (Integer) child.getTag(R.id.tag_column);

        if (row == null) {
            canvas.save();
            canvas.clipRect(0, adapter.getRowHeight(), canvas.getWidth(), canvas.getHeight());
            changed = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
        } else if (row == 0) {
            canvas.save();
            canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight());
            changed = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
        } else {
            canvas.save();
            canvas.clipRect(0, adapter.getRowHeight(), canvas.getWidth(), canvas.getHeight());
            changed = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
        }
        return changed;
    }

    /**
     * Total horizontal scroll in pixels: firstColumn 3, width 100 and offsetX 40 give 340.
     */
    public int getActualScrollX() {
        return offsetX + (adapter.getColumnWidth() * firstColumn);
    }

    /**
     * Total vertical scroll in pixels, counted from the top of body row 1.
     */
    public int getActualScrollY() {
        return offsetY + (adapter.getRowHeight() * firstRow);
    }

    /**
     * Lets taps reach bars, names and buttons, and takes over the stream once the finger moves
     * beyond touchSlop on either axis. With a slop of 8, a 10-pixel move is intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                if (Math.abs(downX - newX) > this.touchSlop || Math.abs(downY - newY) > this.touchSlop) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Full rebuild sequence: clear all children, read the viewport, clamp then normalize the
     * offsets, build the header and body cells, then lay out the overlays. Clamping must come
     * before updateIndices so that Integer.MAX_VALUE offsets are cut down first.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (needsRebuild || changed || layoutDirty) {
            needsRebuild = false;
            layoutDirty = false;
            clearAllViews();
            // With no adapter the view is left empty after clearing.
            if (adapter == null) {
                return;
            }

            viewWidth = r - l;
            viewHeight = b - t;
            clampOffsets();
            updateIndices();
            fillTopRow();
            fillRows();

            int firstTaskBgsX = (firstColumn * adapter.getColumnWidth());
            int firstTaskBgsY = (firstRow * adapter.getRowHeight());

            //Backgrounds
            layoutTaskBgs(firstTaskBgsX, firstTaskBgsY);
            //Task Views
            layoutTaskViews(firstTaskBgsX, firstTaskBgsY);
            //Task Names
            layoutTaskNames(firstTaskBgsX, firstTaskBgsY);
            //Left Right Buttons
            layoutScrollButtons(firstTaskBgsY);

            invalidate();

        }
    }

    /**
     * Also refreshes columnCount and rowCount from the adapter, so these must be measured before
     * any layout uses them. AT_MOST sizes shrink to the content, and UNSPECIFIED uses the full
     * content size.
     */
    @Override
    protected void onMeasure(int wms, int hms) {
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(wms);
        int heightMode = MeasureSpec.getMode(hms);
        int widthSize = MeasureSpec.getSize(wms);
        int heightSize = MeasureSpec.getSize(hms);
        if (adapter != null) {
            columnCount = adapter.getColumnCount();
            rowCount = adapter.getTaskRowCount();
            if (widthMode == View.MeasureSpec.AT_MOST) {
                width = Math.min(widthSize, columnCount * adapter.getColumnWidth());
            } else if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                width = columnCount * adapter.getColumnWidth();
            } else {
                width = widthSize;
            }
            if (heightMode == View.MeasureSpec.AT_MOST) {
                height = Math.min(heightSize, rowCount * adapter.getRowHeight());
            } else if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                height = rowCount * adapter.getRowHeight();
            } else {
                height = heightSize;
            }
        } else if (heightMode == MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.UNSPECIFIED) {
            width = 0;
            height = 0;
        } else {
            height = heightSize;
            width = widthSize;
        }
        // When the stored position lies past the current content, for example after rows were
        // removed, the index resets to 0. The offset is set to Integer.MAX_VALUE, which
        // clampOffsets in onLayout cuts to the last valid position.
        if (firstRow >= rowCount || getMaxScrollY() - getActualScrollY() < 0) {
            firstRow = 0;
            offsetY = Integer.MAX_VALUE;
        }
        if (firstColumn >= columnCount || getMaxScrollX() - getActualScrollX() < 0) {
            firstColumn = 0;
            offsetX = Integer.MAX_VALUE;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Every event feeds the velocity tracker and the gesture helper first, and the method always
     * returns true so the whole gesture stays here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        gestureHelper.handleTouch(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts a running fling so the finger takes control at once.
                if (!flingRunnable.isFlingStopped()) flingRunnable.stopFling();
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                // The delta is the previous point minus the new one, so dragging the finger left
                // scrolls the content right.
                int dX = downX - newX;
                int dY = downY - newY;
                downX = newX;
                downY = newY;
                scrollBy(dX, dY);

                // Zoom is applied and layout requested on every move, so the cells are rebuilt at
                // the current scale while pinching.
                applyZoom(gestureHelper.getZoom());
                requestLayout();

                break;
            case MotionEvent.ACTION_UP:
                VelocityTracker vt = velocityTracker;
                // Velocity in pixels per second, capped at maxFlingVelocity; a fling starts when
                // either axis exceeds the minimum.
                vt.computeCurrentVelocity(1000, maxFlingVelocity);
                final int vX = (int) vt.getXVelocity();
                final int vY = (int) vt.getYVelocity();
                if (Math.abs(vX) > minFlingVelocity || Math.abs(vY) > minFlingVelocity) {
                    // The fling runs over absolute scroll positions bounded by the maximum scroll
                    // on each axis.
                    flingRunnable.startFling(getActualScrollX(), getActualScrollY(), vX, vY,
                            getMaxScrollX(), getMaxScrollY());
                } else if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                applyZoom(gestureHelper.getZoom());
                requestLayout();

                break;
        }
        return true;
    }

    /**
     * Cells removed by removeRow and removeColumn go back to the pool for their type tag, which
     * makeCell set.
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);

        Integer type = (Integer) view.getTag(R.id.tag_type_view);

        if (type != -1) {
            viewRecycler.recycle(view, type);
        }

    }

    /**
     * On data change the overlays are rebuilt, given the current zoom and date type, and the next
     * layout rebuilds all cells.
     */
    private class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            refreshAll();
            applyZoom(gestureHelper.getZoom());

            needsRebuild = true;
            GanttTable.this.requestLayout();
        }

        @Override
        public void onInvalidated() {
        }
    }

    /**
     * While a rebuild is pending, offsets only accumulate for onLayout to normalize. Otherwise,
     * after clamping, whole columns and rows are dropped from the side that scrolled away and
     * added on the side that came into view. In the end one cell is built for each visible slot.
     * For example, with width 100 and offsetX 20, scrollBy(-50) gives -30; one column is then
     * prepended, leaving offsetX at 70.
     */
    @Override
    public void scrollBy(int x, int y) {
        offsetX += x;
        offsetY += y;
        if (needsRebuild) {
            return;
        }
        clampOffsets();
        if (offsetX != 0) {
            if (offsetX > 0) {
                // Leading columns that have scrolled fully out are dropped and their width moved
                // from the offset into firstColumn.
                while (adapter.getColumnWidth() < offsetX) {
                    if (!topRowViews.isEmpty()) removeFirstColumn();
                    offsetX -= adapter.getColumnWidth();
                    firstColumn++;
                }

                // New columns are appended on the right until the built width covers the viewport.
                while (getFilledWidth() < viewWidth) {
                    appendColumn();
                }
            } else {
                // Trailing columns no longer needed to cover the viewport are dropped first.
                while (!topRowViews.isEmpty() && (getFilledWidth() - adapter.getColumnWidth() >= viewWidth)) {
                    removeLastColumn();
                }
                // If every column was dropped, the indices are recomputed and the columns rebuilt
                // from the new first column rather than prepended one by one.
                if (topRowViews.isEmpty()) {
                    while (offsetX < 0) {
                        firstColumn--;
                        offsetX += adapter.getColumnWidth();
                    }
                    while (getFilledWidth() < viewWidth) {
                        appendColumn();
                    }
                } else {
                    // Each negative offset step adds the column to the left before the index
                    // moves, matching prependColumn's numbering.
                    while (offsetX < 0) {
                        prependColumn();
                        firstColumn--;
                        offsetX += adapter.getColumnWidth();
                    }
                }
            }
        }
        if (offsetY != 0) {
            if (offsetY > 0) {
                // Vertical counterpart of the column logic: leading rows that scroll away are
                // dropped and counted into firstRow.
                while (adapter.getRowHeight() < offsetY) {
                    if (!bodyRows.isEmpty()) removeFirstRow();
                    offsetY -= adapter.getRowHeight();
                    firstRow++;
                }

                while (getFilledHeight() < viewHeight) {
                    appendRow();
                }
            } else {
                while (!bodyRows.isEmpty() && (getFilledHeight() - adapter.getRowHeight() >= viewHeight)) {
                    removeLastRow();
                }
                // With no rows left, firstRow is recomputed and the rows refilled downward from
                // there.
                if (bodyRows.isEmpty()) {
                    while (offsetY < 0) {
                        firstRow--;
                        offsetY += adapter.getRowHeight();
                    }
                    while (getFilledHeight() < viewHeight) {
                        appendRow();
                    }
                } else {
                    while (offsetY < 0) {
                        prependRow();
                        firstRow--;
                        offsetY += adapter.getRowHeight();
                    }
                }
            }
        }
        // Positions everything at the new offsets and briefly shows the scroll bars.
        layoutChildren();
        awakenScrollBars(0);
    }

    /**
     * Turns an absolute pixel position into a delta from the current scroll, e.g. target 500 with
     * firstColumn 3, width 100 and offsetX 40 scrolls by 160. Before the first rebuild the raw
     * values are stored with index 0 and split later by updateIndices.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (needsRebuild) {
            offsetX = x;
            firstColumn = 0;
            offsetY = y;
            firstRow = 0;
        } else {
            scrollBy(x - (firstColumn * adapter.getColumnWidth()) - offsetX,
                    y - (firstRow * adapter.getRowHeight()) - offsetY);
        }
    }

    /**
     * Drives a Scroller over absolute scroll positions and reposts itself each frame. lastX and
     * lastY hold the previous frame's position, so each run passes scrollBy only the step since
     * then.
     */
    private class FlingRunnable implements Runnable {

        private int lastX;
        private int lastY;
        private final Scroller scroller;

        FlingRunnable(Context ctx) {
            lastX = 0;
            lastY = 0;
            scroller = new Scroller(ctx);
        }

        void stopFling() {
            if (!scroller.isFinished()) scroller.forceFinished(true);
        }

        boolean isFlingStopped() {
            return scroller.isFinished();
        }

        void startFling(int startX, int startY, int vX, int vY, int maxX, int maxY) {
            // Limits the fling to the range from 0 to the maximum scroll on each axis.
            scroller.fling(startX, startY, vX, vY, 0, maxX, 0, maxY);
            lastX = startX;
            lastY = startY;
            post(this);
        }

        @Override public void run() {

            // A fling stopped by ACTION_DOWN ends the post chain here.
            if (scroller.isFinished()) return;

            boolean more = scroller.computeScrollOffset();
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            int dX = lastX - newX;
            int dY = lastY - newY;
            // Frames without movement skip scrollBy and the relayout it performs.
            if (dX != 0 || dY != 0) {
                scrollBy(dX, dY);
                lastX = newX;
                lastY = newY;
            }

            if (more) {
                GanttTable.this.post(this);
            }

        }
    }

}
