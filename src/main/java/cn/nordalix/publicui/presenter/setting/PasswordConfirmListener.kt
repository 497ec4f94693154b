/*
 * Dialog callback for a failed password change: negative closes the dialog, while positive resends
 * the stored passwords through the presenter and then closes it.
 */
package cn.nordalix.publicui.presenter.setting

import android.content.DialogInterface
import callback.DialogCallback

class PasswordConfirmListener(
    private val presenter: ChangePasswordPresenter,
    private val oldPassword: String,
    private val newPassword: String,
    private val newPasswordConfirm: String
) : DialogCallback {
    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: DialogInterface) {
        presenter.showAlertDialog(oldPassword, newPassword, newPasswordConfirm, dialog)
        dialog.dismiss()
    }
}
