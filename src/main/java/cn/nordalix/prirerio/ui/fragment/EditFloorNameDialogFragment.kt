/*
 * Shows an alert dialog for editing a floor name, prefilled with the old name, and reports the
 * typed name to a listener along with whether it differs from the old one. The companion's show
 * builds the fragment: it puts the old name into the arguments bundle under "NAME", sets the
 * listener directly on the instance, and shows the dialog through a fragment transaction.
 */
package cn.nordalix.prirerio.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import cn.nordalix.prirerio.R
import android.view.View

class EditFloorNameDialogFragment : DialogFragment() {
    private var dialogView: View? = null
    private var listener: OnConfirmListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The activity!! calls throw if the fragment is not attached when the dialog is built.
        val builder = AlertDialog.Builder(activity!!)
        val inflater = activity!!.layoutInflater
        dialogView = inflater.inflate(R.layout.owner_fragment_edit_floor_name, null)
        val nameEdittext = dialogView?.findViewById<EditText>(R.id.et_name)
        nameEdittext?.setText(oldName)
        dialogView?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            onCancelClicked(it)
        }
        dialogView?.findViewById<TextView>(R.id.tv_dialog_ok)?.setOnClickListener {
            // Null text becomes "", so the listener always receives a non-null name.
            onOKClicked(it, nameEdittext?.text?.toString() ?: "")
        }
        builder.setView(dialogView)
        return builder.create()
    }

    /**
     * This is read from the arguments on first use; a missing key gives "".
     */
    private val oldName: String by lazy {
        arguments?.getString("NAME") ?: ""
    }


    private fun onCancelClicked(view:View) {
        dialog?.dismiss()
    }
    private fun onOKClicked(view:View, name: String) {
        // Plain string equality is used without trimming, so "3F" edited to "3F " counts as
        // changed.
        val changed = name != oldName
        // If no listener was attached, OK only dismisses the dialog.
        listener?.onConfirm(name, changed)
        dialog?.dismiss()
    }

    interface OnConfirmListener {
        fun onConfirm(name: String, changed: Boolean)
    }

    companion object {
        private val TAG = EditFloorNameDialogFragment::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        fun show(
            activity: AppCompatActivity,
            oldName: String,
            listener: OnConfirmListener?
        ) {
            createInstance(oldName, listener)
                .show(activity.supportFragmentManager.beginTransaction(), getTag())
        }

        private fun createInstance(
            oldName: String,
            listener: OnConfirmListener?
        ): EditFloorNameDialogFragment {
            val bundle = Bundle()
            bundle.putString("NAME", oldName)
            val fragment = EditFloorNameDialogFragment()
            fragment.listener = listener
            fragment.arguments = bundle
            return fragment
        }
    }

}
