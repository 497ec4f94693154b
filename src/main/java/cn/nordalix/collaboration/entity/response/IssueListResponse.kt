/*
 * Holds one page of CollaborationIssue records together with page, total_page and count values,
 * all read-only.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.network.response.BaseBizResponse

data class IssueListResponse(

        val page: Int,

        val total_page: Int,

        val count: Int,

        val issue_list: List<CollaborationIssue>
) : BaseBizResponse()
