/*
 * Declares an ARouter provider that saves plans in a batch and lists a project's plans.
 */
package cn.nordalix.plan.biz.service;

import cn.nordalix.brirevio.db.dataobject.plan.Plan;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PlanService extends IProvider {
    void savePlans(List<Plan> items);
    List<Plan> getPlansByProject(long projectId);
}
