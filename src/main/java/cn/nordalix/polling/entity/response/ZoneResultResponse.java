/*
 * Extends BaseBizResponse with a list of zone result records in a field named
 * measure_zone_result_items, which a mapper matching by field name reads from the key of that
 * spelling.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneResult;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class ZoneResultResponse extends BaseBizResponse {

    private List<PollingZoneResult> measure_zone_result_items;

    public List<PollingZoneResult> getMeasure_zone_result_items() {
        return measure_zone_result_items;
    }

    public void setMeasure_zone_result_items(List<PollingZoneResult> measure_zone_result_items) {
        this.measure_zone_result_items = measure_zone_result_items;
    }
}
