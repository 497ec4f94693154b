/*
 * Declares a plan settings presenter. It loads and refreshes, shows plans and plan nodes, and
 * saves the setting chosen for a plan and level.
 */
package cn.nordalix.plan.biz.presenter;

import cn.nordalix.brirevio.db.dataobject.plan.Plan;
import cn.nordalix.brirevio.db.dataobject.plan.PlanNode;

import java.util.List;

public interface PlanSettingPresenter {
    void refresh();
    void showSettings(List<Plan> plans);
    void saveSetting(long planId, long level, long settingId);
    void showList(List<PlanNode> settings);
    void load();
}
