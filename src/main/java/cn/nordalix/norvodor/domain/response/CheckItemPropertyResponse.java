/*
 * Response wrapping a list of KeyProCheckItemProperty items. The list is null until setItems is
 * called, and the getter hands back the stored list itself.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckItemProperty;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CheckItemPropertyResponse extends BaseBizResponse {
    private List<KeyProCheckItemProperty> items;

    public List<KeyProCheckItemProperty> getItems() {
        return items;
    }

    public void setItems(List<KeyProCheckItemProperty> items) {
        this.items = items;
    }
}
