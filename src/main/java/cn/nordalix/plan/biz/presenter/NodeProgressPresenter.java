/*
 * Declares a presenter that takes progress counts and a fraction, shows plan nodes, and selects a
 * plan by update time.
 */
package cn.nordalix.plan.biz.presenter;

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode;

import java.util.List;

public interface NodeProgressPresenter {
    void updateProgress(int current, int total, float progress);

    void showNodes(List<PlanNode> nodes);

    void selectPlan(long updateTime);
}
