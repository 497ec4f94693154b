/*
 * Binds notice issue items into list rows: a team and project heading, a state view, the formatted
 * update time, an id-plus-area title, a category line and up to two media thumbnails. convert
 * hands each row to bindIssue, which fills the plain fields and then calls the three private
 * builders for the title, the category line and the photo list. spanCount is shared by the grid
 * layout and the photo builder, so the number of columns and the number of photos always match.
 */
package app.building.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.building.R
import cn.nordalix.building.domain.notice.NoticeIssueListItem
import cn.nordalix.building.widget.IssueStateViewV2
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.PlayerSettings
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class NoticeIssueAdapter(data: List<NoticeIssueListItem>) : BaseQuickAdapter<NoticeIssueListItem, BaseViewHolder>(R.layout.building_item_notice_issue, data.toMutableList())  {
    /**
     * Serves as both the grid column count and the cap on how many items buildPhotoList returns,
     * so a row shows at most one line of two thumbnails.
     */
    private val spanCount = 2
    override fun convert(holder: BaseViewHolder, item: NoticeIssueListItem) {
        bindIssue(holder, item)
    }

    protected fun bindIssue(holder: BaseViewHolder, issue: NoticeIssueListItem) {
        val tvTeamAndProjectName: TextView = holder.getView(R.id.tv_team_and_project_name)
        val teamAndProjectName: String = issue.team_name + " - " + issue.project_name
        tvTeamAndProjectName.text = teamAndProjectName
        val ivState: IssueStateViewV2 = holder.getView(R.id.tv_issue_state)
        ivState.setIssueState(issue.status)
        holder.setText(R.id.tv_time, TimeUtils.formatDateTime(issue.update_at))
        holder.setText(R.id.tv_issue_name, buildIssueNameText(issue))
        holder.setText(R.id.tv_issue_check_item, buildCategoryText(issue))
        val rvPhotos: RecyclerView = holder.getView(R.id.rv_issue_photos)
        val fileList = buildPhotoList(issue)
        // A fresh adapter and layout manager are set on each bind because holders are recycled; an
        // empty list hides the grid so a previous row's photos are not left showing.
        if (!ListUtil.isEmpty(fileList)) {
            val playerSettings = PlayerSettings()
            rvPhotos.adapter = MediaAdapter(playerSettings, fileList)
            rvPhotos.layoutManager = GridLayoutManager(
                rvPhotos.getContext(), spanCount
            )
            rvPhotos.visibility = View.VISIBLE
        } else {
            rvPhotos.visibility = View.GONE
        }
    }

    private fun buildCategoryText(item: NoticeIssueListItem): String {
        val sb = StringBuilder()
        // 设置问题类型
        sb.append(ListUtil.join("-", item.category_path_name))
        // 设置检查项
        val checkItemPathName = ListUtil.join("-", item.check_item_path_name)
        // The check-item and content parts are appended only when something precedes them, so an
        // empty category path drops both; e.g. category ["A","B"], check item ["C"] and content
        // "x" give "A-B-C-x", while an empty category gives "".
        if (sb.isNotEmpty() && checkItemPathName.isNotEmpty()) {
            sb.append("-")
            sb.append(checkItemPathName)
        }
        // 设置问题描述
        if (sb.isNotEmpty() && item.content.isNotEmpty()) {
            sb.append("-")
            sb.append(item.content)
        }
        return sb.toString()
    }

    private fun buildIssueNameText(item: NoticeIssueListItem): String {
        // If join places "-" between the elements, id 12 with area path ["B1","F3"] gives
        // "12-B1-F3".
        return ("${item.id}-" + ListUtil.join("-", item.area_path_name))
    }

    private fun buildPhotoList(item: NoticeIssueListItem): List<PhotoInfo> {
        val photoList = ArrayList<PhotoInfo>()
        if (ListUtil.isEmpty(item.media_url_list)) {
            return photoList
        }
        for (mediaUrl in item.media_url_list) {
            val photoInfo = PhotoInfo()
            photoInfo.showType = 2
            photoInfo.mediaType = mediaUrl.type.toInt()
            photoInfo.url = mediaUrl.md5_url
            photoInfo.thumbnailUrl = mediaUrl.thumbnail_url
            photoList.add(photoInfo)
            // Stops once spanCount (2) entries are collected, so five media URLs yield two
            // PhotoInfo entries.
            if (photoList.size >= spanCount) {
                break
            }
        }
        return photoList
    }
}
