/*
 * Shows one tappable line made of a lead-in string followed by the hotline string, each given its
 * own color. A tap goes through the companion's onHotLineClick, which first passes the view to
 * ViewClickInjector and then asks PhoneCallHelper to dial the hotline string.
 */
package cn.nordalix.combine.ui.epoxy.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.combine.R
import cn.nordalix.util.common.PhoneCallHelper
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import combine.binding.HotLineBinding

/**
 * 联系客服热线
 */
class HotLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: HotLineBinding = HotLineBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        bindHotLineText()
    }

    private fun bindHotLineText() {
        val firstString = context.getString(R.string.combine_connect_by_hot_line)
        val secondString = context.getString(R.string.combine_hot_line)
        val hotSpan = SpannableString(firstString + secondString)
        // 设置前后两部分字体的颜色
        hotSpan.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.base_text_black_3)), 0,
            firstString.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // The second span starts where the first ends. For example, a 10-character lead-in and an
        // 8-character hotline give ranges 0–10 and 10–18.
        hotSpan.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.base_blue_3)),
            firstString.length, firstString.length + secondString.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.hotLineText.text = hotSpan

        // The dialed text is the raw combine_hot_line resource, not the whole displayed line.
        binding.hotLineText.setOnClickListener { onHotLineClick(this, secondString, it) }
    }

    companion object {

        /**
         * Static helper, so it gets the view's context through hotLineView rather than through
         * this.
         */
        private fun onHotLineClick(hotLineView: HotLineView, hotLineStr: String, view: View) {
            ViewClickInjector.viewOnClick(null, view)
            PhoneCallHelper.dial(hotLineView.context, hotLineStr)
        }
    }
}
