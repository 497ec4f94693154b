package script.js;

import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneGroupResult;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointResult;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneResult;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule;

import polling.display.PollingZoneResultMapper;

/**
 * Scores a patrol zone result: the rule's formula runs over each group that has enough values for
 * every point (count_min) and every required design value; other groups are left as they are.
 */
public final class ZoneResultEvaluator {

    private ZoneResultEvaluator() {
    }

    public static void evaluate(PollingZoneRule zoneRule, PollingZoneResult zoneResult) {
        for (PollingZoneGroupResult groupResult : zoneResult.getData()) {
            if (PollingZoneResultMapper.INSTANCE.checkCountMin(zoneRule, groupResult) && isDesignValueComplete(groupResult)) {
                ScriptHelper.evaluate(zoneRule, groupResult);
            }
        }
    }

    private static boolean isDesignValueComplete(PollingZoneGroupResult groupResult) {
        for (PollingZonePointResult point : groupResult.getData()) {
            if (point.getDesign_value_reqd() && point.getDesign_value() == null) {
                return false;
            }
        }
        return true;
    }
}
