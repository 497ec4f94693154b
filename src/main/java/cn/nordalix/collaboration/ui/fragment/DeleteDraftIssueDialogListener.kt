/*
 * Buttons of the draft-deletion error dialog: confirm calls deleteDraftIssue with the same success
 * callback, and cancel does nothing.
 */
package cn.nordalix.collaboration.ui.fragment

import android.content.DialogInterface

import callback.DialogCallback

class DeleteDraftIssueDialogListener(
    private val fragment: AddIssueFragment,
    private val successCallback: () -> Unit
) : DialogCallback {
    override fun onPositiveClick(dialog: DialogInterface) {
        // Retry deleting the draft
        fragment.deleteDraftIssue(successCallback)
    }

    override fun onNegativeClick(dialog: DialogInterface) {
    }
}
