/*
 * Builds a waiting dialog, titled from a string resource and holding an inflated layout, that the
 * user cannot dismiss, and exposes it under an ARouter route.
 */
package cn.nordalix.login.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.nordalix.login.R
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/login/fragment/waiting_for_create_project")
class WaitingForCreateProjectDialogFragment : DialogFragment() {
    companion object {
        val TAG: String = WaitingForCreateProjectDialogFragment::class.java.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null parent because AlertDialog supplies its own container through
        // setView; activity!! throws if the fragment is not attached.
        val rootView = activity!!.layoutInflater.inflate(R.layout.login_activity_waiting_for_create_project, null)
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.login_create_project_waiting_title)
        builder.setView(rootView)
        val dialog = builder.create()
        // Blocks back-press cancellation; setCanceledOnTouchOutside(false) also blocks taps
        // outside.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
