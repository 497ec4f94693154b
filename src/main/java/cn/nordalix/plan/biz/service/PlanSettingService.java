package cn.nordalix.plan.biz.service;

import java.util.List;

import base.BaseService;

public interface PlanSettingService extends BaseService {
    /**
     * Settings are saved and read per pair of project and plan.
     */
    void savePlanSettings(long projectId, long planId, List settings);
    List getPlanSettings(long project_id, long plan_id);
}
