/*
 * Shows an alert dialog for editing a summary text, with a live length counter under the field.
 * newInstance stores the starting text in the arguments under "DESC" and attaches the confirm
 * listener. onCreateDialog reads that text back, fills the field and builds the dialog. Only the
 * OK button reports the edited text to the listener, and both buttons hide the soft keyboard
 * before dismissing.
 */
package cn.nordalix.prirerio.ui.widget.measure

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.nordalix.prirerio.R
import keyboard.KeyboardUtils

class EditSummaryFragment : DialogFragment() {

    private var summaryListener: OnSummaryConfirmListener? = null
    private var summaryEditText: EditText? = null
    private var dialogView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This argument is absent when newInstance got null or an empty string, so the field
        // starts empty and the counter shows 0.
        val summary = arguments?.getString("DESC")
        dialogView = activity?.layoutInflater?.inflate(R.layout.owner_dialog_edit_summary, null)
        summaryEditText = dialogView?.findViewById(R.id.et_summary)
        summaryEditText?.setText(summary ?: "")
        summaryEditText?.isFocusableInTouchMode = true
        summaryEditText?.isFocusable = true
        // The counter is formatted from the length of the starting text. For example, "hello"
        // gives 5.
        dialogView?.findViewById<TextView>(R.id.tv_summary_size)?.text = String.format(getString(R.string.owner_measure_summary_size_limit), summary?.length ?: 0)
        summaryEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter view is looked up again on every change and reformatted with the new
                // length.
                dialogView?.findViewById<TextView>(R.id.tv_summary_size)?.text = String.format(getString(R.string.owner_measure_summary_size_limit), s?.toString()?.length ?: 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        val dialog: AlertDialog = AlertDialog.Builder(activity!!, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle(getString(R.string.owner_measure_summary))
                .setView(dialogView)
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    KeyboardUtils.hideSoftInput(activity, dialogView)
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    val summary1 = summaryEditText?.text?.toString() ?: ""
                    // Null text is sent as an empty string. The listener is notified before the
                    // keyboard is hidden and the dialog is closed.
                    summaryListener?.onSummaryConfirm(summary1)
                    KeyboardUtils.hideSoftInput(activity, dialogView)
                    dialog.dismiss()
                }
                .create()
        // Touching outside does not close the dialog, so it ends only through a button or the back
        // key.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    fun setSummaryListener(summaryListener: OnSummaryConfirmListener?) {
        this.summaryListener = summaryListener
    }

    companion object {

        private val TAG = EditSummaryFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        fun newInstance(summary: String?, summaryListener: OnSummaryConfirmListener?): EditSummaryFragment {
            val bundle = Bundle()
            // The null check and isEmpty both skip empty text, so passing null or "" has the same
            // effect.
            if (null != summary && !TextUtils.isEmpty(summary)) {
                bundle.putString("DESC", summary)
            }
            val fragment = EditSummaryFragment()
            fragment.arguments = bundle
            fragment.setSummaryListener(summaryListener)
            return fragment
        }
    }

    interface OnSummaryConfirmListener {
        fun onSummaryConfirm(summary: String)
    }
}
