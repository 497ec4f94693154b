/*
 * Binds each TrialCenterInfo row to an icon, a name and a description. The icon is loaded from its
 * URL when one is present and is set to a placeholder otherwise, so a recycled row never keeps an
 * earlier row's image. The name and the description are each hidden when empty and made visible
 * when present. This also resets visibility that an earlier row left on a recycled view.
 */
package cn.nordalix.combine.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.entity.biz.TrialCenterInfo
import cn.nordalix.combine.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TrialCenterSelectAdapter(data: MutableList<TrialCenterInfo>) :
    BaseQuickAdapter<TrialCenterInfo, BaseViewHolder>(
        R.layout.combine_item_trial_center_select_project,
        data
    ) {

    protected fun bindItem(viewHolder: BaseViewHolder, item: TrialCenterInfo) {
        // ImageView
        if (!TextUtils.isEmpty(item.icon_url)) {
            ImageLoader.loadUrl(
                context,
                item.icon_url,
                viewHolder.getView(R.id.iv_icon)
            )
        } else {
            // The placeholder is set explicitly, not left alone, because the view may still hold
            // an image from an earlier row.
            viewHolder.setImageDrawable(
                R.id.iv_icon, context.resources.getDrawable(R.drawable.bg_image_place_holder)
            )
        }

        // name
        val tvName = viewHolder.getView<TextView>(R.id.tv_name)
        if (!TextUtils.isEmpty(item.name)) {
            tvName.text = item.name
            tvName.visibility = View.VISIBLE
        } else {
            tvName.visibility = View.GONE
        }
        // description
        val tvDesc = viewHolder.getView<TextView>(R.id.tv_desc)
        if (!TextUtils.isEmpty(item.description)) {
            tvDesc.text = item.description
            tvDesc.visibility = View.VISIBLE
        } else {
            tvDesc.visibility = View.GONE
        }
    }

    override fun convert(viewHolder: BaseViewHolder, item: TrialCenterInfo) {
        bindItem(viewHolder, item)
    }
}
