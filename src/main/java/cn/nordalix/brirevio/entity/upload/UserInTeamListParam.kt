/*
 * Holds a team id together with the invert and _all integers of a user-in-team list.
 */
package cn.nordalix.brirevio.entity.upload

data class UserInTeamListParam(
        var team_id: Long,
        var invert: Int,
        var _all: Int)
