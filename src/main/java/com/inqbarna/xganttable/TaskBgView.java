/*
 * Draws one task's background bar on a Gantt chart as a filled rounded rectangle. bindTask turns
 * the task's plan start, plan end and real end times into an unzoomed pixel offset, width, height
 * and row top, measured in base cells times screen density, and picks a fill colour from the row's
 * parity. layoutBar converts those values into view bounds for the current date mode, zoom and
 * scroll spans, then calls layout. onDraw paints inside those bounds. bindTask must run before
 * layoutBar or onDraw, because both read the fields it sets.
 */
package com.inqbarna.xganttable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.inqbarna.tablefixheaders.R;
import com.inqbarna.xganttable.model.GanttDateType;

import java.util.Calendar;
import java.util.Date;

import gantt.GanttDateUtils;
import gantt.GanttTableAdapter;

import ganttmodel.GanttTask;

public class TaskBgView extends View {
    /**
     * Bounds last passed to layout(). onDraw sizes its shapes from their differences, so layoutBar
     * must set them before any drawing.
     */
    private int layoutTop, layoutBottom, layoutLeft, layoutRight;

    private Paint paint;
    private GanttTableAdapter config;
    private float density;

    /**
     * 当前缩放比例
     */
    private float zoom = 1;

    private GanttDateType dateType = GanttDateType.DAY;

    private GanttTask task;
    /**
     * Unzoomed pixel values set by bindTask: width covers the task's day span, leftOffset is its
     * start relative to the chart start, and rowTop is its vertical start.
     */
    private int width, height, leftOffset, rowTop;

    Date startDate;
    Date planEndDate;
    Date reportedEndDate;
    Date realEndDate;
    Date now;
    Date chartStart;

    RectF bounds;
    /**
     * Set to 10 dp in bindTask and multiplied by zoom when drawing.
     */
    protected int cornerRadius;

    public TaskBgView(Context context, GanttTableAdapter config) {
        this(context, null, config);
    }

    public TaskBgView(Context context, AttributeSet attrs, GanttTableAdapter config) {
        super(context, attrs);
        this.config = config;
        initView();
    }

    public void initView() {
        density = getResources().getDisplayMetrics().density;
        bounds = new RectF();
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.task_bg_1));
        paint.setStrokeWidth(20);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Computes the bar's zoomed bounds in the parent's coordinates and applies them with layout().
     * spanLeft and spanRight are both subtracted from the left edge, and spanTop and spanBottom
     * from the top edge.
     */
    public void layoutBar(int spanLeft, int spanTop, int spanRight, int spanBottom, int parentWidth) {
        // 对齐到当前缩放模式的最大单位
        int count = 0;
        // Reset first, so a date type with no case lays the view out at zero size.
        layoutLeft = 0;
        layoutRight = 0;
        layoutTop = 0;
        layoutBottom = 0;
        switch (dateType) {
            case DAY:
                // Dividing by the base cell width times density recovers the day count and
                // startDays-1 from bindTask, and each day becomes one column. Example: startDays
                // 5, 3 days, column width 100 gives left 400 and right 700 before spans.
                count = (int) (width / (GanttTableAdapter.BASE_CELL_WIDTH * density));
                layoutLeft = (int) (leftOffset / (GanttTableAdapter.BASE_CELL_WIDTH * density))
                        * config.getColumnWidth();
                layoutLeft = layoutLeft - spanLeft - spanRight;
                // Only vertical values are zoomed here; horizontal sizes come from
                // config.getColumnWidth().
                layoutTop = (int) (rowTop * zoom) - spanTop - spanBottom;
                layoutRight = layoutLeft + count * config.getColumnWidth();
                layoutBottom = layoutTop + (int) (height * zoom);
                break;
            case WEEK:
                count = (int) (width / (GanttTableAdapter.BASE_CELL_WIDTH * density));
                layoutLeft = (int) (leftOffset / (GanttTableAdapter.BASE_CELL_WIDTH * density))
                        * config.getColumnWidth() / 7;
                layoutLeft = layoutLeft - spanLeft - spanRight;
                layoutTop = (int) (rowTop * zoom) - spanTop - spanBottom;
                layoutBottom = layoutTop + (int) (height * zoom);
                layoutRight = layoutLeft + count * config.getColumnWidth() / 7;
                break;
            case MONTH:
                layoutTop = (int) (rowTop * zoom) - spanTop - spanBottom;
                layoutBottom = layoutTop + (int) (height * zoom);

                // Counts whole months from the chart start's month to the task's start month.
                // Date.getMonth is zero-based, hence the +1, and each year of difference adds 12:
                // chart month 11 and task month 2 of the next year give 2-11+12 = 3 columns.
                int startYear = chartStart.getMonth() + 1;
                int chartYear = chartStart.getYear();
                int taskYear = startDate.getMonth() + 1;
                int year = startDate.getYear();
                layoutLeft = (taskYear - startYear + (year - chartYear) * 12) * config.getColumnWidth();

                Date lastTime = planEndDate;
                int dayInStart = GanttDateUtils.daysInMonth(startDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Adds the part of the start month before the task begins, (dayInStart-1)/maxDays
                // of a column: dayInStart 16 in a 30-day month moves the bar 15/30, half a column.
                layoutLeft = (int) (layoutLeft + (dayInStart - 1)
                        / (float) maxDays * config.getColumnWidth());
                layoutLeft = layoutLeft - spanLeft - spanRight;

                // The bar ends at the later of the plan end and either the real end, when set, or
                // the current time.
                if (realEndDate != null) {
                    if (realEndDate.getTime() > planEndDate.getTime()) {
                        lastTime = realEndDate;
                    }
                } else {
                    if (now.getTime() > planEndDate.getTime()) {
                        lastTime = now;
                    }
                }
                // Full months strictly between the start month and the end month; it is -1 for the
                // same month and is clamped to 0.
                int endYear = lastTime.getMonth() + 1 - taskYear + (lastTime.getYear() - year) * 12 - 1;
                if (endYear < 0) {
                    endYear = 0;
                }
                calendar = Calendar.getInstance();
                calendar.setTime(lastTime);
                int dayInLastTime = GanttDateUtils.daysInMonth(lastTime);
                int maxDaysInLast = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Full middle months, plus the rest of the start month, plus below the end month
                // up to dayInLastTime. Example: start day 16 of 30 and end day 10 of 31 in the
                // next month give 0 + 15/30 + 10/31 column widths.
                int remainingWidth = (int) (endYear * config.getColumnWidth()
                        + (maxDays - dayInStart + 1) / (float) maxDays * config.getColumnWidth());
                if (lastTime.getMonth() != startDate.getMonth() || lastTime.getYear() != year) {
                    remainingWidth += (float) dayInLastTime / maxDaysInLast * config.getColumnWidth();
                } else {
                    // With start and end in the same month, the width is recomputed from the day
                    // span alone, measured against the end month's length.
                    remainingWidth = (int) ((float) (dayInLastTime - dayInStart + 1)
                            / maxDaysInLast * config.getColumnWidth());
                }
                layoutRight = layoutLeft + remainingWidth;
                break;
            default:
                break;
        }
        // These bounds also set the drawing area onDraw uses.
        layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
    }

    /**
     * A null task returns at once and keeps the earlier state. The row top is (column +
     * hiddenCount - levels) rows, plus one row, plus half the gap between cell height and text
     * size. The height spans levels+1 rows minus one such gap.
     */
    public void bindTask(GanttTask task, Date chartStart, int column, int levels, int hiddenCount) {
        if (task == null) {
            return;
        }
        this.task = task;

        startDate = GanttDateUtils.toDate(task.getPlanStartTime());
        planEndDate = GanttDateUtils.toDate(task.getPlanEndTime());
        reportedEndDate = GanttDateUtils.toDate(task.getRealEndTime());
        realEndDate = GanttDateUtils.toDate(task.getRealEndTime());
        now = new Date();

        this.chartStart = chartStart;
        Date startTime = startDate;
        Date endTime = realEndDate;

        int startDays = GanttDateUtils.daysBetween(chartStart, startTime);
        int days;
        // The width follows the longer span: to the plan end, or to the real end when it exists
        // and otherwise to now, so an unfinished overdue task grows each day.
        if (endTime != null) {
            days = Math.max(GanttDateUtils.daysBetween(startTime, planEndDate),
                    GanttDateUtils.daysBetween(startTime, endTime));
        } else {
            days = Math.max(GanttDateUtils.daysBetween(startTime, planEndDate),
                    GanttDateUtils.daysBetween(startTime, now));
        }
        width = (int) (days * GanttTableAdapter.BASE_CELL_WIDTH * density);
        height = (int) (((levels + 1) * GanttTableAdapter.BASE_CELL_HEIGHT -
                (GanttTableAdapter.BASE_CELL_HEIGHT - GanttTableAdapter.BASE_TEXT_SIZE)) * density);

        // startDays-1 puts a task whose startDays is 1 at offset 0.
        leftOffset = (int) ((startDays - 1) * GanttTableAdapter.BASE_CELL_WIDTH * density);

        rowTop = (int) (((column + hiddenCount - levels)
                * GanttTableAdapter.BASE_CELL_HEIGHT + GanttTableAdapter.BASE_CELL_HEIGHT
                + (GanttTableAdapter.BASE_CELL_HEIGHT - GanttTableAdapter.BASE_TEXT_SIZE) / 2)
                * density);
        // Alternate rows get alternating fill colours.
        if (column % 2 == 0) {
            paint.setColor(getResources().getColor(R.color.task_bg_1));
        } else {
            paint.setColor(getResources().getColor(R.color.task_bg_2));
        }
        cornerRadius = (int) (10 * density);
    }

    /**
     * Unzoomed values from bindTask, not the laid-out bounds.
     */
    public int getMyLeft() {
        return leftOffset;
    }

    public int getMyWidth() {
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, layoutRight - layoutLeft, layoutBottom - layoutTop);
        canvas.drawRoundRect(bounds, cornerRadius * zoom, cornerRadius * zoom, paint);
        // For tasks with children, a plain rectangle below the corner radius squares off the
        // bottom corners, so only the top corners stay rounded.
        if (task.hasChild()) {
            bounds.set(0, cornerRadius * zoom, layoutRight - layoutLeft, layoutBottom - layoutTop);
            canvas.drawRect(bounds, paint);
        }
    }

    public void setGanttDateType(GanttDateType ganttDateType) {
        this.dateType = ganttDateType;
    }

    /**
     * Only stores the value; it takes effect at the next layoutBar and onDraw.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
}
