/*
 * Routes one incoming ConfigSetting to the matching persisted switch, using its isSwitch value as
 * the new state.
 */
package cn.nordalix.photo.helper

import cn.nordalix.bizbase.entity.TakePhotoConfig
import entity.ConfigSetting

object ConfigSettingApplier {

    fun applyConfigSetting(takePhotoConfig: TakePhotoConfig, configSetting: ConfigSetting) {
        // Keys other than these two match no branch and change nothing.
        when(configSetting.key) {
            "KEY_SKIP_DIY_OPTION" -> {
                PhotoSaveHelper.setSkipDiySwitchChecked(takePhotoConfig, configSetting.isSwitch)
            }
            "KEY_AUDIO_TO_TEXT" -> {
                AudioToTextSetting.setAudioToTextChecked(takePhotoConfig, configSetting.isSwitch)
            }
        }
    }
}
