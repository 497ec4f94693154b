/*
 * Holds a point rule, its list of values and an optional design value.
 */
package cn.nordalix.polling.entity.vo

import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointRule

class PointDisplayVO(val pointRule: PollingZonePointRule) {
    lateinit var pointValues: MutableList<PointValueVO>
    var designValue: Float? = null
}
