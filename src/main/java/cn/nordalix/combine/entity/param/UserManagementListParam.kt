package cn.nordalix.combine.entity.param

/**
 * 项目 - 用户管理入参
 */
data class UserManagementListParam(
        var project_id: Long,
        var genre: Int,
        var invert: Int,
        var _all: Int
)
