/*
 * Carries only a list of condition setting records, with no end_time or last_id pair like the
 * other list responses in this package.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeConditionSetting;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueConditionSettingResponse extends BaseBizResponse {
    private List<NodeConditionSetting> items;

    public List<NodeConditionSetting> getItems() {
        return this.items;
    }

    public void setItems(List<NodeConditionSetting> list) {
        this.items = list;
    }
}
