package cn.nordalix.lorrovex.ui.activity

import android.content.DialogInterface
import callback.DialogCallback

/**
 * Both buttons only dismiss the dialog; no further action follows.
 */
class DialogDismisser : DialogCallback {

    override fun onPositive(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onNegative(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
