/*
 * Dialog callback whose positive and negative clicks both dismiss the dialog, used for
 * BoardViewModel's error dialog.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.content.DialogInterface
import callback.DialogCallback

class DismissDialogListener: DialogCallback {
    override fun onPositiveClick(dialog: DialogInterface) {
       dialog.dismiss()
    }

    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

}
