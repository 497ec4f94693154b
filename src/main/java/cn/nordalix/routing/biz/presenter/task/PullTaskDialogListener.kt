/*
 * Dialog callback: the positive button re-runs the presenter's task pull with the stored activity
 * and then dismisses, while the negative button only dismisses.
 */
package cn.nordalix.routing.biz.presenter.task

import android.content.DialogInterface
import app.base3.BaseActivity
import callback.DialogCallback

class PullTaskDialogListener(private val presenter: TaskSelectPresenter, private val activity: BaseActivity) : DialogCallback {

    override fun onPositiveClick(dialog: DialogInterface) {
        presenter.applyPullTaskList(activity)
        dialog.dismiss()
    }

    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
