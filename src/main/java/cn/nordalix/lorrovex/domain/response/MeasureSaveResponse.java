/*
 * Returns just the list of measure item records from a save, with no end_time or last_id; the list
 * is null until setMeasure_item stores one.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureItem;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class MeasureSaveResponse extends BaseBizResponse {
    private List<NodeMeasureItem> measure_item;

    public List<NodeMeasureItem> getMeasure_item() {
        return this.measure_item;
    }

    public void setMeasure_item(List<NodeMeasureItem> list) {
        this.measure_item = list;
    }
}
