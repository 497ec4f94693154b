package cn.nordalix.brirevio.entity.upload

/**
 * Body of the partner-user list request: the project whose partners are listed.
 */
data class PartnerUserParam(
        var project_id: Long)
