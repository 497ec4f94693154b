/*
 * Extends BaseBizResponse with a list of zone records in a field named measure_zone_items, which a
 * mapper matching by field name reads from the key of that spelling.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingZone;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class ZoneResponse extends BaseBizResponse {

    private List<PollingZone> measure_zone_items;

    public List<PollingZone> getMeasure_zone_items() {
        return measure_zone_items;
    }

    public void setMeasure_zone_items(List<PollingZone> measure_zone_items) {
        this.measure_zone_items = measure_zone_items;
    }
}
