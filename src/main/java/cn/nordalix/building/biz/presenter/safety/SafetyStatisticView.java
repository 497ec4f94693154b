/*
 * Declares loading statistics for a task, project and user, and showing five long counts.
 */
package cn.nordalix.building.biz.presenter.safety;


public interface SafetyStatisticView {
    void loadStatistic(long taskId, long projectId, long userId);
    void showStatistic(long checked, long problem, long rectified, long checkAll, long fixAll);
}
