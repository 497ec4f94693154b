/*
 * Permission-denied callback for DescAudioClickListener; toasts the no-audio-record-permission
 * string using the listener's activity context.
 */
package cn.nordalix.house.ui.activity.issue

import cn.nordalix.house.R
import cn.nordalix.util.common.ToastUtils

internal class DescAudioPermissionDeniedAction(private val listener: DescAudioClickListener) : Function0<Unit> {

	override fun invoke() {
		ToastUtils.showToast(listener.activity.activityContextStatic, R.string.no_audio_record_permission)
	}
}
