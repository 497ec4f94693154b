/*
 * Record callback for DescAudioClickListener. If the description audio list holds fewer than five
 * items, it puts a media directory in a bundle and opens the record-audio route for a result. It
 * then stops the activity's audio playback.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.os.Bundle
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.house.R
import cn.nordalix.util.common.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter

internal class DescAudioRecordAction(private val listener: DescAudioClickListener) : Function0<Unit> {
	override fun invoke() {
		val descAudioLayout = listener.activity.descAudioLayout
		// At most 5 recordings are allowed
		if (descAudioLayout!!.size >= 5) {
			ToastUtils.showToast(listener.activity.activityContextStatic, listener.activity.getString(R.string.building_memo_tip))
			return
		}
		val bundle = Bundle()
		val audioPath = FileDirUtil.getMediaDir(
				listener.activity.activityContextStatic, listener.activity.moduleName,
				2, 0)
		bundle.putString("audio_dir_path", audioPath)
		// Request code 134 differs from MemoAudioRecordAction's 135, so the activity can tell the
		// two results apart.
		ARouter.getInstance()
				.build("/publicui/activity/record_audio")
				.with(bundle)
				.navigation(listener.activity.activityContext as Activity, 134)
		listener.activity.stopAudioPlaybackStatic()
	}

}
