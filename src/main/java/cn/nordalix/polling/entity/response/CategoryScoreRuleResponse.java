/*
 * Extends BaseBizResponse with a list of category score rule records held in a field named items;
 * the list stays null until set.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryScoreRule;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CategoryScoreRuleResponse extends BaseBizResponse {
    private List<PollingCategoryScoreRule> items;

    public List<PollingCategoryScoreRule> getItems() {
        return items;
    }

    public void setItems(List<PollingCategoryScoreRule> items) {
        this.items = items;
    }
}
