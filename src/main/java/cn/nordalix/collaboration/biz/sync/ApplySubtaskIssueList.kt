/*
 * Same work as ApplyPassRateIssueList: the issue_list goes to TimestampConverter.toMillis under
 * CollaborationIssue, with the seven plan, baseline, actual and audit time field names. apply
 * returns the original response object.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.IssueListResponse

object ApplySubtaskIssueList : (IssueListResponse) -> IssueListResponse {

    override fun invoke(it: IssueListResponse) = it.apply {
        TimestampConverter.toMillis(CollaborationIssue::class.java, issue_list,
                "plan_start_time", "plan_end_time", "base_plan_start_time",
                "base_plan_end_time", "actual_start_time", "actual_end_time",
                "audit_time_start")
    }
}
