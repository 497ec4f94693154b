/*
 * Sends a double-dimension issue list response's issue_list to TimestampConverter.toMillis as
 * CollaborationIssue, with seven named time fields, and returns the response.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.IssueListResponse

object ApplyDoubleDimensionIssueList : Function1<IssueListResponse,IssueListResponse> {
    override fun invoke(it: IssueListResponse): IssueListResponse {
        TimestampConverter.toMillis(CollaborationIssue::class.java, it.issue_list,
        "plan_start_time","plan_end_time","base_plan_start_time","base_plan_end_time",
        "actual_start_time","actual_end_time","audit_time_start")
        // The converter's return value is ignored, so the caller gets back the very object it
        // passed in.
        return it
    }
}
