/*
 * Binds notice issue items into cards showing team and project, issue state, formatted update
 * time, an issue name and a check item line. Helper methods build the two text lines and a photo
 * list from the item's media. The photo list is capped at spanCount, so the nested media grid,
 * which uses the same span count, never grows beyond one row. A card without media hides the grid.
 */
package house.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.house.R
import cn.nordalix.house.domain.notice.NoticeIssueListItem
import cn.nordalix.house.widget.IssueStateView
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.PlayerSettings
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class NoticeIssueAdapter(data: MutableList<NoticeIssueListItem>) : BaseQuickAdapter<NoticeIssueListItem, BaseViewHolder>(R.layout.house_item_notice_issue, data) {

    /**
     * Both the grid's column count and the photo cap, so the two values stay in step.
     */
    private val spanCount = 2

    override fun convert(helper: BaseViewHolder, issue: NoticeIssueListItem) {
        helper.getView<TextView>(R.id.tv_team_and_project_name).text = "${issue.team_name} - ${issue.project_name}"
        helper.getView<IssueStateView>(R.id.tv_issue_state).setIssueState(issue.status)
        helper.setText(R.id.tv_time, TimeUtils.formatDateTime(issue.update_at))
        helper.setText(R.id.tv_issue_name, buildIssueName(issue))
        helper.setText(R.id.tv_issue_check_item, buildCheckItemText(issue))
        val rvIssuePhotos = helper.getView<RecyclerView>(R.id.rv_issue_photos)
        val photoList = buildPhotoList(issue)
        // A new MediaAdapter is attached on every bind, so a recycled card never keeps another
        // issue's photos.
        if (!ListUtil.isEmpty(photoList)) {
            val playerSettings = PlayerSettings()
            val adapter = MediaAdapter(playerSettings, photoList)
            rvIssuePhotos.adapter = adapter
            rvIssuePhotos.layoutManager = GridLayoutManager(rvIssuePhotos.context, spanCount)
            rvIssuePhotos.visibility = View.VISIBLE
        } else {
            rvIssuePhotos.visibility = View.GONE
        }
    }

    /**
     * Starts with the category path and adds the check item path and then the content, each after
     * a "-", only when the category part is not empty. If the category joins to "A-B", the check
     * item path to "C" and content is "x", the result is "A-B-C-x"; with an empty category part
     * the result is empty.
     */
    private fun buildCheckItemText(item: NoticeIssueListItem): String {
        val result = StringBuilder()
        result.append(ListUtil.join("-", item.category_path_name))
        val content = ListUtil.join("-", item.check_item_path_name)
        if (result.isNotEmpty() && content!!.isNotEmpty()) {
            result.append("-").append(content)
        }
        if (result.isNotEmpty() && item.content.isNotEmpty()) {
            result.append("-").append(item.content)
        }
        return result.toString()
    }

    private fun buildIssueName(item: NoticeIssueListItem): String {
        // For id 12 and an area path joined to "1F-101", the name is "12-1F-101".
        return item.id.toString() + "-" + ListUtil.join("-", item.area_path_name)
    }

    private fun buildPhotoList(item: NoticeIssueListItem): MutableList<PhotoInfo> {
        val photos = mutableListOf<PhotoInfo>()
        // No media gives an empty list, which makes convert hide the photo grid.
        if (ListUtil.isEmpty(item.media_url_list)) {
            return photos
        }

        // Files are taken in list order, so with five files only the first two are shown.
        for (mediaFile in item.media_url_list) {
            val photo = PhotoInfo()
            photo.showType = 2
            photo.mediaType = mediaFile.type.toInt()
            photo.url = mediaFile.md5_url
            photo.thumbnailUrl = mediaFile.thumbnail_url
            photos.add(photo)
            // Show at most one row of photos
            if (photos.size >= spanCount) {
                break
            }
        }
        return photos
    }
}
