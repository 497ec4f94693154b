/*
 * Dismisses the dialog on either a positive or a negative click, and does nothing else.
 */
package cn.nordalix.lorrovex.ui.activity

import android.content.DialogInterface
import callback.DialogCallback

class DialogDismisser : DialogCallback {

    override fun onPositiveClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
