/*
 * Carries a project-level setting list, a team-level setting list and one timestamp in a single
 * reply. Gson's @SerializedName ties the keys project_setting_list and team_setting_list to the
 * camel-case fields, so renaming those Java fields does not change the keys read or written.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.ProjSetting;
import cn.nordalix.brirevio.db.dataobject.common.TeamSetting;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjAndTeamSettingResponse extends BaseBizResponse {

    @SerializedName(value = "project_setting_list")
    private List<ProjSetting> projectSettings;
    @SerializedName(value = "team_setting_list")
    private List<TeamSetting> teamSettings;
    /**
     * A boxed Long, so it stays null until set; unboxing it into a long without a null check would
     * throw NullPointerException.
     */
    private Long timestamp;

    public ProjAndTeamSettingResponse() {
    }

    public List<ProjSetting> getProjectSettings() {
        return projectSettings;
    }

    public List<TeamSetting> getTeamSettings() {
        return teamSettings;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setProjectSettings(List<ProjSetting> projectSettings) {
        this.projectSettings = projectSettings;
    }

    public void setTeamSettings(List<TeamSetting> teamSettings) {
        this.teamSettings = teamSettings;
    }


    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
