/*
 * Shows poster template thumbnails in one layout and marks the template whose id equals
 * selectedTemplateId with a framed background and a visible selection image. setSelectedTemplateId
 * moves that mark by rebinding every row.
 */
package app.nodes.adapter

import android.view.View
import android.widget.ImageView

import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.domain.bo.PosterTemplate

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import listadapter.BaseSingleLayoutAdapter

class PosterTemplateAdapter(private var selectedTemplateId: Int, data: ArrayList<PosterTemplate>) :
        BaseSingleLayoutAdapter(R.layout.node_item_poster_share_template, data) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        convertTemplate(helper, item as PosterTemplate)
    }

    protected fun convertTemplate(holder: BaseViewHolder, item: PosterTemplate) {
        ImageLoader.loadUrl(context, item.thumbnail, holder.getView<ImageView>(R.id.iv_template), true)
        // Both branches set the background and the visibility, so a recycled holder never keeps
        // the previous row's selection frame or tick.
        if (selectedTemplateId == item.id) {
            holder.getView<ImageView>(R.id.iv_template).setBackgroundResource(R.drawable.node_bg_poster_share_template)
            holder.getView<ImageView>(R.id.iv_selected).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_template).setBackgroundResource(android.R.color.transparent)
            holder.getView<ImageView>(R.id.iv_selected).visibility = View.GONE
        }
    }

    fun setSelectedTemplateId(selectedTemplateId: Int) {
        this.selectedTemplateId = selectedTemplateId
        notifyDataSetChanged()
    }
}
