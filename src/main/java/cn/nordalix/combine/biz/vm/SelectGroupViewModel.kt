/*
 * Pulls an invitation id out of shared text and fetches that invitation's details.
 * extractInvitationId only slices the string, and its result is meant to be passed to
 * getViewInvitation. getViewInvitation checks connectivity, shows a loading dialog and runs the
 * request on the io scheduler. The response arrives on the main thread and goes to the caller's
 * callback. On failure it shows an exception dialog whose positive button starts the whole call
 * again.
 */
package cn.nordalix.combine.biz.vm

import android.content.DialogInterface
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import app.exception.BizExceptions
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.entity.response.ViewInvitationResponse
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import callback.DialogCallback

/**
 * 邀请链接解析和邀请信息查询
 */
class SelectGroupViewModel : ViewModel() {

    /**
     * 从分享内容中提取 invitation_id
     * @param content 分享的完整内容
     * @return 解析得到的 invitation_id，解析失败返回 null
     */
    fun extractInvitationId(content: String): String? {
        val keyIndex = content.indexOf("invitation_id=")
        // The search for "#" starts at the key, so a "#" that comes before the key is ignored.
        // When the key is missing, this value is computed but never used.
        val endIndex = content.indexOf("#", keyIndex)
        // Returns null only when the key is absent; "invitation_id=#x" gives an empty string, not
        // null.
        return if (keyIndex != -1) {
            // 14 is the length of "invitation_id=". The id runs to the next "#" after the key or, without one,
            // to the end: "x?invitation_id=ab12#top" gives "ab12".
            val beginIndex = keyIndex + 14
            if (endIndex != -1) {
                content.substring(beginIndex, endIndex)
            } else {
                content.substring(beginIndex)
            }
        } else null
    }

    /**
     * The callback runs only on success; when offline or after an error it is never invoked.
     */
    fun getViewInvitation(activity: BaseActivity,
                         invitationId: String,
                         callback: (viewInvitationResponse: ViewInvitationResponse) -> Unit
    ) {
        //检查网络是否可用
        if (NetworkUtil.isNetworkConnected(activity)) {
            LoadingDialogManager.getInstance().showLoading(activity)
            // The request is bound to the activity's lifecycle, so it ends with the activity
            // instead of calling back into a finished screen.
            CombineHttpService.getService(activity).getViewInvitation(invitationId, Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The loading dialog is closed in both branches, before either the
                        // callback or the error dialog.
                        LoadingDialogManager.getInstance().dismiss()
                        callback.invoke(it)
                    }, {
                        it.printStackTrace()
                        LoadingDialogManager.getInstance().dismiss()
                        // The raw error is wrapped with the tag "A18" before it is shown.
                        val bizException = BizExceptions.wrapException(it, "A18")
                        BizExceptions.showExceptionDialog(activity, bizException, true, false, object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onPositiveClick(dialog: DialogInterface) {
                                // A retry repeats the network check and shows the loading dialog
                                // again with the same id and callback; each new failure opens
                                // another dialog.
                                getViewInvitation(activity, invitationId, callback)
                            }
                        })
                    })
        } else {
            //没有网络时弹出提示对话框
            DialogUtils.showNoNetworkDialog(activity)
        }
    }
}
