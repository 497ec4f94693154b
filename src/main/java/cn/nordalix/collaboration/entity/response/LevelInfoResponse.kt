/*
 * Reports three levels as count-and-title pairs: level0, level1_warning and level2_warning; every
 * property is a mutable var.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class LevelInfoResponse(
        var level0_cnt: Int,
        var level0_title: String,

        var level1_warning_cnt: Int,
        var level1_warning_title: String,

        var level2_warning_cnt: Int,
        var level2_warning_title: String
) : BaseBizResponse()
