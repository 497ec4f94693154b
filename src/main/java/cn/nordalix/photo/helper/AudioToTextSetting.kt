/*
 * Stores a per-module on/off flag for audio-to-text in user preferences, keyed by the config's
 * moduleAppName.
 */
package cn.nordalix.photo.helper

import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.bizbase.util.PreferenceStore

object AudioToTextSetting {

    fun isAudioToTextChecked(config: TakePhotoConfig): Boolean {
        val appId = config.moduleAppName
        // An unset flag reads as true, so audio-to-text starts enabled for each module until it is
        // turned off.
        return PreferenceStore.getInstance()
                .getUserBoolean("${appId}_is_audio_to_text_checked", true)
    }

    fun setAudioToTextChecked(config: TakePhotoConfig, isChecked: Boolean) {
        val appId = config.moduleAppName
        PreferenceStore.getInstance()
                .putUserBoolean("${appId}_is_audio_to_text_checked", isChecked)
    }
}
