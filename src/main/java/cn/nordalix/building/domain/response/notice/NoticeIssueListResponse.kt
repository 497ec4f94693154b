/*
 * Response body carrying the list of notice issue items.
 */
package cn.nordalix.building.domain.response.notice

import cn.nordalix.building.domain.notice.NoticeIssueListItem
import cn.nordalix.network.response.BaseBizResponse

data class NoticeIssueListResponse(
        val issues: List<NoticeIssueListItem>) : BaseBizResponse()
