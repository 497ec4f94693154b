/*
 * Record callback for MemoAudioClickListener that works like DescAudioRecordAction but for the
 * memo audio list. It asks getMediaDir with a last argument of 1 instead of 0, sets the
 * only-record flag and uses request code 135. It then stops the activity's audio playback.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.os.Bundle
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.house.R
import cn.nordalix.util.common.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter

internal class MemoAudioRecordAction(
		private val listener: MemoAudioClickListener) : Function0<Unit> {
	override fun invoke() {
		val memoAudioLayout = listener.activity.memoAudioLayout
		// At most 5 recordings are allowed
		if (memoAudioLayout!!.size >= 5) {
			ToastUtils.showToast(listener.activity.activityContextStatic, listener.activity.getString(R.string.building_memo_tip))
			return
		}
		val bundle = Bundle()
		val audioPath = FileDirUtil.getMediaDir(
				listener.activity.activityContextStatic,
				listener.activity.moduleName,
				2, 1)
		bundle.putString("audio_dir_path", audioPath)
		// Only the memo path sends this flag; the description path leaves it out of the bundle.
		bundle.putBoolean("audio_is_only_record", true)
		ARouter.getInstance()
				.build("/publicui/activity/record_audio")
				.with(bundle)
				.navigation(listener.activity.activityContext as Activity, 135)
		listener.activity.stopAudioPlaybackStatic()
	}

}
