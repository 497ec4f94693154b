/*
 * A dialog for editing a summary text. newInstance stores the starting text under the "DESC"
 * argument and attaches the listener. onCreateDialog inflates the edit layout, fills the field and
 * keeps a character counter in step with the text. OK sends the field's current text to the
 * listener; Cancel sends nothing. Both buttons hide the soft keyboard and dismiss the dialog.
 */
package cn.nordalix.lorrovex.ui.widget.measure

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
import cn.nordalix.lorrovex.R
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import keyboard.KeyboardUtils

class EditSummaryFragment : DialogFragment() {

    private var contentView: View? = null
    private var editText: EditText? = null
    /**
     * Held only in memory, through newInstance or setListener. It is not written into the
     * arguments bundle.
     */
    private var listener: OnSummaryConfirmListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val arg = arguments
        val desc = arg?.getString("DESC")
        contentView = activity?.layoutInflater?.inflate(R.layout.node_dialog_edit_summary, null)
        editText = contentView?.findViewById<EditText>(R.id.et_summary)
        // With no DESC argument, which covers null or empty text passed to newInstance, the field
        // starts empty.
        editText?.setText(desc ?: "")
        editText?.setFocusableInTouchMode(true)
        editText?.setFocusable(true)
        val textCount = contentView?.findViewById<TextView>(R.id.tv_summary_size)
        if (textCount != null) {
            // The counter starts from the initial text length. For example, a 12-character DESC
            // formats 12 into the size-limit string, and a missing DESC formats 0.
            val text = String.format(
                    resources.getString(R.string.node_measure_summary_size_limit),
                    desc?.length ?: 0)
            textCount.text = text
        }
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Recounts the whole text after every change, so typing, pasting and deleting all
            // update the counter the same way.
            override fun afterTextChanged(s: Editable?) {
                val textCount = contentView?.findViewById<TextView>(R.id.tv_summary_size)
                if (textCount != null) {
                    val summary = s?.toString()
                    val text = String.format(
                            resources.getString(R.string.node_measure_summary_size_limit),
                            summary?.length ?: 0)
                    textCount.text = text
                }
            }

        })

        val dialog = AlertDialog.Builder(activity!!, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle(resources.getString(R.string.node_measure_summary))
                .setView(contentView)
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    DialogInjector.dialogOnClick(null, dialog, which)
                    KeyboardUtils.hideSoftInput(activity, contentView)
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.ok) { dialog, which ->
                    DialogInjector.dialogOnClick(null, dialog, which)
                    // Reads the field when OK is pressed, so the listener gets the edited text,
                    // not the original DESC. A missing field gives an empty string.
                    val summary = editText?.text?.toString() ?: ""
                    listener?.onSummaryChanged(summary)
                    KeyboardUtils.hideSoftInput(activity, contentView)
                    dialog.dismiss()
                }
                .create()
        // A touch outside the dialog does not close it and does not lose the edit.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    fun setListener(listener: OnSummaryConfirmListener?) {
        this.listener = listener
    }

    interface OnSummaryConfirmListener {
        fun onSummaryChanged(summary: String)
    }

    companion object {

        private val TAG = EditSummaryFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        fun newInstance(desc: String?, listener: OnSummaryConfirmListener?): EditSummaryFragment {
            val bundle = Bundle()
            // Null or empty text is left out of the bundle, so the dialog sees no DESC and opens
            // with an empty field and a count of 0.
            if (desc != null && !TextUtils.isEmpty(desc)) {
                bundle.putString("DESC", desc)
            }
            val fragment = EditSummaryFragment()
            fragment.arguments = bundle
            fragment.setListener(listener)

            return fragment
        }
    }

}
