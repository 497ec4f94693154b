/*
 * Backs a screen for sharing a collaboration issue. It fetches a project invitation URL, reports
 * the share to the server, stores a per-user QR-code visibility flag and renders a scroll view to
 * an image file. The URL request sets a loading flag, clears it in doFinally, and sends results to
 * the main thread, bound to the activity's lifecycle.
 */
package cn.nordalix.collaboration.biz.vm

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.util.common.ImageUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShareIssueViewModel : ViewModel() {

    private val loadingState = MutableLiveData<Boolean>()

    private val invitationUrlState = MutableLiveData<String>()

    /**
     * Must run on the main thread, because it assigns loadingState.value directly before the
     * request starts.
     */
    fun loadInvitationUrl(context: BaseActivity, projectId: Long) {
        loadingState.value = true
        CommonBizHttpService.getInstance()
                .generateInvitation(projectId, 99, Schedulers.io())
                .compose(context.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loadingState.value = false }
                .subscribe({
                    getInvitationUrlState().value = it.gen_invitation_url
                }, {
                    it.printStackTrace()
                    // Observers get an empty string on failure, which lets them tell a failed load
                    // from one that has not finished yet.
                    getInvitationUrlState().value = ""
                })
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    fun getInvitationUrlState(): MutableLiveData<String> {
        return invitationUrlState
    }

    /**
     * A null issue sends nothing. The request is not bound to any lifecycle, and its result is
     * ignored.
     */
    fun reportShareIssue(collaborationIssue: CollaborationIssue?) {
        collaborationIssue?.run {
            CollaborationHttpService.getInstance()
                    .shareIssue(job_cls_id, project_id, uuid, Schedulers.io())
                    .subscribe({

                    }, {
                        it.printStackTrace()
                    })
        }
    }

    fun isShowInvitationQrCode(): Boolean {
        // Defaults to true until the user stores a value.
        return PreferenceStore.getInstance().getUserBoolean("collaboration_share_issue_is_show_invitation_qr_code", true)
    }

    fun setShowInvitationQrCode(isShow: Boolean) {
        PreferenceStore.getInstance().putUserBoolean("collaboration_share_issue_is_show_invitation_qr_code", isShow)
    }

    /**
     * Returns the saved path, or "" for a null view. The file name is fixed, so each save
     * overwrites the last one.
     */
    fun saveShareImage(scrollView: NestedScrollView?): String {
        scrollView?.run {
            val bitmap = ImageUtils.getScrollViewBitmap(this, this.context.resources.getColor(R.color.toolbar_v3_end_color))
            val savePath = FileDirUtil.getTmpDir(this.context) + "temp_share_issue"
            ImageUtils.saveBitmap(bitmap, savePath)
            // The bitmap is recycled once it is written and must not be used afterwards.
            ImageUtils.recycleBitmap(bitmap)
            return savePath
        }
        return ""
    }

    companion object
}
