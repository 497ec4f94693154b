/*
 * Creates template projects on the server when the device reports a network connection and reports
 * the outcome through the caller's success and error callbacks. Results are observed on the main
 * thread, and no loading state is kept. On failure, an exception dialog lets the user retry with
 * the same callbacks or dismiss.
 */
package cn.nordalix.combine.biz.vm

import io.reactivex.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.ViewModel
import app.exception.BizExceptions
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import callback.DialogCallback

@SuppressLint("CheckResult")
class CreateProjectViewModel: ViewModel(){

    fun createTemplateProject(activity: Activity, successCallback: () -> Unit, errorCallback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            // The result value is ignored; successCallback runs only when the request completes
            // without error.
            CommonBizHttpService.getInstance().createTemplateProjects().observeOn(AndroidSchedulers.mainThread()).subscribe({
                successCallback.invoke()
            }) {
                it.printStackTrace()
                // Called before the dialog, so callers can reset their UI before the user decides
                // whether to retry.
                errorCallback.invoke()
                BizExceptions.showExceptionDialog(activity, BizExceptions.wrapException(it, "C39"), true,
                    false, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            // A retry reuses both callbacks, so a second failure calls
                            // errorCallback again.
                            createTemplateProject(activity, successCallback, errorCallback)
                        }
                    })
            }
        } else {
            // Offline also counts as a failure for the caller, even though no request is sent.
            errorCallback()
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

}
