/*
 * Shows a title-less, non-cancelable dialog with a tip in which one keyword is colored blue, plus
 * two buttons. "Later" only dismisses the dialog. "Go to use" records a statistics event, calls
 * the optional OnConfirmListener and then dismisses. The listener is kept in a field set through
 * newInstance or setListener.
 */
package cn.nordalix.collaboration.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.collaboration.R

class PrireRioCreateReportDialogFragment : DialogFragment() {

    private var listener: OnConfirmListener? = null

    fun setListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Together with the next line, this blocks closing by back press or by an outside touch,
        // so only the two buttons can close the dialog.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        val view: View = LayoutInflater.from(context).inflate(R.layout.collaboration_dialog_fragment_owner_house_create_report, container, false)
        // Appends after any title text the layout already holds.
        view.findViewById<TextView>(R.id.tv_title)!!.append(buildTipText())
        view.findViewById<TextView>(R.id.tv_later)!!.setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_go_to_use)!!.setOnClickListener {
            trackQuickUse()
            // The listener may be null, in which case the button only tracks and dismisses.
            listener?.onConfirm()
            dialog?.dismiss()
        }
        return view
    }

    private fun buildTipText(): Spannable {
        val tip = requireContext().getString(R.string.collaboration_use_owner_house_create_report_tip)
        val keyword = requireContext().getString(R.string.collaboration_use_owner_house)
        // Only the first occurrence is colored; for example, a keyword of length 4 found at index
        // 3 colors characters 3 through 6 (end 7 is exclusive).
        val start = tip.indexOf(keyword)
        val end = start + keyword.length
        val spannable: Spannable = SpannableString(tip)
        spannable.setSpan(ForegroundColorSpan(requireContext().getColor(R.color.base_blue_1)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun trackQuickUse() {
        StatisticsTracker.trackEvent("quick_to_use_house")
    }

    companion object {
        private val TAG = PrireRioCreateReportDialogFragment::class.java.simpleName

        /**
         * Returns the simple class name, for callers to use as the fragment tag.
         */
        fun getFragmentTag(): String = TAG

        fun newInstance(listener: OnConfirmListener?): PrireRioCreateReportDialogFragment {
            return PrireRioCreateReportDialogFragment().apply {
                setListener(listener)
            }
        }
    }
}
