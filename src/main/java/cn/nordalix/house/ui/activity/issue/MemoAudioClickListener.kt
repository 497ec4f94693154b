/*
 * On click, requests audio-record permission and passes MemoAudioRecordAction and
 * MemoAudioPermissionDeniedAction as callbacks; it works like DescAudioClickListener for the memo
 * audio list.
 */
package cn.nordalix.house.ui.activity.issue

import android.view.View
import cn.nordalix.bizbase.util.PermissionHelper

internal class MemoAudioClickListener(
        val activity: IssueAddActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        PermissionHelper.requestRecordAudioPermission(activity,
                MemoAudioRecordAction(this),
                MemoAudioPermissionDeniedAction(this))

    }
}
