/*
 * Carries issue groups, root category ids and IssueGroupArea entries; each list is nullable, so
 * readers must handle null apart from an empty list.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.network.response.BaseBizResponse

data class IssueGroupListWithPermissionResponse(
    val issue_grp_list: List<CollaborationIssueGroup>?,
    val root_category_ids: List<Long>?,
    val areas: List<IssueGroupArea>?
) : BaseBizResponse() {
}
