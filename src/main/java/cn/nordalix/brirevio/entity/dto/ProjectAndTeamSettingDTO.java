/*
 * Carries a list of project settings and a list of team settings side by side through plain
 * accessors. Both stay null until set, and each setter keeps the list it is given rather than a
 * copy.
 */
package cn.nordalix.brirevio.entity.dto;

import cn.nordalix.brirevio.db.dataobject.common.ProjSetting;
import cn.nordalix.brirevio.db.dataobject.common.TeamSetting;

import java.util.List;

public class ProjectAndTeamSettingDTO {
    private List<ProjSetting> projectSettngs;
    private List<TeamSetting> teamSettings;

    public List<ProjSetting> getProjectSettngs() {
        return projectSettngs;
    }

    public List<TeamSetting> getTeamSettings() {
        return teamSettings;
    }

    public void setProjectSettngs(List<ProjSetting> projectSettngs) {
        this.projectSettngs = projectSettngs;
    }

    public void setTeamSettings(List<TeamSetting> teamSettings) {
        this.teamSettings = teamSettings;
    }
}
