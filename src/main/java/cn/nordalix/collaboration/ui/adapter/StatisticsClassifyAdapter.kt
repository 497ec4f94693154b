/*
 * Lists classification config details, each row showing its name as the title and its description
 * as the subtitle, from the mutable list passed in at construction.
 */
package cn.nordalix.collaboration.ui.adapter

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsConfigDetail
import cn.nordalix.collaboration.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class StatisticsClassifyAdapter(data: MutableList<CollaborationJobClsConfigDetail>) : BaseQuickAdapter<CollaborationJobClsConfigDetail, BaseViewHolder>(R.layout.collaboration_item_statistics_classify, data) {
    override fun convert(holder: BaseViewHolder, item: CollaborationJobClsConfigDetail) {
        holder.setText(R.id.tv_title, item.name)
        holder.setText(R.id.tv_subtitle, item.desc)
    }
}
