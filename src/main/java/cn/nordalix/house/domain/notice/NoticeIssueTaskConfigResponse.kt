package cn.nordalix.house.domain.notice

import cn.nordalix.network.response.BaseBizResponse

//整改通知单 问题配置 返回
data class NoticeIssueTaskConfigResponse (

        val limit_change_fix_deadline: Boolean,
        val only_fix_by_repairer: Boolean,
        val role_list: List<NoticeIssueRole>,
):BaseBizResponse()
