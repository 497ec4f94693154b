package cn.nordalix.plan.biz.service;

import cn.nordalix.brirevio.db.dataobject.plan.PlanProjectSetting;

import base.BaseService;

public interface PlanProjectSettingService extends BaseService {
    void saveSetting(PlanProjectSetting setting);
    /**
     * One setting per project, looked up by project id alone.
     */
    PlanProjectSetting getSetting(long project_id);
}
