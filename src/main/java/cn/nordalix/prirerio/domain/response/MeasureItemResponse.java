/*
 * Carries the reply to getMeasureItemList in PrireRioApi: the OwnerMeasureItem list together with
 * end_time and last_id, the same shape as the classify reply.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureItem;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class MeasureItemResponse extends BaseBizResponse {

    private long end_time;
    private long last_id;
    private List<OwnerMeasureItem> measure_item;

    public long getEnd_time() {
        return end_time;
    }

    public long getLast_id() {
        return last_id;
    }

    public List<OwnerMeasureItem> getMeasure_item() {
        return measure_item;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setLast_id(long last_id) {
        this.last_id = last_id;
    }

    /**
     * Keeps the given list itself rather than a copy, so the getter hands back that same list; it
     * is null until set.
     */
    public void setMeasure_item(List<OwnerMeasureItem> measure_item) {
        this.measure_item = measure_item;
    }

}
