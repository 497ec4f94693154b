/*
 * Declares an ARouter provider that saves and reads the manager ids for a project and plan pair.
 */
package cn.nordalix.plan.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PlanSettingService extends IProvider {
    void saveManagerIds(long projectId, long planId, List<Long> managerIds);
    List<Long> getManagerIds(long project_id, long plan_id);
}
