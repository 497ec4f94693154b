package cn.nordalix.widget

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Shows a "-"-joined category or check item path in a list row with its last part, the item's own
 * name, in bold.
 */
object ItemNameHighlighter {

    @JvmStatic
    fun setHighlightedText(textView: TextView, text: String?) {
        textView.text = highlight(text ?: "")
    }

    @JvmStatic
    fun setSpannableText(textView: TextView, text: CharSequence) {
        textView.text = highlight(text)
    }

    @JvmStatic
    fun setHighlightedSpannable(textView: TextView, text: CharSequence) {
        setSpannableText(textView, text)
    }

    private fun highlight(text: CharSequence): CharSequence {
        val builder = SpannableStringBuilder(text)
        val start = text.toString().lastIndexOf('-') + 1
        if (start < builder.length) {
            builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }
}
