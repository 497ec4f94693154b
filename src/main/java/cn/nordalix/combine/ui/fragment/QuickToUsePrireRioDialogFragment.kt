/*
 * Shows a title-less dialog on a transparent background with a close icon and one action button.
 * Each tap records its own statistics event and then dismisses the dialog. The action button first
 * routes to a web-view screen with a help page. Every way the dialog closes, including a back-key
 * cancel, passes through onDismiss, which forwards to the optional listener given to newInstance
 * or setListener.
 */
package cn.nordalix.combine.ui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.combine.R
import com.alibaba.android.arouter.launcher.ARouter

class QuickToUsePrireRioDialogFragment : DialogFragment() {

    private var listener: OnDismissListener? = null

    companion object {
        val LOG_TAG: String = QuickToUsePrireRioDialogFragment::class.java.simpleName

        fun newInstance(listener: OnDismissListener?): QuickToUsePrireRioDialogFragment =
            QuickToUsePrireRioDialogFragment().apply {
                setListener(listener)
            }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestWindowFeature must run before the dialog's content is set, and DialogFragment
        // sets it only after onCreateView returns. The transparent window background lets the
        // inflated layout's own shape show. The back key closes the dialog, but a tap outside does
        // not.
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }

        val view = LayoutInflater.from(context).inflate(
                R.layout.combine_dialog_fragment_quick_to_user_owner_house,
                container, false
        )
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this::onCloseClick)
        view.findViewById<Button>(R.id.btn_go_to_see).setOnClickListener(this::onKnowClick)
        return view
    }

    private fun openHelpPage() {
        val bundle = Bundle().apply {
            // Both extras go unchanged to the routed web-view activity, along with the help page
            // address.
            this.putString("COMMON_URL", "https://www.help.example/?page_id=83089")
            this.putBoolean("SHOW_PROGRESS", true)
        }
        // Navigation uses the fragment's context, which is still attached because the dismiss in
        // onKnowClick runs afterwards.
        ARouter.getInstance().build("/publicui/activity/common_webview").with(bundle).navigation(context)
    }

    private fun onCloseClick(v: View) {
        StatisticsTracker.trackEvent("close_right_now_know_owner_house")
        dialog?.dismiss()
    }

    private fun onKnowClick(v: View) {
        StatisticsTracker.trackEvent("right_now_know_owner_house")
        openHelpPage()
        dialog?.dismiss()
    }

    /**
     * This is reached after any dismiss call and after a cancel, so the listener hears about every
     * close exactly through this path.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.listener?.onDismiss()
    }

    fun setListener(listener: OnDismissListener?) {
        this.listener = listener
    }


    interface OnDismissListener {
        fun onDismiss()
    }

}
