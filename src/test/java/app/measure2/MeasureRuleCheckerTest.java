/*
 * Builds a MeasureRuleChecker from a rule type and an allow_range string and checks isRequired,
 * isValid and getMinValue for an interval, a value list, a mixed range and an empty range.
 */
package app.measure2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;

/**
 * A measured value against its point's allowed range, as the value entry marks it and the batch
 * fill picks the smallest allowed value: intervals, value lists, both mixed, and no range.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureRuleCheckerTest {

    @Test
    public void valuesAreCheckedAgainstIntervalsListsAndMixedRanges() {
        // Both ends of "-5~5" are inclusive and decimals inside pass, while empty or non-numeric
        // text fails; getMinValue gives 0 here, not the lower end -5.
        MeasureRuleChecker interval = checker(1, "-5~5");
        assertTrue(interval.isRequired());
        assertTrue(interval.isValid("5") && interval.isValid("-5") && interval.isValid("0.5"));
        assertFalse(interval.isValid("5.1") || interval.isValid("-6") || interval.isValid("") || interval.isValid("x"));
        assertEquals(Integer.valueOf(0), interval.getMinValue());

        // Rule type 3 is not required, and "3.0" matches the listed 3 by value, not by text.
        MeasureRuleChecker list = checker(3, "3,7");
        assertFalse(list.isRequired());
        assertTrue(list.isValid("7") && list.isValid("3.0"));

        // 9 matches the list, 4 the interval 3~5 and 6 neither; the smallest allowed value is 3.
        MeasureRuleChecker mixed = checker(2, "9,3~5");
        assertTrue(mixed.isValid("9") && mixed.isValid("4"));
        assertFalse(mixed.isValid("6"));
        assertEquals(Integer.valueOf(3), mixed.getMinValue());

        // An empty range accepts any entry, even text that is not a number.
        assertTrue(checker(1, "").isValid("anything"));
    }

    private static MeasureRuleChecker checker(int ruleType, String allowRange) {
        MeasureRule rule = new MeasureRule();
        rule.setRule_type(ruleType);
        MeasurePointRule point = new MeasurePointRule();
        point.setAllow_range(allowRange);
        return new MeasureRuleChecker(rule, point);
    }
}
