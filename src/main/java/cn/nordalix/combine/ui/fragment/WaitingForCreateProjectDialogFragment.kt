/*
 * Shows an alert dialog with a string-resource title around an inflated layout, which the user
 * can't dismiss. isCancelable blocks the back press and setCanceledOnTouchOutside(false) blocks
 * outside taps, so only code can close it. The companion exposes the class's simple name as a log
 * tag.
 */
package cn.nordalix.combine.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.nordalix.combine.R

class WaitingForCreateProjectDialogFragment: DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires the fragment to be attached, since activity!! throws when it is not.
        val inflater = activity!!.layoutInflater
        val view = inflater.inflate(R.layout.combine_activity_waiting_for_create_project, null)

        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.combine_create_project_waiting_title)
        builder.setView(view)

        val alertDialog = builder.create()
        isCancelable = false
        alertDialog.setCanceledOnTouchOutside(false)
        return alertDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val logTag: String = WaitingForCreateProjectDialogFragment::class.java.simpleName

        fun getLogTag(): String {
            return logTag
        }
    }
}
