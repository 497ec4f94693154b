/*
 * Shows assessment issues grouped under date headers in a list with two row types: primaryType
 * header rows and secondaryType issue rows. appendIssues adds each new batch to the accumulated
 * issues, rebuilds the whole flat list of headers and issues from scratch, and replaces the
 * adapter data. clearIssues resets the shown rows, the accumulated issues and the header tracking
 * together, so the next append starts a fresh grouping. On bind, headers render as the name framed
 * by two divider strings. Issue rows render state, id, text, an overdue label, a sync marker and
 * the first attachment image.
 */
package assessment

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.assessment.util.AssessmentIssueHelper
import app.base2.BaseApplication
import app.tabs.ItemTypeAdapter
import cn.nordalix.assessment.R
import cn.nordalix.assessment.entity.vo.IssuePinnedSectionVO
import cn.nordalix.assessment.ui.widget.IssueStateView
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Calendar
import java.util.Date
import selection.BatchSelectable
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

class IssueSectionAdapter(data: MutableList<IssuePinnedSectionVO>) :
    ItemTypeAdapter<IssuePinnedSectionVO>(data), BatchSelectable, LoadMoreModule {

    /**
     * One span object shared by every header bind; it is recoloured with the theme divider colour
     * each time and placed on both sides of the name.
     */
    private val dividerSpan = SpannableString("   ────   ")
    /**
     * Label of the most recent header added during a rebuild; appendIssues resets it before each
     * pass, and clearIssues resets it too.
     */
    private var lastHeader = ""
    /**
     * Every issue appended since the last clearIssues, in arrival order; each appendIssues
     * regroups this whole list, not just the new batch.
     */
    private val issues = ArrayList<AssessmentIssue>()
    /**
     * Resolved through ARouter when the adapter is built; used only to map an attachment md5 to a
     * local file path.
     */
    private val fileResourceService: FileResourceService =
        ARouter.getInstance().navigation(FileResourceService::class.java)

    override fun convert(baseViewHolder: BaseViewHolder, issueSectionVO: IssuePinnedSectionVO) {
        convertIssueItem(baseViewHolder, issueSectionVO)
    }

    override fun initItemTypes() {
        addItemType(ItemTypeAdapter.primaryType, R.layout.assessment_item_tile_data)
        addItemType(ItemTypeAdapter.secondaryType, R.layout.assessment_item_tile_issue)
    }

    fun clearIssues() {
        setList(null)
        lastHeader = ""
        issues.clear()
    }

    /**
     * Reads the row from the adapter passed in, not from this one. It returns null for header
     * rows, and the cast throws if that row is not an IssuePinnedSectionVO.
     */
    fun getIssueAt(baseQuickAdapter: BaseQuickAdapter<*, *>, position: Int): AssessmentIssue? {
        val item = baseQuickAdapter.getItem(position) as IssuePinnedSectionVO
        return if (item.itemType == ItemTypeAdapter.primaryType) {
            null
        } else {
            item.issue
        }
    }

    protected fun convertIssueItem(holder: BaseViewHolder, item: IssuePinnedSectionVO) {
        when (holder.itemViewType) {
            ItemTypeAdapter.primaryType -> {
                val textView = holder.getView<TextView>(R.id.tv_name)
                dividerSpan.setSpan(
                    ForegroundColorSpan(textView.resources.getColor(R.color.theme_divider)),
                    0,
                    dividerSpan.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The divider is set first and the name is appended after it; a second copy of the
                // divider is appended at the end, giving divider, name, divider.
                textView.text = dividerSpan
                val nameSpan = SpannableString(item.name)
                nameSpan.setSpan(
                    nameSpan,
                    0,
                    nameSpan.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textView.append(nameSpan)
                dividerSpan.setSpan(
                    ForegroundColorSpan(textView.resources.getColor(R.color.theme_divider)),
                    0,
                    dividerSpan.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textView.append(dividerSpan)
            }
            ItemTypeAdapter.secondaryType -> {
                // Issue rows are built from an issue, so the value is expected to be non-null; !!
                // throws if it is null.
                val issue = item.issue!!
                val tvIssueState = holder.getView<IssueStateView>(R.id.tv_issue_state)
                tvIssueState.setIssueState(issue.status)
                holder.getView<TextView>(R.id.tv_id).text = issue.id.toString()
                holder.getView<TextView>(R.id.tv_desc).text = issue.desc
                holder.getView<TextView>(R.id.tv_category_name).text = issue.check_item_name
                loadAttachmentImage(issue, holder.getView(R.id.iv_photo) as ImageView)
                val tvOverTime = holder.getView<TextView>(R.id.tv_over_time)
                // The label shows only for a positive delay; for example, a delay of 3 shows the
                // exceed string followed by the day2 string formatted with "3". For zero or
                // negative values the label is hidden.
                val delayTime = AssessmentIssueHelper.getDelayDays(issue)
                if (delayTime > 0) {
                    tvOverTime.text =
                        tvOverTime.context.getString(R.string.exceed) + tvOverTime.context.getString(
                            R.string.day2,
                            Math.abs(delayTime).toString()
                        )
                    tvOverTime.visibility = View.VISIBLE
                } else {
                    tvOverTime.visibility = View.GONE
                }
                // The not-synced marker is shown whenever upload_flag is true.
                holder.getView<TextView>(R.id.tv_no_sync).visibility =
                    if (issue.upload_flag) View.VISIBLE else View.GONE
            }
            else -> {}
        }
    }

    /**
     * Picks the image source in a fixed order: the local file for the first md5 in the
     * comma-separated list, then the first remote URL, and otherwise hides the image.
     */
    private fun loadAttachmentImage(issue: AssessmentIssue, ivPhoto: ImageView) {
        // Recycled views may have been hidden by an earlier bind, so visibility is reset before a
        // source is chosen.
        ivPhoto.visibility = View.VISIBLE
        // split always returns at least one element, so the local md5 lookup runs on every bind;
        // the remote URL is used only when that path is not an existing file.
        val localAttachmentMd5 = issue.attachment_md5s.split(",").firstOrNull()
        val remoteAttachmentUrl = issue.attachment_urls.firstOrNull()
        if (localAttachmentMd5 != null) {
            val localPath = fileResourceService.getFilePathByMd5(localAttachmentMd5)
            if (FileUtil.isExistingFile(localPath)) {
                ImageLoader.loadLocalFile(ivPhoto.context, localPath!!, ivPhoto)
                return
            }
        }

        if (remoteAttachmentUrl != null) {
            ImageLoader.loadUrl(ivPhoto.context, remoteAttachmentUrl, ivPhoto)
            return
        }

        ivPhoto.visibility = View.GONE
    }

    /**
     * Compares the date with the server-calibrated current time. The same day gives the today
     * string; the previous calendar day gives the yesterday string; any other day is formatted by
     * TimeUtils. For example, with calibrated now on the 10th, a date on the 9th yields yesterday.
     */
    fun formatDateGroup(date: Date): String {
        if (TimeUtils.isSameDay(Date(ServerTimeHelper.getCalibratedTimeMillis()), date)) {
            return BaseApplication.getAppContext().getString(R.string.today)
        } else {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = ServerTimeHelper.getCalibratedTimeMillis()
            // Calendar.add moves back one calendar day and rolls over month and year boundaries.
            calendar.add(Calendar.DATE, -1)
            return if (TimeUtils.isSameDay(calendar.time, date)) {
                BaseApplication.getProtectedContext().getString(R.string.yesterday)
            } else {
                TimeUtils.formatDate(date)
            }
        }
    }

    /**
     * For example, issues A and B from today and C from yesterday produce: today header, A, B,
     * yesterday header, C. A new header is added each time the label differs from the previous
     * item's label. Equal dates therefore share a header only when they are adjacent in the issues
     * list.
     */
    fun appendIssues(nextBatchIssueList: List<AssessmentIssue>) {
        // 当日期分组的头部的名称与前一天相同时，合并成一组
        issues.addAll(nextBatchIssueList)
        lastHeader = ""
        val issueSectionVOList = ArrayList<IssuePinnedSectionVO>()
        if (!issues.isEmpty()) {
            for (item in issues) {
                // update_at must be non-null; !! throws for an issue without it.
                val issueHeader = formatDateGroup(Date(item.update_at!!))
                if (lastHeader != issueHeader) {
                    issueSectionVOList.add(IssuePinnedSectionVO(issueHeader))
                    lastHeader = issueHeader
                } else {
                    if (issueSectionVOList.isEmpty() && this@IssueSectionAdapter.data.isEmpty()) {
                        issueSectionVOList.add(IssuePinnedSectionVO(issueHeader))
                        lastHeader = issueHeader
                    }
                }
                issueSectionVOList.add(IssuePinnedSectionVO(item))
            }
        }
        // The rebuilt list replaces all adapter data, so earlier rows are regenerated rather than
        // extended.
        setList(issueSectionVOList)
    }
}
