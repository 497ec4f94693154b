package cn.nordalix.login.ui.activity

import android.content.DialogInterface
import dialog.DialogCallback

/**
 * Neither callback dismisses the dialog or touches any login state.
 */
class OneLoginDialogListener : DialogCallback {

    override fun onCancel(di: DialogInterface) {
    }

    override fun onConfirm(di: DialogInterface) {
    }

}
