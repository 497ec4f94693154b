/*
 * Carries a list of EntityAppend records with end_time and last_id beside it, through plain
 * getters and setters.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.EntityAppend;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class EntityAppendListResponse extends BaseBizResponse {
    private long end_time;
    private List<EntityAppend> items;
    /**
     * last_id is an int holding at most 2147483647 and end_time is a long, and both read as 0
     * until set.
     */
    private int last_id;

    public long getEnd_time() {
        return end_time;
    }

    public List<EntityAppend> getItems() {
        return items;
    }

    public int getLast_id() {
        return last_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setItems(List<EntityAppend> items) {
        this.items = items;
    }

    public void setLast_id(int last_id) {
        this.last_id = last_id;
    }
}
