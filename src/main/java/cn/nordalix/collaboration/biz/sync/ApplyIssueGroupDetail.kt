/*
 * Picks a single issue group out of a group list response as the detail result, passing it to
 * TimestampConverter.toMillis with no field names.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.IssueGroupListResponse

object ApplyIssueGroupDetail : Function1<IssueGroupListResponse,CollaborationIssueGroup?>{
    override fun invoke(it: IssueGroupListResponse): CollaborationIssueGroup? {
        var issueGroup: CollaborationIssueGroup? = null
        // An empty list yields null, and a list of three groups returns element 0 while the other
        // two are neither converted nor returned.
        if (it.issue_grp_list.isNotEmpty()) {
            issueGroup = it.issue_grp_list[0]
            TimestampConverter.toMillis(CollaborationIssueGroup::class.java, issueGroup)
        }
        return issueGroup
    }
}
