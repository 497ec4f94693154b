/*
 * Dialog callback for a verification prompt. Both buttons dismiss the dialog and the shared
 * loading dialog. Only the positive button first continues login preparation with the stored
 * object.
 */
package cn.nordalix.login.ui.activity

import android.content.DialogInterface
import cn.nordalix.brirevio.entity.biz.LoginPrepareBO
import callback.DialogCallback
import widget.dialog.LoadingDialogManager

class VerifyDialogListener(
    private val activity: LoginActivity,
    private val bo: LoginPrepareBO
) : DialogCallback {

    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun onPositiveClick(dialog: DialogInterface) {
        // Runs before either dismissal, so preparation starts while both dialogs are still
        // showing.
        activity.onPrepareLogin(bo)
        dialog.dismiss()
        LoadingDialogManager.getInstance().dismiss()
    }
}
