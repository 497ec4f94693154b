/*
 * Extends BaseBizResponse with a batch of PrireRioName items and the same end_time and last_id
 * pair of longs that the checker, attachment and issue detail list responses carry. The longs
 * default to 0 and the list to null.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.PrireRioName;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class HouseNameResponse extends BaseBizResponse {
    private long end_time;
    private long last_id;
    private List<PrireRioName> items;

    public long getEnd_time() {
        return end_time;
    }

    public List<PrireRioName> getItems() {
        return items;
    }

    public long getLast_id() {
        return last_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setItems(List<PrireRioName> items) {
        this.items = items;
    }

    public void setLast_id(long last_id) {
        this.last_id = last_id;
    }
}
