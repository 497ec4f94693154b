/*
 * Presenter contract for the task list: refresh it, read the tasks grouped as TaskSection entries,
 * save a task, and look up a task group by id.
 */
package cn.nordalix.polling.biz.presenter.task;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskGroup;

import cn.nordalix.polling.entity.vo.TaskSection;

import java.util.List;

public interface TaskListContract extends Callback2 {

    void refreshList();

    List<TaskSection> getTasks();

    void saveTask(PollingTask task);

    PollingTaskGroup getTaskGroup(long groupId);
}
