package synccache

import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.bizsync.entity.SyncPlan

/**
 * The team, project and tasks of the task list last shown, from which the auto sync plan is
 * built, and that plan once built. Settings changes resubmit the cached plan.
 */
object SyncPlanCache {
    var teamId: Long = DefaultValues.LONG_INVALID_NUMBER
    var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    var tasks: List<BuildingTask> = emptyList()
    private var plan: SyncPlan? = null

    fun savePlan(plan: SyncPlan) {
        this.plan = plan
    }

    fun getCachePlan(): SyncPlan? = plan
}
