/*
 * Response body wrapping a list of notice issue summary rows.
 */
package cn.nordalix.house.domain.notice

import cn.nordalix.network.response.BaseBizResponse

data class NoticeIssueListResponse(
        val issues: List<NoticeIssueListItem>
) : BaseBizResponse()
