package ganttmodel;

import com.inqbarna.xganttable.model.TaskStatus;

/**
 * One row of the Gantt chart: a task with its plan span (millis), its real end (0 when none) and
 * its place in the task tree; a parent task opens and closes over its children.
 */
public interface GanttTask {
    long getId();

    long getParentId();

    long getPlanStartTime();

    long getPlanEndTime();

    long getRealEndTime();

    String getTaskName();

    TaskStatus getTaskStatus();

    boolean hasChild();

    boolean isOpen();

    void setOpen(boolean open);
}
