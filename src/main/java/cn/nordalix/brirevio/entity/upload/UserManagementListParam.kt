/*
 * Holds a project id together with the genre, invert and _all integers of a user management list.
 */
package cn.nordalix.brirevio.entity.upload

data class UserManagementListParam(
        var project_id: Long,
        var genre: Int,
        var invert: Int,
        var _all: Int)
