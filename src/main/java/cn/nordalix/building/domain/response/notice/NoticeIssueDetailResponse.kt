/*
 * Response body that pairs one notice issue with its list of statistics description logs.
 */
package cn.nordalix.building.domain.response.notice

import cn.nordalix.building.domain.notice.NoticeIssue
import cn.nordalix.house.domain.statistics.StatisticsDescLog
import cn.nordalix.network.response.BaseBizResponse

data class NoticeIssueDetailResponse(
        val detail: NoticeIssue,
        val logs: List<StatisticsDescLog>) : BaseBizResponse()
