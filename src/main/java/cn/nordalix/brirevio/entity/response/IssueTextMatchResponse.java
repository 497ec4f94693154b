/*
 * Adds a list of IssueMatchCategory items to the base business response; the list is stored as
 * passed and is null until set.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.entity.biz.IssueMatchCategory;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueTextMatchResponse extends BaseBizResponse {
    private List<IssueMatchCategory> items;

    public List<IssueMatchCategory> getItems() {
        return items;
    }

    public void setItems(List<IssueMatchCategory> items) {
        this.items = items;
    }
}
