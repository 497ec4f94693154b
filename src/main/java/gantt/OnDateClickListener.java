package gantt;

import com.inqbarna.xganttable.model.GanttDateType;

import java.util.Date;

/**
 * Hears a tap on a date of the Gantt header: the unit a column stands for and its first day.
 */
public interface OnDateClickListener {
    void onDateClick(GanttDateType type, Date date);
}
