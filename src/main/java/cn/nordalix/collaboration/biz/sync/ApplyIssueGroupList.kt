package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.IssueGroupListResponse

/**
 * Sends every group in issue_grp_list to TimestampConverter.toMillis as CollaborationIssueGroup,
 * with no field names, and returns the unchanged response reference.
 */
object ApplyIssueGroupList : Function1<IssueGroupListResponse,IssueGroupListResponse>{
    override fun invoke(it: IssueGroupListResponse): IssueGroupListResponse {
        TimestampConverter.toMillis(CollaborationIssueGroup::class.java, it.issue_grp_list)
        return it
    }
}
