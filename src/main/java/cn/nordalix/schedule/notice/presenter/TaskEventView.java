/*
 * MVP view with NoticeCallback as its type argument. It reacts to both task-change and task-count
 * change events.
 */
package cn.nordalix.schedule.notice.presenter;

import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent;
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent;

import mvp.BaseMvpView;

public interface TaskEventView extends BaseMvpView<NoticeCallback> {
    void onTaskChanged(TaskChangeEvent event);

    void onTaskNumChanged(TaskNumChangeEvent event);
}
