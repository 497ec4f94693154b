/*
 * Receives loaded task nodes, single change events and lists of changes, plus requests to refresh
 * or hide loading; it declares the same five methods as TaskChangeView.
 */
package cn.nordalix.schedule.workbench.presenter;

import cn.nordalix.schedule.entity.Node;

import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent;

import java.util.ArrayList;
import java.util.List;

public interface TaskChangeNotifier {
    void onTasksLoaded(long loadedBigTaskId, List<Node> tasks);

    void onTaskChanged(TaskChangeEvent event);

    void hideLoading();

    void refresh();

    void showTaskChanges(ArrayList<Node> changes);
}
