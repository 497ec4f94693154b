package cn.nordalix.brirevio.entity.upload

/**
 * Body of the construction-team info request: the team whose users are listed.
 */
data class TeamUserParam(
        var team_id: Long)
