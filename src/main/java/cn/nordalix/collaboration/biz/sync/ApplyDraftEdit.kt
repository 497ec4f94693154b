/*
 * Handles a draft-edit response the same way as the draft detail step: toMillis runs on the inner
 * issue with the seven time field names.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.IssueResponse

object ApplyDraftEdit : Function1<IssueResponse,CollaborationIssue>{
    override fun invoke(it: IssueResponse): CollaborationIssue {
        TimestampConverter.toMillis(CollaborationIssue::class.java, it.issue,
                "plan_start_time","plan_end_time","base_plan_start_time","base_plan_end_time",
                "actual_start_time","actual_end_time","audit_time_start")
        // Only the issue is returned, and the caller never sees the wrapping response.
        return it.issue
    }
}
