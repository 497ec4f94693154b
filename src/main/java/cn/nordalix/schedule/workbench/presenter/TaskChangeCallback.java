package cn.nordalix.schedule.workbench.presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The callback side of a loading task batch: changes, completion and loaded tasks.
 */
public interface TaskChangeCallback {
    void showTaskChanges(ArrayList changes);

    void hideLoading();

    void onTasksLoaded(long loadedBigTaskId, List batchSizeTasks);
}
