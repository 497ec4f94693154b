/*
 * Holds one list of project custom settings, on top of BaseBizResponse.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.ArrayList;
import java.util.List;

public class ProjCustomSettingResponse extends BaseBizResponse {

    // 项目自定义设置列表
    private List<BuildingProjCustomSetting> setting = new ArrayList<>();

    /**
     * The list starts as an empty ArrayList, so this returns non-null unless setSetting was given
     * null.
     */
    public List<BuildingProjCustomSetting> getSetting() {
        return setting;
    }

    public void setSetting(List<BuildingProjCustomSetting> setting) {
        this.setting = setting;
    }
}
