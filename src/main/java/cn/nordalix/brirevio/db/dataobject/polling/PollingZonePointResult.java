package cn.nordalix.brirevio.db.dataobject.polling;

import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointResultData;

/**
 * One measured point of a patrol inspection zone result; same fields as the measure module's.
 */
public class PollingZonePointResult extends MeasurePointResultData {
}
