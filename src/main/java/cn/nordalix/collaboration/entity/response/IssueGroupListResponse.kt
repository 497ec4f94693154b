/*
 * Holds a list of issue groups alongside page, total_page and count integers, all fixed at
 * construction.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.network.response.BaseBizResponse

data class IssueGroupListResponse(
    val page: Int,
    val total_page: Int,
    val count: Int,
    val issue_grp_list: List<CollaborationIssueGroup>
) : BaseBizResponse()
