/*
 * Wraps one list of RootCategoryInfo items. The class and its accessors are final, and the list is
 * kept and returned by reference and is null until set.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.entity.biz.RootCategoryInfo;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public final class RootCategoryInfoResponse extends BaseBizResponse {

    private List<RootCategoryInfo> items;

    public final List<RootCategoryInfo> getItems() {
        return this.items;
    }

    public final void setItems(List<RootCategoryInfo> items) {
        this.items = items;
    }
}
