/*
 * Shows a confirmation dialog with two text buttons and a "no more notice" checkbox, and passes
 * the chosen boolean to a listener. The companion's show() builds the fragment through
 * newInstance, which stores the listener in a field, then shows it on the activity's fragment
 * manager under the class's simple name. onCreateDialog wires the buttons to respond(), and
 * respond() saves the checkbox choice, reports the result and dismisses.
 */
package cn.nordalix.prirerio.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.DialogFragment
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.prirerio.R

class SecondaryConfirmDialogFragment : DialogFragment() {

    private var contentView: View? = null
    private var listener: SecondaryConfirmDialogFragment.ConfirmListener? = null
    /**
     * Follows the checkbox state and is read only in respond(), so the preference is written when
     * a button is pressed, not when the box is ticked.
     */
    private var noMoreNotice = false

    companion object {
        private val TAG = SecondaryConfirmDialogFragment::class.java.simpleName
        /**
         * The tag is the class's simple name, the same value show() passes.
         */
        fun dialogTag(): String {
            return TAG
        }

        private fun newInstance(listener: SecondaryConfirmDialogFragment.ConfirmListener?): SecondaryConfirmDialogFragment {
            val fragment = SecondaryConfirmDialogFragment()
            fragment.listener = listener
            return fragment
        }

        fun show(activity: AppCompatActivity, listener: SecondaryConfirmDialogFragment.ConfirmListener?) {
            val fragment = newInstance(listener)
            fragment.show(activity.supportFragmentManager.beginTransaction(), dialogTag())
        }
    }

    interface ConfirmListener {
        fun onResult(confirmed: Boolean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity.
        val activity = activity!!
        val layoutInflater = activity.layoutInflater
        contentView = layoutInflater.inflate(R.layout.owner_fragment_secondary_confirm_checker, null)
        // The view with id tv_cancel_select reports true; tv_save_select below reports false.
        contentView?.findViewById<TextView>(R.id.tv_cancel_select)?.setOnClickListener {
            respond(true)
        }
        contentView?.findViewById<TextView>(R.id.tv_save_select)?.setOnClickListener {
            respond(false)
        }
        contentView?.findViewById<AppCompatCheckBox>(R.id.cb_no_notice)?.setOnCheckedChangeListener { _, isChecked ->
            noMoreNotice = isChecked
        }
        val activity1 = this.activity!!
        val dialog = AlertDialog.Builder(activity1)
            .setView(contentView)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        // With both flags off, neither outside taps nor cancel close the dialog, so only the two
        // buttons end it.
        dialog.setCancelable(false)
        // Returning true for back-key down consumes that event; every other key passes through.
        dialog.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
        }
        return dialog
    }

    private fun respond(result: Boolean) {
        // Only ever stores true, so leaving the box unticked never clears a value that is already
        // saved.
        if (noMoreNotice) {
            PreferenceStore.getInstance().putUserBoolean("checker_secondary_confirm_no_more", true)
        }
        // The listener is called before the dismiss, and a null listener still lets the dialog
        // close.
        listener?.onResult(result)
        dialog?.dismiss()
    }
}
