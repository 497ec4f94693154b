/*
 * Declares the same five callbacks as TaskChangeNotifier, but the two are separate types, so an
 * implementation of one does not satisfy the other.
 */
package cn.nordalix.schedule.workbench.presenter;

import cn.nordalix.schedule.entity.Node;

import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent;

import java.util.ArrayList;
import java.util.List;

public interface TaskChangeView {
    void onTasksLoaded(long loadedBigTaskId, List<Node> tasks);

    void onTaskChanged(TaskChangeEvent event);

    void hideLoading();

    void refresh();

    void showTaskChanges(ArrayList<Node> changes);
}
