/*
 * Shows each root category as one styled line: the name, two spaces, the preview text in the
 * theme's primary color, and a trailing arrow icon drawn as an image span.
 */
package cn.nordalix.collaboration.ui.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.nordalix.brirevio.entity.biz.RootCategoryInfo
import cn.nordalix.collaboration.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import text.span.CachedImageSpan

class SelectRootCategoryAdapter : BaseQuickAdapter<RootCategoryInfo, BaseViewHolder>(R.layout.collaboration_item_select_root_category) {

    override fun convert(holder: BaseViewHolder, item: RootCategoryInfo) {
        val tvRootCategoryName = holder.getView<TextView>(R.id.tv_root_category_name)

        val ssb = SpannableStringBuilder()
        ssb.append(item.name)
        ssb.append("  ")
        ssb.append(tvRootCategoryName.context.getText(R.string.preview))
        val previewColor = ContextCompat.getColor(tvRootCategoryName.context, R.color.theme_primary_v2)
        // The color span starts at the end of the name, so it covers both spaces and the preview
        // text. For example, a 3-letter name plus "Preview" gives a 12-character string spanned
        // from 3 to 12.
        ssb.setSpan(
            ForegroundColorSpan(previewColor),
            item.name.length, ssb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.append("  ")
        // The image span covers only the last of the two spaces just appended, so that space is
        // drawn as the arrow and the first space stays as a gap. Continuing the example, the arrow
        // covers 13 to 14.
        ssb.setSpan(
            CachedImageSpan(
                tvRootCategoryName.context,
                R.drawable.ic_arrow_right
            ),
            ssb.length - 1,
            ssb.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        tvRootCategoryName.text = ssb
    }
}
