/*
 * Serializable user record; every field is var, so editing one changes equality and hash.
 */
package cn.nordalix.brirevio.entity.biz

import java.io.Serializable

data class ManageUser(
        var user_id: Long,
        var user_name: String,
        var real_name: String,
        var email: String,
        var mobile: String,
        var status: Int,
        var genre: Int
) : Serializable
