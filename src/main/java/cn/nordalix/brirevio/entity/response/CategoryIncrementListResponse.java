/*
 * Carries a list of categories with end_time and last_id beside it, each in a plain field with
 * accessors.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CategoryIncrementListResponse extends BaseBizResponse {
    private long end_time;
    private List<Category> items;
    /**
     * last_id is an int, so it holds at most 2147483647, while end_time is a long, and both read
     * as 0 when unset.
     */
    private int last_id;

    public long getEnd_time() {
        return end_time;
    }

    public List<Category> getItems() {
        return items;
    }

    public int getLast_id() {
        return last_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setItems(List<Category> items) {
        this.items = items;
    }

    public void setLast_id(int last_id) {
        this.last_id = last_id;
    }
}
