/*
 * Bundles one notice issue with its logs, process type, role list and two fix-rule flags.
 */
package cn.nordalix.house.domain.notice

import cn.nordalix.house.domain.statistics.StatisticsDescLog

/**
 * Only issue is read-only; omitted flags default to an unrestricted deadline and repairer-only
 * fixing.
 */
data class NoticeIssueDetail(

        val issue: NoticeIssue,

        var logs: List<StatisticsDescLog>?,

        var process_type: Int?,

        /**
         * 是否限制更改整改期限
         */
        var limit_change_fix_deadline: Boolean = false,

        var only_fix_by_repairer: Boolean = true,

        var roleList: List<NoticeIssueRole>?
)
