/*
 * Draws each option string of the re-check dialog as one centred text row, using the platform's
 * simple list item layout.
 */
package cn.nordalix.polling.ui.activity

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class CategoryReCheckOptionAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, data.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: String) {
        // The cast relies on text1 in that platform layout being a TextView.
        val contentTextView = helper.getView<View>(android.R.id.text1) as TextView
        contentTextView.text = item
        contentTextView.gravity = Gravity.CENTER
    }
}
