/*
 * Builds the issue detail result by sending the response's issue through
 * TimestampConverter.toMillis with seven time field names.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.IssueResponse

object ApplyIssueDetail : Function1<IssueResponse,CollaborationIssue>{
    override fun invoke(it: IssueResponse): CollaborationIssue {
        TimestampConverter.toMillis(CollaborationIssue::class.java, it.issue,
                "plan_start_time","plan_end_time","base_plan_start_time","base_plan_end_time",
                "actual_start_time","actual_end_time","audit_time_start")
        // The issue is returned in place of the response, so callers lose the wrapper.
        return it.issue
    }
}
