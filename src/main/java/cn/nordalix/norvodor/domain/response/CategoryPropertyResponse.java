/*
 * Response wrapping a list of KeyProCategoryProperty items. The list is null until setItems runs,
 * and getItems returns that same list, not a copy.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCategoryProperty;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CategoryPropertyResponse extends BaseBizResponse {
    private List<KeyProCategoryProperty> items;

    public List<KeyProCategoryProperty> getItems() {
        return items;
    }

    public void setItems(List<KeyProCategoryProperty> items) {
        this.items = items;
    }
}
