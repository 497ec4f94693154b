/*
 * Stateless dialog button listener that dismisses the dialog it was clicked in; share the single
 * instance.
 */
package cn.nordalix.house.ui.activity.issue

import android.content.DialogInterface

internal class DismissOnClickListener : DialogInterface.OnClickListener {
    companion object {
        val instance = DismissOnClickListener()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
