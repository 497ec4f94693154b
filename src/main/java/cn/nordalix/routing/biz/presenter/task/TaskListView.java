/*
 * Display contract for the task list: toggling the empty state, showing grouped RoutingTaskGroup
 * entries, and updating with a flat RoutingTask list.
 */
package cn.nordalix.routing.biz.presenter.task;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskGroup;

import java.util.List;

public interface TaskListView {

    void hideEmpty();

    void showTaskList(List<RoutingTaskGroup> taskList);

    void showEmpty();

    void updateTaskList(List<RoutingTask> taskList);
}
