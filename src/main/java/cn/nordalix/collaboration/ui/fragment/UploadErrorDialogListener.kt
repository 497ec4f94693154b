/*
 * Maps the upload error dialog's buttons: negative dismisses it, positive asks GroupListFragment
 * to retry uploading.
 */
package cn.nordalix.collaboration.ui.fragment

import android.content.DialogInterface
import callback.DialogCallback

class UploadErrorDialogListener(private val fragment: GroupListFragment) : DialogCallback {
    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: DialogInterface) {
        fragment.retryUpload()
    }
}
