/*
 * Turns a point's allow_range into a RangeSpec of discrete values and/or min–max bounds and checks
 * entered values against it. Rule types 1 and 2 mark the measurement as required. When allow_range
 * is empty there is no spec, and every value is accepted. getMinValue reports the smallest legal
 * value as an int, preferring 0 when 0 itself passes.
 */
package app.measure2;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;

import java.util.ArrayList;
import java.util.List;

public class MeasureRuleChecker {

    /**
     * Stays false unless the rule type is 1 or 2.
     */
    private boolean required;
    /**
     * Null when allow_range is empty, which isValid treats as no constraint.
     */
    private RangeSpec spec;

    public MeasureRuleChecker(MeasureRule measureRule, MeasurePointRule measurePointRule) {
        spec = parseRange(measureRule, measurePointRule);
        if (measureRule.getRule_type() == 1 || measureRule.getRule_type() == 2) {
            required = true;
        }
    }

    private RangeSpec parseRange(MeasureRule measureRule, MeasurePointRule measurePointRule) {
        String allowRange = measurePointRule.getAllow_range();
        if (TextUtils.isEmpty(allowRange)) {
            return null;
        }

        RangeSpec spec = new RangeSpec();

        // A separator at index 0 matches none of the branches below
        int valuesIndex = TextUtils.indexOf(allowRange, ',');
        int minMaxIndex = TextUtils.indexOf(allowRange, '~');
        // Example: "1~5" sets min 1 and max 5.
        if (valuesIndex < 0 && minMaxIndex > 0) {
            parseInterval(spec, allowRange);
        } else if (valuesIndex > 0 && minMaxIndex < 0) {
            // Example: "1,3,5" sets the value list [1, 3, 5].
            parseValueList(spec, allowRange);
        } else if (valuesIndex > 0 && minMaxIndex > 0) {
            // Example: "0,2~8" gives value 0 and interval 2 to 8. isDigitsOnly rejects parts such
            // as "1.5" or "-1", which go to parseInterval and are dropped when they contain no
            // '~'. If several intervals appear, the last one wins.
            ArrayList<Double> values = new ArrayList<>();
            for (String sub : TextUtils.split(allowRange, Character.toString(','))) {
                if (TextUtils.isDigitsOnly(sub)) {
                    values.add(Double.valueOf(sub));
                } else {
                    parseInterval(spec, sub);
                }
            }
            if (values.size() > 0) {
                spec.setValues(values);
            }
        }

        // With no ',' or '~', or with a separator only at index 0, the spec is returned empty, so
        // any number passes isValid.
        return spec;
    }

    private void parseInterval(RangeSpec spec, String strRange) {
        String[] sub = TextUtils.split(strRange, Character.toString('~'));
        // Only the first two parts are read, so "1~5~9" means 1 to 5.
        if (sub.length > 1) {
            spec.setMin(Double.valueOf(sub[0]));
            spec.setMax(Double.valueOf(sub[1]));
        }
    }

    private void parseValueList(RangeSpec spec, String strRange) {
        String[] sub = TextUtils.split(strRange, Character.toString(','));
        // Reached only with a ',' beyond index 0, so at least two parts exist here.
        if (sub.length > 1) {
            ArrayList<Double> values = new ArrayList<>();
            for (String o : sub) {
                values.add(Double.valueOf(o));
            }
            spec.setValues(values);
        }
    }

    /**
     * 找出合法的最小值。
     */
    public Integer getMinValue() {
        // Also covers a null spec, because isValid then returns true before spec is dereferenced
        // below.
        if (isValid("0")) {
            return 0;
        }

        Integer minValue = null;
        // Values are compared as doubles but stored truncated. Example: [2.5, 1.7] first gives 2,
        // then 1.7 < 2 gives 1.
        if (spec.getValues() != null) {
            for (Double value : spec.getValues()) {
                if (minValue == null) {
                    minValue = value.intValue();
                } else {
                    if (value < minValue) {
                        minValue = value.intValue();
                    }
                }
            }
        }
        // Example: "3,5~10" gives 3 from the list and min 5, so 3 is returned.
        if (spec.getMin() != null) {
            if (minValue == null) {
                minValue = spec.getMin().intValue();
            } else {
                if (spec.getMin() < minValue) {
                    minValue = spec.getMin().intValue();
                }
            }
        }

        // 0 when the spec has neither values nor a min.
        return minValue != null ? minValue : 0;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isValid(String strValue) {
        if (spec == null) {
            return true;
        }

        Double value = null;
        // Text that is null or not a number makes parseDouble throw, which leaves value null and
        // returns false.
        try {
            value = Double.parseDouble(strValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value == null) {
            return false;
        } else {
            // Listed values are checked before the bounds, so with "3,5~10" the value 3 passes but
            // 4 and 12 fail. Double equality makes "3.0" match 3.
            if (spec.getValues() != null && spec.getValues().contains(value)) {
                return true;
            }
            if (spec.getMin() != null && value < spec.getMin()) {
                return false;
            }
            if (spec.getMax() != null && value > spec.getMax()) {
                return false;
            }
            return true;
        }
    }

    /**
     * A field left null means that kind of constraint is absent.
     */
    private static class RangeSpec {
        private List<Double> values;
        private Double min;
        private Double max;

        public List<Double> getValues() {
            return values;
        }

        public Double getMax() {
            return max;
        }

        public Double getMin() {
            return min;
        }

        public void setValues(List<Double> values) {
            this.values = values;
        }

        public void setMax(Double max) {
            this.max = max;
        }

        public void setMin(Double min) {
            this.min = min;
        }
    }

}
