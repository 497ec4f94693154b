/*
 * Response body carrying one notice issue with its logs and process type.
 */
package cn.nordalix.house.domain.notice

import cn.nordalix.house.domain.statistics.StatisticsDescLog
import cn.nordalix.network.response.BaseBizResponse

/**
 * Unlike NoticeIssueDetail, these fields are non-null and read-only.
 */
data class NoticeIssueDetailResponse(
        val detail: NoticeIssue,
        val logs: List<StatisticsDescLog>,
        val process_type: Int
) : BaseBizResponse()
