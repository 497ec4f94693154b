/*
 * Returns measure item records with end_time and last_id on top of BaseBizResponse, mirroring the
 * classify response but for items.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureItem;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class MeasureItemResponse extends BaseBizResponse {
    private long end_time;
    private long last_id;
    /**
     * This is the same record type as in the save response, which carries only this list and no
     * long values.
     */
    private List<NodeMeasureItem> measure_item;

    public long getEnd_time() {
        return this.end_time;
    }

    public long getLast_id() {
        return this.last_id;
    }

    public List<NodeMeasureItem> getMeasure_item() {
        return this.measure_item;
    }

    public void setEnd_time(long endTime) {
        this.end_time = endTime;
    }

    public void setLast_id(long lastId) {
        this.last_id = lastId;
    }

    public void setMeasure_item(List<NodeMeasureItem> list) {
        this.measure_item = list;
    }
}
