/*
 * Shows a dialog that the user cannot dismiss by back press or outside touch. Its button records a
 * statistics event, opens the URL from the fragment arguments in a web view screen reached through
 * an ARouter path, and then closes the dialog. The other text only closes it. Create it with
 * newInstance, which stores the URL under COMMON_URL so the click handler can read it back from
 * arguments.
 */
package cn.nordalix.collaboration.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.collaboration.R

import com.alibaba.android.arouter.launcher.ARouter

class GroupOwnerHintDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 设置无标题
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 设置背景透明
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 不可取消
        isCancelable = false
        // 触摸dialog意外的地方不会关闭dialog
        dialog?.setCanceledOnTouchOutside(false)

        val view = LayoutInflater.from(context).inflate(R.layout.collaboration_dialog_fragment_group_owner_hint, container, false)
        // The !! makes a layout that lacks this view fail at once with an exception.
        view.findViewById<Button>(R.id.btn_go_to_see)!!.setOnClickListener {
            StatisticsTracker.trackEvent("learn_more")
            // 在网页中打开传入的链接
            val bundle = Bundle()
            // If the fragment was made without newInstance, arguments is null and a null URL is
            // passed on.
            bundle.putString("COMMON_URL", arguments?.getString("COMMON_URL"))
            bundle.putBoolean("SHOW_PROGRESS", true)
            val postcard = ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
            postcard.with(bundle)
            postcard.navigation()
            dialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_later)!!.setOnClickListener {
            dialog?.dismiss()
        }
        return view
    }

    companion object {

        /**
         * The simple class name, a fixed string that can serve as the fragment tag.
         */
        val tag: String = GroupOwnerHintDialogFragment::class.java.simpleName

        fun newInstance(url: String): GroupOwnerHintDialogFragment {
            val bundle = Bundle().apply {
                putString("COMMON_URL", url)
            }
            return GroupOwnerHintDialogFragment().apply {
                arguments = bundle
            }
        }
    }
}
