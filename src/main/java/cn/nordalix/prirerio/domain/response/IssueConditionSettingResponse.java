/*
 * Extends BaseBizResponse with one list of OwnerConditionSetting items, null until set and
 * returned by reference. Unlike the list responses beside it, it has no end_time or last_id.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerConditionSetting;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueConditionSettingResponse extends BaseBizResponse {
    private List<OwnerConditionSetting> items;

    public List<OwnerConditionSetting> getItems() {
        return items;
    }

    public void setItems(List<OwnerConditionSetting> items) {
        this.items = items;
    }
}
