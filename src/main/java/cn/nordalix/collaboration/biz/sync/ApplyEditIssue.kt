/*
 * After an issue edit, hands the response's issue to TimestampConverter.toMillis with the seven
 * plan, baseline, actual and audit names.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.IssueResponse

object ApplyEditIssue: Function1<IssueResponse,CollaborationIssue> {
    override fun invoke(it: IssueResponse): CollaborationIssue {
        TimestampConverter.toMillis(CollaborationIssue::class.java, it.issue,
                "plan_start_time","plan_end_time","base_plan_start_time","base_plan_end_time",
                "actual_start_time","actual_end_time","audit_time_start")
        // The converter's result is unused, so any effect reaches the caller only through this
        // issue object.
        return it.issue
    }
}
