/*
 * View contract that shows task sections, opens a group's detail, and toggles the loading state.
 */
package cn.nordalix.polling.biz.presenter.task;

import cn.nordalix.polling.entity.vo.TaskSection;

import java.util.List;

public interface TaskListView {

    void showTasks(List<TaskSection> tasks);

    void showTaskDetail(long groupId);

    void showLoading();

    void hideLoading();
}
