/*
 * Response object that adds one PlanProjectSetting to BaseBizResponse's fields.
 */
package cn.nordalix.plan.domain.response;

import cn.nordalix.brirevio.db.dataobject.plan.PlanProjectSetting;
import cn.nordalix.network.response.BaseBizResponse;

public class ProjectSettingResponse extends BaseBizResponse {
    /**
     * Stays null until setProject_setting is called.
     */
    private PlanProjectSetting project_setting;

    public PlanProjectSetting getProject_setting() {
        return project_setting;
    }

    public void setProject_setting(PlanProjectSetting project_setting) {
        this.project_setting = project_setting;
    }
}
