/*
 * Retry callback for the error dialog shown when loading check items fails; the positive button
 * reruns CheckItemViewModel.loadCheckItem with the same arguments, and the negative button only
 * dismisses the dialog.
 */
package cn.nordalix.collaboration.biz.vm

import android.app.Activity
import android.content.DialogInterface
import callback.DialogCallback

class CheckItemRetryListener(
    private val model: CheckItemViewModel,
    private val activity: Activity,
    private val groupId: Long,
    private val rootCategoryIds: String?
) : DialogCallback {

    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: DialogInterface) {
        model.loadCheckItem(activity, groupId, rootCategoryIds)
    }
}
