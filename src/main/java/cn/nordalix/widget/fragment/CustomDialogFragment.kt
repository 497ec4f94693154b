/*
 * Builds an AlertDialog from a title and message stored in the fragment's arguments, and forwards
 * both button presses and the dismissal to one OnDialogListener. The listener lives only in a
 * field. It is lost when the system recreates the fragment, and the calls are skipped until it is
 * set again.
 */
package cn.nordalix.widget.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.nordalix.widget.R

/**
 * Confirm dialog with a title, a message and cancel / ok buttons; the listener hears which button
 * was pressed and when the dialog goes away.
 */
class CustomDialogFragment : DialogFragment() {

    interface OnDialogListener {
        fun onCancel()

        fun onConfirm()

        fun onDismiss()
    }

    private var listener: OnDialogListener? = null

    companion object {
        /**
         * context is not used; the texts go into the arguments Bundle so they survive recreation.
         */
        fun newInstance(context: Context?, title: String, content: String): CustomDialogFragment {
            return CustomDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("TITLE", title)
                    putString("CONTENT", content)
                }
            }
        }
    }

    fun setOnDialogListener(listener: OnDialogListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString("TITLE"))
            .setMessage(arguments?.getString("CONTENT"))
            .setNegativeButton(R.string.cancel) { _, _ -> listener?.onCancel() }
            .setPositiveButton(R.string.ok) { _, _ -> listener?.onConfirm() }
            .create()
    }

    /**
     * Both buttons also dismiss the dialog, so a press reports onCancel or onConfirm first and
     * then onDismiss. Back or a tap outside reports only onDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }
}
