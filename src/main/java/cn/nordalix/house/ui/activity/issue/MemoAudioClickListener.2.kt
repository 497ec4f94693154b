/*
 * Starts a memo recording for the owning IssueViewActivity once record-audio permission is
 * granted, or shows a toast if it is refused. The record screen opens through ARouter with a
 * request code, so the recording result comes back to that activity under code 135.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.os.Bundle
import android.view.View

import cn.nordalix.bizbase.util.FilePathHelper
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.house.R
import cn.nordalix.util.common.ToastUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class MemoAudioClickListener(private val owner: IssueViewActivity) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        PermissionHelper.checkRecordAudioPermission(owner, {
            // at most five memo recordings
            if (IssueViewActivity.getMemoMp3Layout(owner).size >= 5) {
                // Reached when five or more memos already exist: with five, the toast shows and no
                // recorder opens; with four, it proceeds to the recorder.
                ToastUtils.showToast(owner, owner.getString(R.string.building_memo_tip))
            } else {
                val bundle = Bundle()
                bundle.putString("audio_dir_path", FilePathHelper.getDirPath(owner, IssueViewActivity.getIssueUuid2(owner), 2, 1))
                // Asks the recorder only to record, unlike the description flow, which requests a
                // text-only recognition result.
                bundle.putBoolean("audio_is_only_record", true)
                val postcard = ARouter.getInstance().build("/publicui/activity/record_audio")
                postcard.with(bundle)
                postcard.navigation(IssueViewActivity.getActivityContext(owner) as Activity, 135)
                IssueViewActivity.playDescAudio(owner)
            }
        }) { ToastUtils.showToast(owner, R.string.no_audio_record_permission) }
    }
}
