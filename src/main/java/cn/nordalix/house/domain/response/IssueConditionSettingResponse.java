/*
 * Carries a list of house condition settings on top of the base response; items is null until
 * setItems is called, so callers should check for null.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseConditionSetting;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueConditionSettingResponse extends BaseBizResponse{

    private List<HouseConditionSetting> items;

    public List<HouseConditionSetting> getItems() {
        return items;
    }

    public void setItems(List<HouseConditionSetting> items) {
        this.items = items;
    }
}
