/*
 * Unwraps a draft detail response: its inner issue goes through TimestampConverter.toMillis with
 * seven plan, baseline, actual and audit time names.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.IssueResponse

object ApplyDraftDetail : Function1<IssueResponse,CollaborationIssue>{
    override fun invoke(it: IssueResponse): CollaborationIssue {
        TimestampConverter.toMillis(CollaborationIssue::class.java, it.issue,
                "plan_start_time","plan_end_time","base_plan_start_time","base_plan_end_time",
                "actual_start_time","actual_end_time","audit_time_start")
        // The issue itself is returned, not the wrapper, so other response fields are dropped
        // here.
        return it.issue
    }
}
