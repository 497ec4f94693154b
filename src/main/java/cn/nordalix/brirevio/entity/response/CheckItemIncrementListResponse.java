/*
 * Carries a list of check items plus end_time and last_id in plain fields with accessors.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CheckItemIncrementListResponse extends BaseBizResponse {
    private long end_time;
    private List<CheckItem> items;
    /**
     * last_id is an int, capped at 2147483647, unlike the long end_time, and a value never set
     * reads as 0.
     */
    private int last_id;

    public long getEnd_time() {
        return end_time;
    }

    public List<CheckItem> getItems() {
        return items;
    }

    public int getLast_id() {
        return last_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setItems(List<CheckItem> items) {
        this.items = items;
    }

    public void setLast_id(int last_id) {
        this.last_id = last_id;
    }
}
