/*
 * Extends BaseBizResponse with a list of zone rule records in a field named measure_rule_items,
 * which a mapper matching by field name reads from that same key.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class ZoneRuleResponse extends BaseBizResponse {

    private List<PollingZoneRule> measure_rule_items;

    public List<PollingZoneRule> getMeasure_rule_items() {
        return measure_rule_items;
    }

    public void setMeasure_rule_items(List<PollingZoneRule> measure_rule_items) {
        this.measure_rule_items = measure_rule_items;
    }
}
