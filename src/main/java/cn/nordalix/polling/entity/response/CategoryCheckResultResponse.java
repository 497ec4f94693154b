/*
 * Extends BaseBizResponse with a list of category check result records held in a field named
 * items; the list stays null until set.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryCheckResult;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CategoryCheckResultResponse extends BaseBizResponse {
    private List<PollingCategoryCheckResult> items;

    public List<PollingCategoryCheckResult> getItems() {
        return items;
    }

    public void setItems(List<PollingCategoryCheckResult> items) {
        this.items = items;
    }
}
