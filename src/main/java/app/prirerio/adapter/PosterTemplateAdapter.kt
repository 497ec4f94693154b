/*
 * Lists poster templates with their thumbnails. The template whose id equals selectedId gets a
 * highlight background and a visible check image. If no id matches, no row is marked.
 */
package app.prirerio.adapter

import android.view.View
import android.widget.ImageView
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.bo.PosterTemplate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class PosterTemplateAdapter(
        private var selectedId: Int,
        dataList: ArrayList<PosterTemplate>
) : BaseQuickAdapter<PosterTemplate, BaseViewHolder>(R.layout.owner_item_poster_share_template, dataList) {

    override fun convert(helper: BaseViewHolder, item: PosterTemplate) {
        bindTemplate(helper, item)
    }

    fun setSelectedId(selectedId: Int) {
        this.selectedId = selectedId
        // A full rebind is needed because both the previously selected row and the newly selected
        // row must redraw.
        notifyDataSetChanged()
    }

    protected fun bindTemplate(helper: BaseViewHolder, posterTemplate: PosterTemplate) {
        ImageLoader.loadUrl(context, posterTemplate.thumbnail,
                helper.getView(R.id.iv_template), true)

        // Both branches set the background and the check visibility. Without this, a recycled
        // holder that was once selected would keep its marks.
        if (selectedId == posterTemplate.id) {
            helper.getView<ImageView>(R.id.iv_template)
                    .setBackgroundResource(R.drawable.owner_bg_poster_share_template)
            helper.getView<ImageView>(R.id.iv_selected).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.iv_template)
                    .setBackgroundResource(android.R.color.transparent)
            helper.getView<ImageView>(R.id.iv_selected).visibility = View.GONE
        }
    }


}
