/*
 * List adapter that shows each entry as a text tag in R.layout.item_flow_tag. Subclasses supply
 * the text for each position. The item count comes from mNodeList, the same list given to the base
 * adapter.
 */
package app.tabs

import com.chad.library.adapter.base.BaseQuickAdapter
import android.content.Context
import android.widget.TextView
import cn.nordalix.widget.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class FlowTagAdapter(private val mContext: Context, private var mNodeList: List<Any>) :
    BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_flow_tag, mNodeList as MutableList<Any?>) {

    abstract fun getTagText(position: Int): String

    override fun convert(helper: BaseViewHolder, item: Any?) {
        // The text is looked up by the holder's adapter position, not from the item passed in.
        helper.getView<TextView>(R.id.tv_item).setText(getTagText(helper.adapterPosition))
    }

    override fun getItemCount(): Int {
        return mNodeList.size
    }
}
