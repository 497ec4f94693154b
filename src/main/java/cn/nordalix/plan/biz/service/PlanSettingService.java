package cn.nordalix.plan.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PlanSettingService extends IProvider {
    /**
     * Settings are saved and read per pair of project and plan.
     */
    void savePlanSettings(long projectId, long planId, List settings);
    List getPlanSettings(long project_id, long plan_id);
}
