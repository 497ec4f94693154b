package gantt;

import ganttmodel.GanttTask;

/**
 * Hears a tap on a task bar or a task name of the Gantt table.
 */
public interface TaskSelectListener {
    void onTaskSelected(GanttTask task);
}
