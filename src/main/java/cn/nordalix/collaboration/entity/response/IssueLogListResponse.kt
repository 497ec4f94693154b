/*
 * Holds one page of CollaborationIssueLog entries with page, total_page and count, mirroring
 * IssueListResponse's layout for issue logs.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog
import cn.nordalix.network.response.BaseBizResponse

data class IssueLogListResponse(

        val page: Int,

        val total_page: Int,

        val count: Int,

        val issue_log_list: List<CollaborationIssueLog>


) : BaseBizResponse()
