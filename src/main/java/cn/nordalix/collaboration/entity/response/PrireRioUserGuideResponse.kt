/*
 * Carries two Boolean flags, is_export_report and is_invite_user, as a BaseBizResponse subclass.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class PrireRioUserGuideResponse(
        // 是否需要导出报告
        val is_export_report: Boolean,
        // 是否需要邀请标记用户
        val is_invite_user: Boolean
) : BaseBizResponse()
