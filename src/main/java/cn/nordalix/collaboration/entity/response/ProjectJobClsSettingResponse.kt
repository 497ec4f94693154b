/*
 * Wraps one CollaborationProjectJobClsSetting record as the read-only setting property of a
 * BaseBizResponse subclass.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationProjectJobClsSetting
import cn.nordalix.network.response.BaseBizResponse

data class ProjectJobClsSettingResponse(
        val setting: CollaborationProjectJobClsSetting

) : BaseBizResponse()
