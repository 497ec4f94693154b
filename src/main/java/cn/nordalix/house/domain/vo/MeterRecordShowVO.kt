/*
 * Pairs an acceptance item with its meter record, which may be null.
 */
package cn.nordalix.house.domain.vo

import cn.nordalix.brirevio.db.dataobject.house.HouseAcceptanceItem
import cn.nordalix.brirevio.db.dataobject.house.HouseReportMeterRecord

class MeterRecordShowVO(val item: HouseAcceptanceItem) {
    var record: HouseReportMeterRecord? = null
}
