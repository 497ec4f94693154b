/*
 * Puts coloured flag labels in front of a TextView's current text for a category. The text is
 * cleared, up to two white-on-colour labels are appended, and the saved text is appended back, so
 * the labels come before the original text.
 */
package app.norvodor.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import cn.nordalix.norvodor.R
import cn.nordalix.norvodor.biz.manager.CategoryPropertyManager

object CategoryFlagDecorator {
    @JvmStatic
    fun decorate(textView: TextView, categoryKey: String) {
        val origin = textView.text
        textView.text = ""

        // 必须先注释，后显示；保持注释在文字的最前面
        if (CategoryPropertyManager.getInstance().isProgressComplete(categoryKey)) {
            appendSpan(textView, R.string.norvodor_figure_progress_category_flag, R.color.norvodor_bg_figure_progress_cateogry_flag)
        }
        if (CategoryPropertyManager.getInstance().hasSpecialType(categoryKey)) {
            appendSpan(textView, R.string.norvodor_key_category_flag, R.color.norvodor_bg_key_category_flag)
        }

        textView.append(origin)
    }

    private fun appendSpan(textView: TextView, flagNameId: Int, flagBgId: Int) {
        // The label is padded with a space on each side so its background colour reaches past the
        // glyphs; the plain space appended after it separates it from the next label or the text.
        val span = SpannableString(" " + textView.resources.getString(flagNameId) + " ")
        span.setSpan(ForegroundColorSpan(Color.WHITE), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(BackgroundColorSpan(textView.resources.getColor(flagBgId)), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.append(span)
        textView.append(" ")
    }
}
