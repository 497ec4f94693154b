/*
 * Unwraps the setting from the response and passes it to TimestampConverter.toMillis with no field
 * names. It returns that setting object itself, not the surrounding response.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationProjectJobClsSetting
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.ProjectJobClsSettingResponse

object ApplyProjectJobClsSetting : (ProjectJobClsSettingResponse) -> CollaborationProjectJobClsSetting {
    override fun invoke(it: ProjectJobClsSettingResponse) = it.setting.apply {
        TimestampConverter.toMillis(CollaborationProjectJobClsSetting::class.java, this)
    }
}
