/*
 * Orders nodes by their ScheduleTask's plan start time, ascending; a null entity compares as
 * smallest and sorts first.
 */
package cn.nordalix.schedule.workbench.ui.fragment.monthly

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.entity.Node
import java.util.Comparator

class PlanStartComparator : Comparator<Node> {
    override fun compare(first: Node, second: Node): Int {
        return compareValues((first.entity as ScheduleTask?)?.plan_start_time,
                (second.entity as ScheduleTask?)?.plan_start_time)
    }
}
