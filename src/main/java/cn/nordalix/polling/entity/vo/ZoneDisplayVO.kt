/*
 * Display holder for one zone, combining its rule, zone record, nullable replaceable result and
 * measure index with a texture list that starts empty.
 */
package cn.nordalix.polling.entity.vo

import cn.nordalix.brirevio.db.dataobject.polling.PollingZone
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule

class ZoneDisplayVO(val zoneRule: PollingZoneRule, val zone: PollingZone, var zoneResult: PollingZoneResult?, val measureIndex: Int) {
    var textureDisplayVOList: MutableList<TextureDisplayVO> = ArrayList()
}
