/*
 * Orders safety rows by sortTime, largest first, for buildRecordList's final sort.
 */
package cn.nordalix.building.biz.presenter.safety

import cn.nordalix.building.domain.biz.safety.SafetyTaskRecordBO

class SortTimeComparator : Comparator<SafetyTaskRecordBO> {
    // 按sortTime降序排列
    override fun compare(o1: SafetyTaskRecordBO, o2: SafetyTaskRecordBO): Int {
        return compareValues(o2.sortTime, o1.sortTime)
    }
}
