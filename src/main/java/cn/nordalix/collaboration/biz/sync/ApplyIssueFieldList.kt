/*
 * Extracts issue_field_list from the response and returns it directly, and no timestamp conversion
 * touches its entries.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.collaboration.entity.response.IssueFieldListResponse

object ApplyIssueFieldList : Function1<IssueFieldListResponse, List<CollaborationIssueFieldList>>{
    override fun invoke(it: IssueFieldListResponse): List<CollaborationIssueFieldList> {
        return it.issue_field_list
    }
}
