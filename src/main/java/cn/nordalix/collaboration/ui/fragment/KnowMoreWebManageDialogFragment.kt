/*
 * Shows a dialog that cannot be dismissed by back press or an outside tap. Its hint text embeds a
 * URL coloured blue and made clickable, and tapping the URL copies a fixed address to the
 * clipboard and shows a toast. "Later" only dismisses the dialog. "Know" stores a per-user
 * preference flag, notifies the optional Callback, and then dismisses. The URL travels in the
 * arguments bundle, while the callback is held only in a field set by newInstance or setCallback.
 */
package cn.nordalix.collaboration.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.nordalix.bizbase.util.ClipboardUtils
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.collaboration.R
import cn.nordalix.util.common.ToastUtils

class KnowMoreWebManageDialogFragment : DialogFragment() {

    private var callback: Callback? = null

    // Highlights the URL inside the hint text and makes it clickable
    private fun buildMessageText(): Spannable {
        val url: String = arguments?.getString("COMMON_URL") ?: ""
        // The string resource's format slot receives the URL; for example, "Visit %s" with
        // "abc.com" gives "Visit abc.com", so the span runs from 6 to 13.
        val messageString = String.format(resources.getString(R.string.collaboration_know_web_manage_hint_title), url)
        val urlStartPosition = messageString.indexOf(url)
        val urlEndPosition = urlStartPosition + url.length
        val ssb = SpannableString(messageString)
        ssb.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.base_blue_1)),
            urlStartPosition,
            urlEndPosition,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Shares the same range as the colour span, so only the URL text responds to taps.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ClipboardUtils.copyToClipboard(context!!, "https://app.example")
                val context = this@KnowMoreWebManageDialogFragment.context
                val toastString = String.format(resources.getString(R.string.menu_about_zhijiancloud_web_copy_success), "https://app.example")
                ToastUtils.showToast(context, toastString)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Removes the default link underline and keeps only the blue colour.
                ds.isUnderlineText = false
            }
        }
        ssb.setSpan(
            clickableSpan,
            urlStartPosition,
            urlEndPosition,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ssb
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Drops the dialog's title bar and makes its window background transparent, so the
        // layout's own background shows.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Both flags together mean only the two buttons close the dialog.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(context).inflate(R.layout.collaboration_dialog_fragment_know_more_web_manage, container, false)
        view.findViewById<TextView>(R.id.tv_title).apply {
            this.append(buildMessageText())
            // A transparent highlight hides the press flash on the link.
            this.highlightColor = this.resources.getColor(android.R.color.transparent)
            // Without LinkMovementMethod, the ClickableSpan never receives clicks.
            this.movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<TextView>(R.id.tv_later)!!.setOnClickListener { onLaterClick(it) }
        view.findViewById<TextView>(R.id.tv_know)!!.setOnClickListener {
            onKnowClick(it)
        }
        return view
    }

    private fun onLaterClick(view: View) {
        dialog?.dismiss()
    }

    private fun onKnowClick(view: View) {
        // The flag is written before the callback runs, so it is already saved when the callback
        // is notified.
        PreferenceStore.getInstance().putUserBoolean("is_know_web_manage_already_know", true)
        this.callback?.onKnow()
        dialog?.dismiss()
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    interface Callback {

        fun onKnow()

    }

    companion object {

        val tagName: String
            get() = KnowMoreWebManageDialogFragment::class.java.simpleName

        /**
         * Builds the dialog with the URL in its arguments and attaches the callback directly.
         */
        fun newInstance(url: String, callback: Callback?): KnowMoreWebManageDialogFragment {
            val arguments = Bundle()
            arguments.putString("COMMON_URL", url)
            val instance = KnowMoreWebManageDialogFragment()
            instance.arguments = arguments
            instance.setCallback(callback)
            return instance
        }
    }
}
