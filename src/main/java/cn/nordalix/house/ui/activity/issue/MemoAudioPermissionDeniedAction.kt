/*
 * Permission-denied callback for MemoAudioClickListener; toasts the no-audio-record-permission
 * string using the listener's activity context.
 */
package cn.nordalix.house.ui.activity.issue

import cn.nordalix.house.R
import cn.nordalix.util.common.ToastUtils

internal class MemoAudioPermissionDeniedAction(
        private val listener: MemoAudioClickListener) : Function0<Unit> {

    override fun invoke() {
        ToastUtils.showToast(listener.activity.activityContextStatic, R.string.no_audio_record_permission)
    }
}
