/*
 * Draws one task's bar in a Gantt table row and places it over the grid. bind turns the task's
 * plan, real-end and current dates into density-scaled base-unit offsets and lengths. layoutBar
 * turns those into pixel bounds for the day, week or month scale and subtracts scroll. It then
 * reports through the row callback whether the bar lies left of, right of or within the visible
 * width, and lays the view out. onDraw paints in local coordinates, so bind must run before
 * layoutBar and onDraw.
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

import gantt.GanttTableAdapter;
import gantt.GanttDateUtils;
import gantt.TaskViewListener;

import ganttmodel.GanttTask;

/**
 * 自定义甘特图条
 */
public class TaskView extends View {

    /**
     * Vertical scale for the bar's top, height and corner radius; horizontal scale comes from the
     * adapter's column width instead.
     */
    private float zoom = 1;
    /**
     * Selects the branch taken in layoutBar; DAY until changed.
     */
    private GanttDateType dateType = GanttDateType.DAY;
    private float density;
    private GanttTask task;
    private Date planStartDate;
    private Date planEndDate;
    private Date realEndDate;
    private Date viewStartDate;
    /**
     * Bar length in base units: base cell width times the day count chosen in bind, times density.
     */
    private float fullWidth;
    private float barHeight;		// 进度条高
    private float cornerRadius;		// 进度条圆角半径
    /**
     * Distance from view start to plan start in base units, one cell less than the daysBetween
     * result.
     */
    private float leftOffset;
    private float topOffset;
    /**
     * Like leftOffset, but measured to the end of progress (earlier of plan end and the snapshot
     * date).
     */
    private float endOffset;
    /**
     * Holds the progress length: days from plan start to the earlier of plan end and the snapshot
     * date, in base units.
     */
    private float realStartOffset;
    /**
     * Snapshot of the current time taken in bind; layout and drawing compare against it, so it
     * does not advance until the next bind.
     */
    private Date currentDate;
    private Paint paint;
    private float progressRight;
    private float progressLeft;
    /**
     * Pixel width of the progress segment; the draw methods start it at local x 0, so progressLeft
     * and progressRight matter only through their difference.
     */
    private float progressWidth;
    private TaskViewListener rowCallback;
    private GanttTableAdapter ganttConfig;
    private int rowIndex;

    public TaskView(Context context, TaskViewListener rowCallback, GanttTableAdapter gantConfig) {
        this(context, null, rowCallback, gantConfig);
    }

    public TaskView(Context context, AttributeSet attrs, TaskViewListener rowCallback, GanttTableAdapter gantConfig) {
        super(context, attrs);
        this.rowCallback = rowCallback;
        this.ganttConfig = gantConfig;
        initPaint();
    }

    /**
     * One RectF reused by every draw call.
     */
    private RectF rect;

    /**
     * Pixel bounds from layoutBar in parent coordinates; drawing uses only their differences
     * because the view is laid out at left and top.
     */
    private float bottom;
    private float left;
    private float right;
    private float top;

    /**
     * Paints the overdue segment from progressWidth to the bar's right end. It draws only when the
     * real end is after plan end, or when unfinished and plan end is before the snapshot date.
     * Radii are clamped to half the segment's width and height.
     */
    private void drawDelay(Canvas canvas) {
        paint.setColor(this.getResources().getColor(R.color.task_delay_bg));
        if (realEndDate != null) {
            if (realEndDate.getTime() > planEndDate.getTime()) {
                // 实际已结束，超过计划结束时间
                float rx = cornerRadius * zoom < (right - left - progressWidth) / 2 ?
                        cornerRadius * zoom : (right - left - progressWidth) / 2;
                float ry = cornerRadius * zoom < (bottom - top)/ 2 ?
                        cornerRadius * zoom : (bottom - top) / 2;
                rect.set(progressWidth, 0, right - left, bottom - top);
                canvas.drawRoundRect(rect, rx, ry, paint);
                // For parent tasks this plain rect from ry downward squares off the bottom
                // corners.
                if (task.hasChild()) {
                    rect.set(progressWidth, ry, right - left, bottom - top);
                    canvas.drawRect(rect, paint);
                }
                // Stopping rx short of the right end squares the left corners where the segment
                // meets progress, leaving only the right end rounded.
                rect.set(progressWidth, 0, right - left - rx, bottom - top);
                canvas.drawRect(rect, paint);
            }
        }else {
            // Unfinished tasks are judged late against the snapshot date from bind.
            if (planEndDate.getTime() < currentDate.getTime()) {
                // 实际未结束，超过计划结束时间
                float rx = cornerRadius * zoom < (right - left - progressWidth) / 2 ?
                        cornerRadius * zoom : (right - left - progressWidth) / 2;
                float ry = cornerRadius * zoom < (bottom - top)/ 2 ?
                        cornerRadius * zoom : (bottom - top) / 2;
                rect.set(progressWidth, 0, right - left, bottom - top);
                canvas.drawRoundRect(rect, rx, ry, paint);
                if (task.hasChild()) {
                    rect.set(progressWidth, ry, right - left, bottom - top);
                    canvas.drawRect(rect, paint);
                }
                rect.set(progressWidth, 0, right - left - rx, bottom - top);
                canvas.drawRect(rect, paint);
            }
        }
    }

    /**
     * Paints progress from local x 0 to progressWidth, picking the colour by rowIndex parity like
     * the base bar. Corner radii clamp to half the segment's size.
     */
    private void drawDoing(Canvas canvas) {
        if (rowIndex % 2 == 0) {
            paint.setColor(this.getResources().getColor(R.color.task_doing_bg));
        }else {
            paint.setColor(this.getResources().getColor(R.color.task_doing_bg1));
        }
        float rx = cornerRadius * zoom < progressWidth / 2 ?
                cornerRadius * zoom : progressWidth / 2;
        float ry = cornerRadius * zoom < (bottom - top)/ 2 ?
                cornerRadius * zoom: (bottom - top) / 2;
        rect.set(0, 0, progressWidth, bottom - top);
        canvas.drawRoundRect(rect, rx, ry, paint);
        if (task.hasChild()) {
            rect.set(0, ry, progressWidth, bottom - top);
            canvas.drawRect(rect, paint);
        }
        // When progress stops short of the bar's end, this rect flattens its right side so it
        // joins the next segment without a rounded gap; full-length progress keeps its rounded
        // end.
        if (progressWidth < right - left) {
            rect.set(rx, 0, progressWidth, bottom - top);
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * Runs from the constructor; creates the rect and paint used by every draw, and stores the
     * density that bind's conversions need.
     */
    public void initPaint() {
        density = getResources().getDisplayMetrics().density;
        rect = new RectF();
        paint = new Paint();
        paint.setStrokeWidth(20);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Bounds reset to zero first, so a date type with no case leaves an empty bar at 0,0. Scroll
     * and offset are subtracted from every position; maxWidth is the visible right edge used for
     * the callback test.
     */
    public void layoutBar(int scrollX, int scrollY, int offsetX, int offsetY, int maxWidth) {
        left = 0;
        right = 0;
        top = 0;
        bottom = 0;
        endOffset = 0;
        progressLeft = 0;
        progressRight = 0;
        progressWidth = 0;
        switch (dateType) {
            case DAY:
                // Dividing by base cell width times density turns stored lengths back into day
                // counts, then the adapter's column width scales them. E.g. 5 days at a 60-pixel
                // column give 300 pixels; a leftOffset of 2 cells gives left 120 minus scroll.
                float width = fullWidth / (GanttTableAdapter.BASE_CELL_WIDTH * density);
                float offset = leftOffset / (GanttTableAdapter.BASE_CELL_WIDTH * density) * ganttConfig.getColumnWidth();
                offset = offset - scrollX - offsetX;
                this.left = offset;
                this.top = this.topOffset * zoom - scrollY - offsetY;
                this.right = this.left + width * ganttConfig.getColumnWidth();
                this.bottom = this.top + barHeight * zoom;
                // This local holds the progress length in days and shadows the field; WEEK reuses
                // it, along with width and offset, since switch cases share one scope.
                float progressWidth = realStartOffset / (GanttTableAdapter.BASE_CELL_WIDTH * density);
                this.progressLeft = endOffset / (GanttTableAdapter.BASE_CELL_WIDTH * density) * ganttConfig.getColumnWidth();
                this.progressLeft = this.progressLeft - scrollX - offsetX;
                this.progressRight = this.progressLeft + progressWidth * ganttConfig.getColumnWidth();
                this.progressWidth = this.progressRight - this.progressLeft;
                break;
            case WEEK:
                width = fullWidth / (GanttTableAdapter.BASE_CELL_WIDTH * density);
                // A week column spans seven days, so a day is a seventh of a column: 5 days at 60
                // pixels give about 42.9.
                offset = leftOffset / (GanttTableAdapter.BASE_CELL_WIDTH * density) * ganttConfig.getColumnWidth() / 7;
                offset = offset - scrollX - offsetX;
                this.left = offset;
                this.top = this.topOffset * zoom - scrollY - offsetY;
                this.right = this.left + width * ganttConfig.getColumnWidth() / 7;
                this.bottom = this.top + barHeight * zoom;
                progressWidth = realStartOffset / (GanttTableAdapter.BASE_CELL_WIDTH * density);
                this.progressLeft = endOffset / (GanttTableAdapter.BASE_CELL_WIDTH * density) * ganttConfig.getColumnWidth() / 7;
                this.progressLeft = this.progressLeft - scrollX - offsetX;
                this.progressRight = this.progressLeft + progressWidth * ganttConfig.getColumnWidth() / 7;
                this.progressWidth = this.progressRight - this.progressLeft;
                break;
            case MONTH:
                // Date.getMonth is zero-based, hence +1; getYear counts from 1900, which cancels
                // in the year differences below.
                int startMonth = viewStartDate.getMonth() + 1;
                int startYear = viewStartDate.getYear();
                int startTaskMonth = planStartDate.getMonth() + 1;
                int startTaskYear = planStartDate.getYear();
                int days = GanttDateUtils.getDayOfMonth(planStartDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(planStartDate);
                int totalDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Whole months from view start to task start; this local shadows the field left
                // and is reused for progressLeft. E.g. view in January, task starting March 10 of
                // a 31-day month: 2 columns plus 9/31 of a column.
                float left = (startTaskMonth - startMonth) + (startTaskYear - startYear) * 12;
                this.left = left * ganttConfig.getColumnWidth();
                this.left += (float) (days - 1) / totalDay * ganttConfig.getColumnWidth();
                this.left -= scrollX;
                this.left -= offsetX;
                // The bar ends at the later of plan end and real end, or of plan end and the
                // snapshot date when unfinished, matching the day count chosen in bind.
                Date taskEndDate = planEndDate;
                if (realEndDate != null) {
                    if (realEndDate.getTime() > planEndDate.getTime()) {
                        taskEndDate = realEndDate;
                    }
                }else {
                    if (currentDate.getTime() > planEndDate.getTime()) {
                        taskEndDate = currentDate;
                    }
                }
                float width1 = (taskEndDate.getMonth() + 1 - startTaskMonth) + (taskEndDate.getYear() - startTaskYear) * 12;
                // Negative month spans are clamped to zero.
                width1 = width1 >= 0 ? width1 : 0;
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(taskEndDate);
                int taskEndDays = GanttDateUtils.getDayOfMonth(taskEndDate);
                int taskEndTotalDays = calendar2.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Across months, width is the full months between, the rest of the start month
                // including its start day, and the elapsed days of the end month. E.g. March 10 to
                // May 20: 22/31 + 1 + 20/31 columns. Within one month it is the inclusive day
                // count over that month's length.
                if (width1 > 0) {
                    width1 = ((width1 - 1) * ganttConfig.getColumnWidth()) + ((float)(totalDay - days + 1) / totalDay * ganttConfig.getColumnWidth()) + ((float)taskEndDays / taskEndTotalDays * ganttConfig.getColumnWidth());
                }else {
                    width1 = width1 * ganttConfig.getColumnWidth() + ((float)(taskEndDays - days + 1) / taskEndTotalDays * ganttConfig.getColumnWidth());
                }
                this.right = this.left + width1;
                this.top = this.topOffset * zoom - scrollY - offsetY;
                this.bottom = this.top + barHeight * zoom;
                this.progressLeft = left * ganttConfig.getColumnWidth();
                this.progressLeft += (float) (days - 1) / totalDay * ganttConfig.getColumnWidth();
                this.progressLeft-= scrollX;
                this.progressLeft-= offsetX;
                // Progress ends at the earlier of the snapshot date and plan end, so the delay
                // segment covers time past plan end.
                Date date = currentDate;
                if (planEndDate.getTime() < currentDate.getTime()) {
                    date = planEndDate;
                }
                float pWidth = (date.getMonth() + 1 - startTaskMonth) + (date.getYear() - startTaskYear) * 12;
                pWidth = pWidth >= 0 ? pWidth : 0;
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTime(date);
                int date2Days = GanttDateUtils.getDayOfMonth(date);
                int date2TotalDays = calendar3.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (pWidth > 0) {
                    pWidth = ((pWidth - 1) * ganttConfig.getColumnWidth()) + ((float)(totalDay - days + 1) / totalDay * ganttConfig.getColumnWidth()) + ((float)date2Days / date2TotalDays * ganttConfig.getColumnWidth());
                }else {
                    pWidth = pWidth * ganttConfig.getColumnWidth() + ((float)(date2Days - days + 1) / date2TotalDays * ganttConfig.getColumnWidth());
                }
                this.progressRight = this.progressLeft + pWidth;
                this.progressWidth = this.progressRight - this.progressLeft;
                break;
            default:
                break;
        }
        // 通知该行的条相对可见区域的位置
        int position = (Integer) getTag(R.id.tag_row);
        // The R.id.tag_row tag must hold an Integer or the unboxing above fails. right - left +
        // left equals right, so the first callback fires when the whole bar is left of 0, the
        // second when it starts past maxWidth, the third otherwise.
        if (this.right - this.left + this.left < 0) {
            rowCallback.onTaskClick(position);
        }else if (this.left > maxWidth) {
            rowCallback.onTaskCheck(position);
        }else {
            rowCallback.onTaskLongClick(position);
        }
        // Float bounds are truncated to ints here; drawing then works in local coordinates from
        // 0,0.
        this.layout((int)this.left, (int)this.top, (int)this.right, (int)this.bottom);
    }

    /**
     * A null task returns early and keeps any earlier binding. row sets vertical placement, while
     * rowIndex only picks colours by parity. Lengths stay in base units times density until
     * layoutBar rescales them.
     */
    public void bind(GanttTask task, Date startDate, int row, int rowIndex) {
        if (task == null) {
            return;
        }
        this.task = task;
        this.rowIndex = rowIndex;
        this.viewStartDate = startDate;
        planStartDate = GanttDateUtils.toDate(task.getPlanStartTime());
        planEndDate = GanttDateUtils.toDate(task.getPlanEndTime());
        realEndDate = GanttDateUtils.toDate(task.getRealEndTime());
        currentDate = new Date();
        int totalDays;
        // totalDays is the longer of the planned span and the span to real end, or to now if
        // unfinished, so the bar covers overdue time.
        if (realEndDate != null) {
            int planDays = GanttDateUtils.daysBetween(planStartDate, planEndDate);
            int realDays = GanttDateUtils.daysBetween(planStartDate, realEndDate);
            totalDays = planDays >= realDays ? planDays : realDays;
        }else {
            int planDays = GanttDateUtils.daysBetween(planStartDate, planEndDate);
            int currentDays = GanttDateUtils.daysBetween(planStartDate, currentDate);
            totalDays = planDays >= currentDays ? planDays : currentDays;
        }
        fullWidth = (GanttTableAdapter.BASE_CELL_WIDTH * totalDays) * density;
        barHeight = GanttTableAdapter.BASE_TEXT_SIZE * density;
        // Skips one header cell, adds one cell per row, then half the gap between cell height and
        // bar height to centre the bar vertically.
        topOffset = (GanttTableAdapter.BASE_CELL_HEIGHT + row * GanttTableAdapter.BASE_CELL_HEIGHT + (GanttTableAdapter.BASE_CELL_HEIGHT - GanttTableAdapter.BASE_TEXT_SIZE) / 2) * density;
        cornerRadius = 10 * density;
        int beginOffset = GanttDateUtils.daysBetween(startDate, planStartDate);
        leftOffset = (beginOffset - 1) * GanttTableAdapter.BASE_CELL_WIDTH * density;
        int endOffset, realBeginOffset;
        // Once plan end has passed, progress stops there; otherwise it stops at the snapshot date.
        if (planEndDate.getTime() < currentDate.getTime()) {
            endOffset = GanttDateUtils.daysBetween(startDate, planEndDate);
            realBeginOffset = GanttDateUtils.daysBetween(planStartDate, planEndDate);
        }else {
            endOffset = GanttDateUtils.daysBetween(startDate, currentDate);
            realBeginOffset = GanttDateUtils.daysBetween(planStartDate, currentDate);
        }
        this.endOffset = (endOffset - 1) * GanttTableAdapter.BASE_CELL_WIDTH * density;
        this.realStartOffset = realBeginOffset *  GanttTableAdapter.BASE_CELL_WIDTH * density;
    }

    /**
     * Truncated base-unit value from bind, not the laid-out pixel position.
     */
    public int getMyLeft() {
        return (int) leftOffset;
    }

    public int getMyWidth() {
        return (int) fullWidth;
    }

    public GanttTask getTask() {
        return task;
    }

    /**
     * Paints the whole bar in the base colour, then progress and delay on top once the snapshot
     * date reaches plan start; later segments cover earlier ones, so the order matters. Reads
     * task, so bind must have run.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rowIndex % 2 == 0) {
            paint.setColor(this.getResources().getColor(R.color.task_begin_bg));
        }else {
            paint.setColor(this.getResources().getColor(R.color.task_begin_bg1));
        }
        float rx = cornerRadius * zoom < (right - left) / 2 ?
                cornerRadius * zoom : (right - left) / 2;
        float ry = cornerRadius * zoom < (bottom - top)/ 2 ?
                cornerRadius * zoom : (bottom - top) / 2;
        rect.set(0, 0, right - left, bottom - top);
        canvas.drawRoundRect(rect, rx, ry, paint);
        // Parent tasks get square bottom corners from this extra rect.
        if (task.hasChild()) {
            rect.set(0, ry, right - left, bottom - top);
            canvas.drawRect(rect, paint);
        }
        if (currentDate.getTime() >= planStartDate.getTime()) {
            drawDoing(canvas);
            drawDelay(canvas);
        }
    }

    /**
     * Read on the next layoutBar call; setting it neither relayouts nor redraws.
     */
    public void setGanttDateType(GanttDateType dateType) {
        this.dateType = dateType;
    }

    /**
     * Affects the next layoutBar and onDraw; no redraw is requested here.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

}
