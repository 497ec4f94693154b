package cn.nordalix.combine.entity

import java.io.Serializable

/**
 * 用户模型
 */
data class ManageUser(
        var user_id: Long,
        var user_name: String,
        var real_name: String,
        var email: String,
        var mobile: String,
        var status: Int,
        var genre: Int
) : Serializable
