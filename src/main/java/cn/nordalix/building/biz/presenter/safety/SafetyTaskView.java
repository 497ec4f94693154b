/*
 * Declares one call that shows a list of SafetyTask objects.
 */
package cn.nordalix.building.biz.presenter.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask;

import java.util.List;

public interface SafetyTaskView {
    void showTasks(List<SafetyTask> tasks);
}
