package validation;

import app.measure2.MeasureRuleChecker;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointRule;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule;

/**
 * Checks a value typed for a patrol measure point against the point rule's allow_range, the same
 * way the measure module does (MeasureRuleChecker).
 */
public class ValueValidator {

    private final MeasureRuleChecker checker;

    public ValueValidator(PollingZoneRule zoneRule, PollingZonePointRule pointRule) {
        MeasureRule rule = new MeasureRule();
        rule.setRule_type(zoneRule.getRule_type());
        checker = new MeasureRuleChecker(rule, pointRule);
    }

    public boolean isInRange(String value) {
        return checker.isValid(value);
    }
}
