/*
 * Carries a list of area units beside two long values, end_time and last_id, with a getter and
 * setter for each field.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.AreaUnit;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class AreaUnitListResponse extends BaseBizResponse {
    /**
     * Primitive longs default to 0, while items is null until set, and none of the setters
     * validate their argument.
     */
    private long end_time;
    private List<AreaUnit> items;
    private long last_id;

    public long getEnd_time() {
        return end_time;
    }

    public List<AreaUnit> getItems() {
        return items;
    }

    public long getLast_id() {
        return last_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setItems(List<AreaUnit> items) {
        this.items = items;
    }

    public void setLast_id(long last_id) {
        this.last_id = last_id;
    }
}
