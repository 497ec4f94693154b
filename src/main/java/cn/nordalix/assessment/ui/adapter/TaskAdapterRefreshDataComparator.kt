/*
 * Orders assessment tasks by plan_begin_on, latest first, for TaskAdapter.refreshData, and shares
 * one instance of itself through getComparator.
 */
package cn.nordalix.assessment.ui.adapter

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask

internal class TaskAdapterRefreshDataComparator : (AssessmentTask, AssessmentTask) -> Int {

    override fun invoke(task1: AssessmentTask, task2: AssessmentTask): Int {
        return comparePlanBeginOn(task1, task2)
    }

    // Later planned start comes first
    private fun comparePlanBeginOn(task1: AssessmentTask, task2: AssessmentTask): Int {
        return task2.plan_begin_on.compareTo(task1.plan_begin_on)
    }

    companion object {
        /**
         * Holds no state, so this one instance is reused for every sort.
         */
        private val comparator = TaskAdapterRefreshDataComparator()

        fun getComparator(): TaskAdapterRefreshDataComparator = comparator
    }
}
