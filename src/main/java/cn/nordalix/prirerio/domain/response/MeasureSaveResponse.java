/*
 * Carries the reply to saveMeasureItem in PrireRioApi: only a list of OwnerMeasureItem, the row
 * type getMeasureItemList also returns, with no end_time or last_id.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureItem;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class MeasureSaveResponse extends BaseBizResponse {

    private List<OwnerMeasureItem> measure_item;

    public List<OwnerMeasureItem> getMeasure_item() {
        return measure_item;
    }

    public void setMeasure_item(List<OwnerMeasureItem> measure_item) {
        this.measure_item = measure_item;
    }
}
