package gantt;

/**
 * Told after each layout of a task bar where the bar of row pos (from 1) lies: wholly left of the
 * visible area (onTaskClick), wholly right of it (onTaskCheck), or in it (onTaskLongClick).
 */
public interface TaskViewListener {
    void onTaskClick(int pos);

    void onTaskLongClick(int pos);

    void onTaskCheck(int pos);
}
