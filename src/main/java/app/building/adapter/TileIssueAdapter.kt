/*
 * Binds BuildingIssue rows in a tile list: a highlighted check-item path, the issue name through a
 * format string, the status, the first media file as a picture, the content, an overdue-days label
 * and an unsynced marker. Data comes from CheckItemCache, from FileResourceService looked up
 * through ARouter, and from IssueStatusHelper. Each optional view has its visibility set on every
 * bind, so recycled holders never carry over the previous issue's state.
 */
package app.building.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.building.R
import cn.nordalix.building.widget.IssueStateView
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.ItemNameHighlighter
import cn.nordalix.widget.LoadPhotoUtils
import app.building.helper.CheckItemCache
import app.building.helper.IssueStatusHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.launcher.ARouter

class TileIssueAdapter(data: List<BuildingIssue>) : BaseQuickAdapter<BuildingIssue, BaseViewHolder>(R.layout.building_item_tile_issue, data.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: BuildingIssue) {
        bindIssue(holder, item)
    }

    protected fun bindIssue(holder: BaseViewHolder, issue: BuildingIssue) {
        val tvOverTime =  holder.getView<TextView>(R.id.tv_over_time)
        val tvIssueId = holder.getView<TextView>(R.id.tv_issue_id)
        val ivState = holder.getView<IssueStateView>(R.id.tv_issue_state)
        val tvIssueCheckItem = holder.getView<TextView>(R.id.tv_issue_check_item)
        val tvIssueContent = holder.getView<TextView>(R.id.tv_issue_content)
        val ivPic = holder.getView<ImageView>(R.id.iv_pic)
        val tvNoSync = holder.getView<TextView>(R.id.tv_no_sync)
        val overdueDays: Long

        // 设置检查项
        val path: String? = CheckItemCache.getInstance().getCheckItemPath(issue.check_item_key)
        // A missing path for the key is treated as empty, so the visibility check below also
        // deals with it.
        ItemNameHighlighter.setHighlightedText(tvIssueCheckItem, path ?: "")
        holder.setVisible(R.id.tv_issue_check_item, !TextUtils.isEmpty(path))
        val strFormat = context.resources.getString(R.string.show_issue_id)
        // The show_issue_id string is used as a format pattern, with issue.name as its only
        // argument.
        tvIssueId.text = String.format(strFormat, issue.name)
        ivState.setIssueState(issue.status.toInt())
        // 设置照片
        val fileResourceService = ARouter.getInstance()
                .navigation(FileResourceService::class.java)
        val fileInfoList = fileResourceService.getFileResourcesByIds(issue.compatMediaMd5List)
        // Only the first resolved file is shown; if none of the media ids resolve, the picture is
        // hidden.
        if (!ListUtil.isEmpty(fileInfoList)) {
            LoadPhotoUtils.loadPhoto(context, fileInfoList[0], ivPic, null, "")
            ivPic.visibility = View.VISIBLE
        } else {
            ivPic.visibility = View.GONE
        }
        // 设置照片 end
        // 设置问题描述
        if (TextUtils.isEmpty(issue.content)) {
            tvIssueContent.visibility = View.GONE
        } else {
            tvIssueContent.visibility = View.VISIBLE
            tvIssueContent.text = issue.content
        }
        // 设置超期天数
        overdueDays = IssueStatusHelper.getInstance().getOverdueDays(
                issue.plan_end_on, issue.status.toInt()
        )
        // Only a positive count shows the label; e.g. 3 gives the exceed text followed by day2
        // formatted with "3". A count of zero or less hides it.
        if (overdueDays > 0L) {
            tvOverTime.text = context.getString(R.string.exceed) + context.getString(
                    R.string.day2,
                    overdueDays.toString()
            )
            tvOverTime.visibility = View.VISIBLE
        } else {
            tvOverTime.visibility = View.GONE
        }
        // 设置未同步
        if (issue.upload_flag == 0) {
            tvNoSync.visibility = View.GONE
        } else {
            tvNoSync.visibility = View.VISIBLE
        }
    }
}
