/*
 * Starts a description recording for the owning IssueViewActivity once record-audio permission is
 * granted, or shows a toast if it is refused. Up to five description recordings are allowed, and
 * the result of the recorder opened through ARouter comes back to that activity under request code
 * 134.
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

class PhotoDescClickListener(private val owner: IssueViewActivity) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        PermissionHelper.checkRecordAudioPermission(owner, {
            // at most five description recordings
            if (IssueViewActivity.getDescMp3Layout(owner).size >= 5) {
                ToastUtils.showToast(owner, owner.getString(R.string.building_memo_tip))
            } else {
                val bundle = Bundle()
                // Requests only the recognised text as the result, rather than the memo flow's
                // record-only mode.
                bundle.putBoolean("audio_recognize_only_text_result", true)
                bundle.putString("audio_dir_path", FilePathHelper.getDirPath(owner, IssueViewActivity.getIssueUuid2(owner), 2, 0))
                val postcard = ARouter.getInstance().build("/publicui/activity/record_audio")
                postcard.with(bundle)
                // Casting getActivityContext to Activity throws ClassCastException if it returns
                // some other Context.
                postcard.navigation(IssueViewActivity.getActivityContext(owner) as Activity, 134)
                IssueViewActivity.playDescAudio(owner)
            }
        }) { ToastUtils.showToast(owner, R.string.no_audio_record_permission) }
    }
}
