/*
 * Extends BaseBizResponse with a list of top-level task category records. The list is held in a
 * field named item, and a mapper matching by name reads it from that key.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskTopCategoryResponse extends BaseBizResponse {
    private List<PollingTaskTopCategory> item;

    public List<PollingTaskTopCategory> getItem() {
        return item;
    }

    public void setItem(List<PollingTaskTopCategory> item) {
        this.item = item;
    }
}
