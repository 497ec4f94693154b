/*
 * Dismisses its dialog on any button click, which is how the back-confirmation dialog's Cancel
 * button closes it.
 */
package cn.nordalix.building.ui.activity.online

import android.content.DialogInterface

internal object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
