package app.schedule

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.workbench.ui.fragment.ApprovalDialogFragment
import cn.nordalix.schedule.workbench.ui.fragment.FeedbackDialogFragment

/**
 * Opens the dialogs of a task: feedback (submit progress) or review (approve the submitted
 * progress). Both read the task and project under "TASK" and "PROJECT_ID". A null task opens
 * nothing.
 */
object TaskFragmentHelper {

    fun showFeedback(projectId: Long, task: ScheduleTask?, transaction: FragmentTransaction) {
        show(FeedbackDialogFragment(), projectId, task, transaction)
    }

    fun showReview(projectId: Long, task: ScheduleTask?, transaction: FragmentTransaction) {
        show(ApprovalDialogFragment(), projectId, task, transaction)
    }

    private fun show(dialog: DialogFragment, projectId: Long, task: ScheduleTask?, transaction: FragmentTransaction) {
        if (task == null) return
        dialog.arguments = Bundle().apply {
            putSerializable("TASK", task)
            putLong("PROJECT_ID", projectId)
        }
        dialog.show(transaction, dialog.javaClass.simpleName)
    }
}
