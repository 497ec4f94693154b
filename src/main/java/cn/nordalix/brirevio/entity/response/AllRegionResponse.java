/*
 * Carries a list of area regions together with two long values, end_time and last_id, each held in
 * a plain field with a getter and setter.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.AreaRegion;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class AllRegionResponse extends BaseBizResponse {
    /**
     * Both longs default to 0, so a 0 read here may mean the value was never set.
     */
    private long end_time;
    private List<AreaRegion> items;
    private long last_id;

    public long getEnd_time() {
        return end_time;
    }

    public List<AreaRegion> getItems() {
        return items;
    }

    public long getLast_id() {
        return last_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setItems(List<AreaRegion> items) {
        this.items = items;
    }

    public void setLast_id(long last_id) {
        this.last_id = last_id;
    }
}
