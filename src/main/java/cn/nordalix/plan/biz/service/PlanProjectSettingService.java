/*
 * Declares an ARouter provider that saves a project's plan setting and reads it back by project
 * id.
 */
package cn.nordalix.plan.biz.service;

import cn.nordalix.brirevio.db.dataobject.plan.PlanProjectSetting;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PlanProjectSettingService extends IProvider {
    void saveSetting(PlanProjectSetting setting);
    PlanProjectSetting getSettingByProject(long project_id);
}
