/*
 * Answers the upload confirmation dialog: the negative button dismisses it, and the positive
 * button starts uploading the fragment's pending issues.
 */
package cn.nordalix.collaboration.ui.fragment

import android.content.DialogInterface

import callback.DialogCallback

class IssuePhotoUploadConfirmListener(private val fragment: IssuePhotoFragment) : DialogCallback {
    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: DialogInterface) {
        fragment.uploadPendingIssues()
    }
}
