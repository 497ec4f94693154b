/*
 * Places a task's name label, with a status or expand/collapse icon, on the Gantt chart. bindTask
 * sets the text, measures it at the unzoomed size and stores its width and height, a left position
 * that puts its right edge at the viewport width, and its row top. layoutName then applies zoom
 * and scroll spans for the current date mode, keeps the label at least one cell inside the
 * parent's edges, refreshes the icon and calls layout. bindTask must run first, since updateIcon
 * and layoutName read the task and the start date it sets.
 */
package com.inqbarna.xganttable;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.inqbarna.tablefixheaders.R;
import com.inqbarna.xganttable.model.GanttDateType;

import java.util.Calendar;
import java.util.Date;

import gantt.GanttDateUtils;
import gantt.GanttTableAdapter;

import ganttmodel.GanttTask;

public class TaskNameView extends AppCompatTextView {
    private int width;
    private int height;
    /**
     * Unzoomed left position in pixels: viewport width minus label width.
     */
    private int startUnits;

    private int rowTop;
    private GanttTask task;
    private Rect textBounds;
    private int viewWidth, viewHeight;
    /**
     * Holds the chart start passed to bindTask or setStartDate; month mode reads it.
     */
    private Date startDate;
    /**
     * 字体大小
     */
    private int textSize = 14;
    /**
     * 当前缩放比例
     */
    private float zoom = 1;
    private GanttDateType dateType = GanttDateType.DAY;

    // 每个单位宽度
    private int unitWidth = GanttTableAdapter.BASE_CELL_WIDTH;
    private float density;

    public TaskNameView(Context context) {
        this(context, null);
    }

    public TaskNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        density = getResources().getDisplayMetrics().density;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * density);
        textBounds = new Rect();
    }

    public void setGanttDateType(GanttDateType ganttDateType){
        this.dateType = ganttDateType;
    }

    public void setStartDate(Date date){
        startDate = date;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public GanttTask getTask(){
        return this.task;
    }

    /**
     * Parent tasks get an open or closed arrow with zero padding. Leaf tasks get a finish or
     * delayed-finish icon with 9 units of left padding, or no icon with 22 when the status is any
     * other value or null. All sizes are density times zoom, so layoutName reruns this. Needs a
     * bound task.
     */
    private void updateIcon() {
        if (task.hasChild()) {
            setPadding(0, 0, 0, 0);
            if (task.isOpen()) {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_open);
                drawable.setBounds(0, 0, (int) (15 * density * zoom), (int) (13 * density * zoom));
                setCompoundDrawables(drawable, null, null, null);
                setCompoundDrawablePadding((int) (12 * density * zoom));
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_close);
                drawable.setBounds(0, 0, (int) (13 * density * zoom), (int) (15 * density * zoom));
                setCompoundDrawables(drawable, null, null, null);
                setCompoundDrawablePadding((int) (12 * density * zoom));
            }
        } else {
            if (task.getTaskStatus() != null) {
                switch (task.getTaskStatus()) {
                    case IN_TIME:
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_finish);
                        drawable.setBounds(0, 0, (int) (12 * density * zoom), (int) (12 * density * zoom));
                        setCompoundDrawables(drawable, null, null, null);
                        setCompoundDrawablePadding((int) (6 * density * zoom));
                        setPadding((int) (9 * density * zoom), 0, 0, 0);
                        break;
                    case DELAY_FINISH:
                        Drawable drawable2 = getResources().getDrawable(R.drawable.ic_delay_finish);
                        drawable2.setBounds(0, 0, (int) (12 * density * zoom), (int) (12 * density * zoom));
                        setCompoundDrawables(drawable2, null, null, null);
                        setCompoundDrawablePadding((int) (6 * density * zoom));
                        setPadding((int) (9 * density * zoom), 0, 0, 0);
                        break;
                    default:
                        setCompoundDrawables(null, null, null, null);
                        setPadding((int) (22 * density * zoom), 0, 0, 0);
                        break;
                }
            } else {
                setCompoundDrawables(null, null, null, null);
                setPadding((int) (22 * density * zoom), 0, 0, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void layoutName(int spanLeft, int spanTop, int spanRight, int spanBottom, int parentWidth) {
        // The text is resized on every layout because zoom may have changed.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * density * zoom);
        int l = 0, t = 0;
        int currentWidth = (int) (width * zoom);
        int currentHeight = (int) (height * zoom);

        switch (dateType) {
            case DAY:
                // 日模式
                t = (int) (rowTop * zoom) - spanTop - spanBottom;
                l = (int) (startUnits * zoom) - spanLeft - spanRight;
                break;
            case WEEK:
                // 周模式
                t = (int) (rowTop * zoom) - spanTop - spanBottom;
                l = (int) (startUnits * zoom) - spanLeft - spanRight;
                // Week mode scales the day-mode position by WEEK_SCALE/7.
                l = (int) (l * GanttTableAdapter.WEEK_SCALE / 7.0F);
                break;
            case MONTH:
                // 月模式
                t = (int) (rowTop * zoom) - spanTop - spanBottom;
                int days = GanttDateUtils.daysInMonth(startDate);
                // Month mode takes the zoomed day width times days, minus spans, plus the label
                // width, times MONTH_SCALE/30. It then corrects for months not 30 days long by
                // (maxDay-30)/maxDay of a cell: +1/31 for 31 days, -2/28 for 28.
                l = (int) (((int) (-spanLeft - spanRight
                        + days * density * zoom * GanttTableAdapter.BASE_CELL_WIDTH)
                        + currentWidth)
                        * GanttTableAdapter.MONTH_SCALE / 30.0F);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                l = l + (int) ((float) (maxDay - 30) / maxDay
                        * GanttTableAdapter.BASE_CELL_WIDTH * density * zoom);
                break;
            default:
                break;
        }
        int spaceWidth = (int) (unitWidth * zoom * density);
        // Too far left: the label is pinned one cell from the left edge. Gravity is left unchanged
        // when neither branch applies.
        if (l < spaceWidth) {
            l = spaceWidth;
            // 设置内容左对齐，而本身视图已经和边缘有一定距离
            setGravity(Gravity.LEFT);
        } else if (l + currentWidth > parentWidth - spaceWidth) {
            // Moves the right edge to parentWidth - spaceWidth. Example: parent 1000, width 200,
            // margin 40, l 900 gives 900-140 = 760, so the right edge sits at 960.
            l = l - (l + currentWidth + spaceWidth - parentWidth);
            setGravity(Gravity.RIGHT);
        }
        // Runs before layout so the icon's size and padding match the current zoom.
        updateIcon();
        layout(l, t, l + currentWidth, t + currentHeight);
    }

    /**
     * A null task returns and keeps the earlier state. chartStart is stored as startDate, which
     * month mode uses.
     */
    public void bindTask(GanttTask task, Date chartStart, int column,
                         int viewPortWidth, int viewPortHeight) {
        if (task == null) {
            return;
        }
        this.viewWidth = viewPortWidth;
        this.viewHeight = viewPortHeight;
        this.task = task;
        startDate = chartStart;
        setText(task.getTaskName());
        // Right gravity stays the default until layoutName clamps the label to an edge.
        setGravity(Gravity.RIGHT);
        updateIcon();

        // Measured at the unzoomed text size, and layoutName later multiplies the result
        // by zoom.
        TextPaint measurePaint = new TextPaint(getPaint());
        measurePaint.setTextSize(textSize * density);
        measurePaint.getTextBounds(task.getTaskName(), 0, task.getTaskName().length(), textBounds);
        // Adds 34 dp to the measured text width and 6 dp to its height.
        width = textBounds.width() + (int) (34 * density);
        height = textBounds.height() + (int) ((6 * density));

        // Example: viewport 1080 and label width 300 give 780, so the label ends at the viewport's
        // right edge.
        startUnits = viewWidth - width;
        // column rows, plus one row, plus half the gap between cell height and text size, in dp
        // times density.
        rowTop = (int) ((column * GanttTableAdapter.BASE_CELL_HEIGHT
                + GanttTableAdapter.BASE_CELL_HEIGHT + (GanttTableAdapter.BASE_CELL_HEIGHT - GanttTableAdapter.BASE_TEXT_SIZE) / 2)
                * density);

    }

}
