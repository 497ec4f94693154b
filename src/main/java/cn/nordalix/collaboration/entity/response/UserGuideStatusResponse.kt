/*
 * Response payload with the user-guide flags, quota and login count, on top of the shared base
 * response. Only overview_url has a default, so it may be left out when an instance is built.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class UserGuideStatusResponse(
    val issue_created: Boolean,
    val member_invited: Boolean,
    var quota_adjusted: Boolean,
    var quota: Long,
    var show_guide: Boolean,
    var self_registered_grp_owner: Boolean,
    var login_times: Int,
    var overview_url: String = "",
): BaseBizResponse()
