/*
 * Receives a list of changed nodes, the nodes loaded for a task id, and a signal to hide loading.
 */
package cn.nordalix.schedule.workbench.presenter;

import cn.nordalix.schedule.entity.Node;

import java.util.ArrayList;
import java.util.List;

public interface TaskChangeCallback {
    void showTaskChanges(ArrayList<Node> changes);

    void hideLoading();

    void onTasksLoaded(long loadedBigTaskId, List<Node> batchSizeTasks);
}
