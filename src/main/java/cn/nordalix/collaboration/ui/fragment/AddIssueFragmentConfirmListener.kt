/*
 * Dialog callback that, on confirm, passes the fragment and both held lists to fillPhotoLists, and
 * on cancel only dismisses the dialog.
 */
package cn.nordalix.collaboration.ui.fragment

import android.content.DialogInterface

import callback.DialogCallback

class AddIssueFragmentConfirmListener(
    private val fragment: AddIssueFragment,
    private val list: List<*>,
    private val list1: List<*>
) : DialogCallback {
    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: DialogInterface) {
        fillPhotoLists(fragment, list, list1)
    }
}
