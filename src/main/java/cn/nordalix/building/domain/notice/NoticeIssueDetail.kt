/*
 * Holds a notice issue with nullable logs and roles; one flag defaults false, the repairer-only
 * flag true.
 */
package cn.nordalix.building.domain.notice

import cn.nordalix.house.domain.statistics.StatisticsDescLog

data class NoticeIssueDetail(
    val issue: NoticeIssue,
    var logs: List<StatisticsDescLog>?,
    var limit_change_fix_deadline: Boolean = false,
    var only_fix_by_repairer: Boolean = true,
    var roleList: List<NoticeIssueRole>?
)
