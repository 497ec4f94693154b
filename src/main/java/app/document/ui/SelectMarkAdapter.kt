/*
 * Fills each row of a mark selection list with the DocumentMark's type icon, type label and a
 * title built from its link text, through the getLayoutId and bindView hooks of
 * BaseRecyclerAdapter.
 */
package app.document.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.document.R
import cn.nordalix.document.entity.extend.getLinkTextInFrame
import cn.nordalix.document.entity.extend.getMarkTypeIconDrawable
import cn.nordalix.document.entity.extend.getMarkTypeTextResId
import adapter.BaseRecyclerAdapter

class SelectMarkAdapter(context: Context, data: List<DocumentMark>) :
        BaseRecyclerAdapter<DocumentMark>(context, data) {
    override fun getLayoutId(): Int {
        return R.layout.doc_item_select_mark
    }

    override fun bindView(position: Int, view: View, holder: ViewHolder): View {
        val ivMarkTypeIcon = holder.getView<ImageView>(R.id.iv_mark_type_icon)
        val tvMarkTypeText = holder.getView<TextView>(R.id.tv_mark_type_text)
        val tvMarkTitle = holder.getView<TextView>(R.id.tv_mark_title)
        // The run block makes the mark at this position the receiver, so the extension helpers and
        // formatLinkText apply to it.
        data[position].run {
            ivMarkTypeIcon.setImageDrawable(getMarkTypeIconDrawable(context))
            tvMarkTypeText.setText(getMarkTypeTextResId())
            tvMarkTitle.text = formatLinkText()
        }
        return view
    }

    private fun DocumentMark.formatLinkText(): String {
        val linkText = getLinkTextInFrame()
        // Null or empty link text gives an empty title; otherwise a full-width colon is prefixed,
        // so link text abc becomes ：abc.
        return if (TextUtils.isEmpty(linkText)) "" else "：$linkText"
    }
}
