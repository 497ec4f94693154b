/*
 * Sorts TrialCenterInfo ascending by ordered, and entries with equal ordered values ascending by
 * id.
 */
package combine.order

import cn.nordalix.brirevio.entity.biz.TrialCenterInfo

class TrialCenterInfoComparator : Comparator<TrialCenterInfo> {
    override fun compare(o1: TrialCenterInfo, o2: TrialCenterInfo): Int {
        return if (o1.ordered != o2.ordered)
            o1.ordered.compareTo(o2.ordered)
        else
            o1.id.compareTo(o2.id)
    }
}
