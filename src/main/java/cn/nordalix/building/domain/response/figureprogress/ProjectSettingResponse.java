/*
 * Adds one FigureProjectSetting object to BaseBizResponse; it is null until set, so callers
 * reading project settings from it must check for null first.
 */
package cn.nordalix.building.domain.response.figureprogress;

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting;
import cn.nordalix.network.response.BaseBizResponse;

public class ProjectSettingResponse extends BaseBizResponse {

    private FigureProjectSetting project_setting;

    public FigureProjectSetting getProject_setting() {
        return project_setting;
    }

    public void setProject_setting(FigureProjectSetting project_setting) {
        this.project_setting = project_setting;
    }
}
