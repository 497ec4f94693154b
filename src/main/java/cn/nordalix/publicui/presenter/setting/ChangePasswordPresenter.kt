/*
 * Sends a password change and reports the result. On success the view is told and the given dialog
 * is dismissed. On failure the error is wrapped and shown in a dialog whose
 * PasswordConfirmListener can resend the same three passwords. onDone clears the view, so a late
 * result reaches no view.
 */
package cn.nordalix.publicui.presenter.setting

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.exception.BizExceptions
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import io.reactivex.android.schedulers.AndroidSchedulers

class ChangePasswordPresenter(var view: SettingView?, val service: FragmentActivity) : SettingPresenter {

    override fun showAlertDialog(oldPassword: String, newPassword: String, newPasswordConfirm: String, dialog: DialogInterface) {
        // Results are observed on the main thread because both handlers touch the view and
        // dialogs.
        CommonBizHttpService.getInstance().changePassword(oldPassword,newPassword,newPasswordConfirm)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onDialogClick(dialog)
                dialog.dismiss()

            },{
                val bizException = BizExceptions.wrapException(it, "C06")
                BizExceptions.showDialogCancelable(
                    service,bizException,false,PasswordConfirmListener(this,oldPassword,newPassword,newPasswordConfirm))
            })
    }

    override fun onDone() {
        view = null
    }
}
