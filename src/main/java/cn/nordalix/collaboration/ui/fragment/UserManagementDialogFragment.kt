/*
 * Shows a dialog with a title and two buttons: one dismisses it, and the other routes to the user
 * management screen and then dismisses. The reused layout's title text is replaced here.
 */
package cn.nordalix.collaboration.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.nordalix.collaboration.R
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Guide step "use user management": a hint with a button that opens the user management screen.
 * Shares the two-button hint layout of the create-report guide step.
 */
class UserManagementDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set in onCreateView before the view is returned. The cleared window background lets only
        // the layout's own drawing show.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view: View = inflater.inflate(R.layout.collaboration_dialog_fragment_owner_house_create_report, container, false)
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.collaboration_use_user_management)
        view.findViewById<TextView>(R.id.tv_later).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_go_to_use).setOnClickListener {
            // Navigates by route path first, then dismisses the dialog.
            ARouter.getInstance().build("/combine/activity/user_management").navigation(context)
            dismiss()
        }
        return view
    }

    companion object {
        private val TAG = UserManagementDialogFragment::class.java.simpleName

        /**
         * Gives callers the class's simple name to use as the fragment tag.
         */
        fun getTag(): String = TAG

        fun newInstance(): UserManagementDialogFragment = UserManagementDialogFragment()
    }
}
