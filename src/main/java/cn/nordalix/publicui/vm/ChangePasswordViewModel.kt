/*
 * Submits a password change through the shared HTTP service and handles the result on the main
 * thread. Success notifies the optional listener. Failure wraps the error with a code and shows a
 * dialog whose positive button resubmits the same three passwords.
 */
package cn.nordalix.publicui.vm

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.ViewModel
import app.exception.BizExceptions
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import io.reactivex.android.schedulers.AndroidSchedulers
import callback.DialogCallback

class ChangePasswordViewModel : ViewModel() {
    /**
     * Success is silent when no listener is given, since the call site uses a safe call.
     */
    interface SuccessListener {
        fun onSuccess()
    }

    fun applyChangePwd(
        activity: Activity,
        oldPassword: String,
        newPassword: String,
        newPasswordConfirm: String,
        listener: SuccessListener?
    ) {
        CommonBizHttpService.getInstance()
            .changePassword(oldPassword, newPassword, newPasswordConfirm)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                listener?.onSuccess()
            }, {
                val appException = BizExceptions.wrapException(it, "C06")
                BizExceptions.showDialogCancelable(activity, appException, false, object : DialogCallback {
                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: DialogInterface) {
                        // Each press calls this method again with the original arguments, so it
                        // starts a new request and, if that also fails, shows a new dialog.
                        applyChangePwd(activity, oldPassword, newPassword, newPasswordConfirm, listener)
                        dialog.dismiss()
                    }
                })
            })
    }
}
