/*
 * Passes a create-group response's issue_grp to TimestampConverter.toMillis with no field names,
 * then returns the same response object rather than the group.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.IssueGroupResponse

object ApplyCreateIssueGroup: Function1<IssueGroupResponse,IssueGroupResponse> {
    override fun invoke(it: IssueGroupResponse): IssueGroupResponse {
        TimestampConverter.toMillis(CollaborationIssueGroup::class.java, it.issue_grp)
        return it
    }
}
