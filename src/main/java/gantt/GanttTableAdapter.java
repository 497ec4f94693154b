package gantt;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.inqbarna.tablefixheaders.R;
import com.inqbarna.xganttable.TaskBgView;
import com.inqbarna.xganttable.TaskNameView;
import com.inqbarna.xganttable.TaskView;
import com.inqbarna.xganttable.model.GanttDateType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ganttmodel.GanttTask;

/**
 * What the Gantt table shows: row 0 holds the dates, row i the task i - 1; a column is a day, a
 * week or a month from the chart start, which is the first day of the month before the earliest
 * task. Sizes follow the zoom: a day is BASE_CELL_WIDTH dp wide at zoom 1, a week column
 * WEEK_SCALE day cells and a month column MONTH_SCALE day cells.
 */
public class GanttTableAdapter {
    /** Width in dp of one day at zoom 1. */
    public static final int BASE_CELL_WIDTH = 40;
    /** Height in dp of one row at zoom 1. */
    public static final int BASE_CELL_HEIGHT = 40;
    /** Height in dp of a task bar. */
    public static final int BASE_TEXT_SIZE = 20;
    public static final int WEEK_SCALE = 2;
    public static final int MONTH_SCALE = 3;

    private static final int TYPE_DATE = 0;
    private static final int TYPE_CELL = 1;

    private final Context context;
    private final OnDateClickListener dateClickListener;
    private final DataSetObservable observable = new DataSetObservable();
    private final List<GanttTask> tasks = new ArrayList<>();
    private final float density;
    private GanttDateType dateType = GanttDateType.DAY;
    private float scale = 1F;
    private Date chartStart;
    private Date chartEnd;

    public GanttTableAdapter(Context context, OnDateClickListener dateClickListener) {
        this.context = context;
        this.dateClickListener = dateClickListener;
        this.density = context.getResources().getDisplayMetrics().density;
        updateRange();
    }

    public void setTasks(List<? extends GanttTask> newTasks) {
        tasks.clear();
        if (newTasks != null) {
            tasks.addAll(newTasks);
        }
        updateRange();
        notifyDataSetChanged();
    }

    /**
     * From the first day of the month before the earliest start to the last day of the month
     * after the latest end (today counts as both).
     */
    private void updateRange() {
        long earliest = System.currentTimeMillis();
        long latest = earliest;
        for (GanttTask task : tasks) {
            earliest = Math.min(earliest, task.getPlanStartTime());
            latest = Math.max(latest, Math.max(task.getPlanEndTime(), task.getRealEndTime()));
        }
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(earliest);
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        start.add(Calendar.MONTH, -1);
        chartStart = start.getTime();

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(latest);
        end.add(Calendar.MONTH, 1);
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        chartEnd = end.getTime();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public GanttDateType getDateType() {
        return dateType;
    }

    public void setDateType(GanttDateType dateType) {
        this.dateType = dateType;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    private float dayWidth() {
        return BASE_CELL_WIDTH * density * scale;
    }

    public int getColumnWidth() {
        switch (dateType) {
            case WEEK:
                return Math.round(dayWidth() * WEEK_SCALE);
            case MONTH:
                return Math.round(dayWidth() * MONTH_SCALE);
            default:
                return Math.round(dayWidth());
        }
    }

    public int getRowHeight() {
        return Math.round(BASE_CELL_HEIGHT * density * scale);
    }

    /**
     * The date row plus one row a task.
     */
    public int getTaskRowCount() {
        return tasks.size() + 1;
    }

    public int getColumnCount() {
        int days = GanttDateUtils.daysBetween(chartStart, chartEnd);
        switch (dateType) {
            case WEEK:
                return (days + 6) / 7;
            case MONTH:
                Calendar start = Calendar.getInstance();
                start.setTime(chartStart);
                Calendar end = Calendar.getInstance();
                end.setTime(chartEnd);
                return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                        + end.get(Calendar.MONTH) - start.get(Calendar.MONTH) + 1;
            default:
                return days;
        }
    }

    /**
     * First day of the column.
     */
    private Date getColumnDate(int column) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(chartStart);
        switch (dateType) {
            case WEEK:
                calendar.add(Calendar.DAY_OF_MONTH, column * 7);
                break;
            case MONTH:
                calendar.add(Calendar.MONTH, column);
                break;
            default:
                calendar.add(Calendar.DAY_OF_MONTH, column);
                break;
        }
        return calendar.getTime();
    }

    public int getItemViewType(int row, int column) {
        return row == 0 ? TYPE_DATE : TYPE_CELL;
    }

    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A date of the header (tapping it reports the column's unit and first day), or an empty grid
     * cell of a task row.
     */
    public View getCellView(int row, int column, View convertView, ViewGroup parent) {
        if (row == 0) {
            TextView dateView = convertView instanceof TextView ? (TextView) convertView : newDateView();
            final Date date = getColumnDate(column);
            String pattern;
            switch (dateType) {
                case WEEK:
                    pattern = "MM/dd";
                    break;
                case MONTH:
                    pattern = "yyyy/MM";
                    break;
                default:
                    pattern = "dd";
                    break;
            }
            dateView.setText(GanttDateUtils.getDateStr(date, pattern));
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * density * scale);
            dateView.setOnClickListener(v -> {
                if (dateClickListener != null) {
                    dateClickListener.onDateClick(dateType, date);
                }
            });
            return dateView;
        }
        return convertView != null ? convertView : newGridCell();
    }

    private TextView newDateView() {
        TextView dateView = new TextView(context);
        dateView.setGravity(Gravity.CENTER);
        dateView.setTextColor(ContextCompat.getColor(context, R.color.gray));
        dateView.setBackground(gridLine(R.color.white));
        return dateView;
    }

    private View newGridCell() {
        View cell = new View(context);
        cell.setBackground(gridLine(R.color.white));
        return cell;
    }

    private GradientDrawable gridLine(int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, fillColor));
        drawable.setStroke(Math.max(1, Math.round(density / 2)), ContextCompat.getColor(context, R.color.gray));
        return drawable;
    }

    /**
     * One bar a task, tagged with its row (from 1).
     */
    public List<TaskView> buildTaskViews(TaskViewListener listener) {
        List<TaskView> views = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            TaskView view = new TaskView(context, listener, this);
            view.setTag(R.id.tag_row, i + 1);
            view.bind(tasks.get(i), chartStart, i, i);
            view.setGanttDateType(dateType);
            view.setZoom(scale);
            views.add(view);
        }
        return views;
    }

    /**
     * One band a parent task, from its row over the rows of its shown children.
     */
    public List<TaskBgView> buildTaskBackgrounds() {
        Map<Long, GanttTask> byId = new HashMap<>();
        for (GanttTask task : tasks) {
            byId.put(task.getId(), task);
        }
        List<TaskBgView> views = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            GanttTask task = tasks.get(i);
            if (!task.hasChild()) {
                continue;
            }
            int levels = 0;
            while (i + levels + 1 < tasks.size() && isDescendant(tasks.get(i + levels + 1), task, byId)) {
                levels++;
            }
            TaskBgView view = new TaskBgView(context, this);
            view.bindTask(task, chartStart, i + levels, levels, 0);
            view.setGanttDateType(dateType);
            view.setZoom(scale);
            views.add(view);
        }
        return views;
    }

    private boolean isDescendant(GanttTask task, GanttTask ancestor, Map<Long, GanttTask> byId) {
        GanttTask current = task;
        // bounded by the task count, so a loop in the parent links can't hang
        for (int step = 0; current != null && step < tasks.size(); step++) {
            if (current.getParentId() == ancestor.getId()) {
                return true;
            }
            current = byId.get(current.getParentId());
        }
        return false;
    }

    /**
     * The name of task index, ending where its bar starts (left, in pixels at zoom 1).
     */
    public TaskNameView getTaskNameView(int index, int left, int width) {
        TaskNameView view = new TaskNameView(context);
        view.bindTask(tasks.get(index), chartStart, index, left, width);
        view.setGanttDateType(dateType);
        view.setZoom(scale);
        return view;
    }
}
