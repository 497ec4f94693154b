/*
 * On click, requests audio-record permission and passes DescAudioRecordAction and
 * DescAudioPermissionDeniedAction as callbacks, which reach the activity through this listener.
 */
package cn.nordalix.house.ui.activity.issue

import android.view.View
import cn.nordalix.bizbase.util.PermissionHelper

internal class DescAudioClickListener(
		val activity: IssueAddActivity) : View.OnClickListener {

	override fun onClick(v: View) {
		PermissionHelper.requestRecordAudioPermission(activity,
				DescAudioRecordAction(this),
				DescAudioPermissionDeniedAction(this))

	}
}
