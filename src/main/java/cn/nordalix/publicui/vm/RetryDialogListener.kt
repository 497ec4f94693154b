/*
 * Implements the retry dialog's buttons: negative only dismisses the dialog, while positive reruns
 * the view model's network load with the same activity, arguments and callback.
 */
package cn.nordalix.publicui.vm

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import callback.DialogCallback

class RetryDialogListener(
    private val model: SelectAreaFilterViewModel,
    private val activity: Activity,
    private val queryArgs: Bundle,
    private val callback: () -> Unit
) : DialogCallback {

    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: DialogInterface) {
        model.initDataFromNetwork(activity, queryArgs, callback)
    }

}
