/*
 * Carries project custom settings; setting starts as an empty ArrayList, so getSetting returns an
 * empty list rather than null until setSetting replaces it.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseProjCustomSetting;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.ArrayList;
import java.util.List;

public class ProjCustomSettingResponse extends BaseBizResponse {

    private List<HouseProjCustomSetting> setting = new ArrayList<>();

    public List<HouseProjCustomSetting> getSetting() {
        return setting;
    }

    public void setSetting(List<HouseProjCustomSetting> setting) {
        this.setting = setting;
    }
}
