package cn.nordalix.brirevio.db.dataobject.polling;

import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointRule;

/**
 * A measuring point rule of a patrol inspection zone rule; same fields as the measure module's.
 */
public class PollingZonePointRule extends MeasurePointRule {
}
