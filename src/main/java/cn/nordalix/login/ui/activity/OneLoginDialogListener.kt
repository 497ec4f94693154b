/*
 * Dialog callback whose two button handlers do nothing, not even dismiss the dialog.
 */
package cn.nordalix.login.ui.activity

import android.content.DialogInterface
import callback.DialogCallback

class OneLoginDialogListener : DialogCallback {

    override fun onNegativeClick(di: DialogInterface) {
    }

    override fun onPositiveClick(di: DialogInterface) {
    }

}
