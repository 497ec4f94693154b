package overdue

import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.util.common.TimeUtils
import java.util.Date

/**
 * How long a routing issue waiting for repair is past its plan end date.
 */
object OverdueCalculator {
    /**
     * Days from the plan end date to the calibrated server time; -1 when the issue has no plan end
     * date or is not waiting for repair (status 30).
     */
    fun getOverdueDuration(issue: RoutingIssue): Long {
        val planEndOn = issue.plan_end_on
        if (planEndOn == null || planEndOn == 0L || issue.status != 30) {
            return -1L
        }
        return TimeUtils.daysBetween(Date(planEndOn), Date(ServerTimeHelper.getCalibratedTimeMillis()))
    }
}
