/*
 * Shows one row per notice category: the module's icon and name, the description and formatted
 * time of its latest notice, and an unread badge. The badge is hidden when noticeCount is zero or
 * negative.
 */
package cn.nordalix.combine.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.formatReportTime
import cn.nordalix.combine.entity.NoticeClassify
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class NoticeClassifyAdapter(data: MutableList<NoticeClassify>) :
        BaseQuickAdapter<NoticeClassify, BaseViewHolder>(R.layout.combine_item_notice_classify, data) {

    override fun convert(helper: BaseViewHolder, item: NoticeClassify) {
        val ivModuleIcon = helper.getView<ImageView>(R.id.iv_module_icon)
        item.noticeModuleVO.loadIconToImageView(ivModuleIcon.context, ivModuleIcon)
        helper.setText(R.id.tv_module_name, item.noticeModuleVO.name)
                .setText(R.id.tv_last_notice_description, item.lastNotice.description)
                .setText(R.id.tv_last_notice_time, item.lastNotice.formatReportTime(context, true))

        val tvNotReadNoticeCount = helper.getView<TextView>(R.id.tv_not_read_notice_count)
        // Visibility is set in both branches so a recycled row never keeps a previous category's
        // badge.
        if (item.noticeCount > 0) {
            tvNotReadNoticeCount.visibility = View.VISIBLE
            tvNotReadNoticeCount.text = formatCount(item.noticeCount)
        } else {
            tvNotReadNoticeCount.visibility = View.GONE
        }
    }

    /**
     * Caps the badge text: 99 shows as "99", and 100 or more shows as "99+".
     */
    private fun formatCount(count: Long): String {
        return if (count > 99) {
            "99+"
        } else {
            count.toString()
        }
    }
}
