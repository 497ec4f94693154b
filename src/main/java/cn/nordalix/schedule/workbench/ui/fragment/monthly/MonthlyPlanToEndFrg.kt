package cn.nordalix.schedule.workbench.ui.fragment.monthly

import android.os.Bundle

/**
 * 月计划-待完成: the same list as MonthlyPlanToStartFrg, for the tasks that end this month.
 */
class MonthlyPlanToEndFrg : MonthlyPlanToStartFrg() {

    override val planType = 1

    companion object {
        fun newInstance(projectId: Long): MonthlyPlanToEndFrg {
            return MonthlyPlanToEndFrg().apply {
                arguments = Bundle().apply { putLong("PROJECT_ID", projectId) }
            }
        }
    }
}
