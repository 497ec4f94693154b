package cn.nordalix.collaboration.ui.fragment

import android.content.DialogInterface

import dialog.DialogCallback

/**
 * Confirm retries the pending upload, and cancel only dismisses the dialog.
 */
class UploadConfirmListener(private val fragment: IssuePhotoFragment) : DialogCallback {
    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onConfirm(dialog: DialogInterface) {
        fragment.uploadPendingIssues()
    }
}
