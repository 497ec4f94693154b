/*
 * MVP view with BaseView as its type argument that reacts to task-change events.
 */
package cn.nordalix.schedule.notice.presenter;

import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent;

import mvp.BaseMvpView;

public interface TaskChangeView extends BaseMvpView<BaseView> {
    void onTaskChanged(TaskChangeEvent event);
}
