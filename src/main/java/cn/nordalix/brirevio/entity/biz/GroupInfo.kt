package cn.nordalix.brirevio.entity.biz

/**
 * The organization (group) the server created or set up: its id, name and login code.
 */
data class GroupInfo(
        var group_id: Long = 0,
        var group_name: String? = null,
        var group_code: String? = null)
