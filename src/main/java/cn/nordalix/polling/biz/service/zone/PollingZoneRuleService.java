/*
 * Declares storing the rules of one zone UUID as a batch and reading a single rule back by its own
 * UUID.
 */
package cn.nordalix.polling.biz.service.zone;

import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PollingZoneRuleService extends IProvider {

    void saveZoneRules(String zoneUUID, List<PollingZoneRule> zoneRules);

    PollingZoneRule getZoneRule(String ruleUUID);
}
