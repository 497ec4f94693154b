/*
 * Contract for refreshing a task group, submitting a task adjustment, and stopping or destroying
 * the presenter.
 */
package cn.nordalix.schedule.workbench.presenter;

import cn.nordalix.schedule.entity.TaskChange;

public interface TaskAdjustPresenter {
    void refreshTask(long groupId);

    void submitAdjust(final TaskChange moveAction,
                      final TaskChange viewChange, final long loginUserId,
                      final long currentRangeEndTime);

    void destroy();

    void stop();
}
