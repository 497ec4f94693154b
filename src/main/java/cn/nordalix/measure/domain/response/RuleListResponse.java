/*
 * Extends BaseBizResponse with a single list of MeasureRule records, which is null until
 * setRule_list stores the caller's list by reference.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class RuleListResponse extends BaseBizResponse {

    private List<MeasureRule> rule_list;

    public List<MeasureRule> getRule_list() {
        return rule_list;
    }

    public void setRule_list(List<MeasureRule> rule_list) {
        this.rule_list = rule_list;
    }
}
