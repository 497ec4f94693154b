/*
 * Binds owner issues into rows that show the check item name, the description, the first photo
 * and, when enabled, a recheck status spinner. Each bind looks up the check item name, the issue
 * detail and the attachments through ARouter services, so every redraw queries them again for the
 * bound row. A spinner choice is written back through RecheckStatusHelper and then reported to
 * listener with the issue's uuid. setRecheckVisible switches the spinner on or off for all rows
 * and redraws them.
 */
package app.prirerio.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import selection.BatchSelectable
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.AttachmentHelper
import cn.nordalix.prirerio.biz.helper.ConditionSettingHelper
import cn.nordalix.prirerio.biz.helper.RecheckStatusHelper
import cn.nordalix.prirerio.biz.service.IssueAttachmentService
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.ui.widget.RecheckStatusSpinner
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.ItemNameHighlighter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.launcher.ARouter

class IssueListAdapter(recheckVisible: Boolean, data: ArrayList<OwnerIssue>) :
        BaseQuickAdapter<OwnerIssue, BaseViewHolder>(R.layout.owner_item_issue_list, data), BatchSelectable, LoadMoreModule {

    /**
     * Set from the constructor argument in init, and changed afterwards only through
     * setRecheckVisible, which also redraws.
     */
    private var recheckVisible = false
    /**
     * Read when a spinner choice is made, not at bind time, so a listener set after binding still
     * gets the callback.
     */
    var listener: OnRecheckSelectedListener? = null

    init {
        this.recheckVisible = recheckVisible
    }

    fun setRecheckVisible(recheckVisible: Boolean) {
        this.recheckVisible = recheckVisible
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: OwnerIssue) {
        convertIssue(helper, item)
    }

    private fun convertIssue(helper: BaseViewHolder, issue: OwnerIssue) {
        bindCheckItemName(helper.getView(R.id.tv_check_item), issue)

        val issueDesc = loadIssueDesc(issue.id)
        if (TextUtils.isEmpty(issueDesc)) {
            helper.setGone(R.id.tv_desc, true)
        } else {
            helper.setText(R.id.tv_desc, issueDesc)
            helper.setGone(R.id.tv_desc, false)
        }

        bindPhoto(issue.id, helper.getView(R.id.iv_pic))

        if (recheckVisible) {
            bindRecheckSpinner(helper.getView(R.id.spinner_issue_recheck_status), issue)
            helper.setGone(R.id.spinner_issue_recheck_status, false)
        } else {
            helper.setGone(R.id.spinner_issue_recheck_status, true)
        }
    }

    private fun bindCheckItemName(tvCheckItem: TextView, issue: OwnerIssue) {
        // If no full name exists for the issue's check item key, an empty name is shown.
        var checkItemName = (ARouter.getInstance().navigation(CheckItemService::class.java) as CheckItemService)
                .getCheckItemFullName(issue.check_item_key) ?: ""
        // Drop the first "-" separated segment of the full name
        val parts = checkItemName.split("-")
        // Worked example: "A-B-C" splits into 3 parts, so startPosition is 2 and the name becomes
        // "B-C"; "ABC" has one part, so the whole name stays; "A-" gives startPosition 2, equal to
        // the length, so the name stays "A-".
        val startPosition = if (parts.size > 1) parts[0].length + 1 else 0
        if (startPosition < checkItemName.length) {
            checkItemName = checkItemName.substring(startPosition, checkItemName.length)
        }
        val checkItemSpannable = ConditionSettingHelper.buildCheckItemSpannable(context, issue.project_id,
                issue.condition, checkItemName)
        ItemNameHighlighter.setSpannableText(tvCheckItem, checkItemSpannable)
    }

    private fun loadIssueDesc(issueId: Long): String {
        val issueDetail = (ARouter.getInstance().navigation(IssueService::class.java) as IssueService)
                .getIssueDetail(issueId)
        // A missing detail and a missing desc both give an empty string, which hides tv_desc.
        return issueDetail?.desc ?: ""
    }

    private fun loadAttachments(issueId: Long) =
            (ARouter.getInstance().navigation(IssueAttachmentService::class.java) as IssueAttachmentService)
                    .getAttachmentsByIssueId(issueId) ?: ArrayList()

    private fun bindPhoto(issueId: Long, iv: ImageView) {
        val attachments = loadAttachments(issueId)

        // An empty attachment list hides the image; otherwise the image is made visible before the
        // first photo is resolved.
        if (ListUtil.isEmpty(attachments)) {
            iv.visibility = View.GONE
            return
        }

        iv.visibility = View.VISIBLE
        val photoInfo = AttachmentHelper.toPhotoInfos(attachments)
                .getOrNull(0) ?: return
        // Sources are tried in order: an existing local thumbnail file, then the thumbnail URL,
        // then the placeholder.
        if (FileUtil.isExistingFile(photoInfo.thumbnailPath)) {
            ImageLoader.loadFile(context, photoInfo.thumbnailPath!!, iv)
        } else if (!TextUtils.isEmpty(photoInfo.thumbnailUrl)) {
            ImageLoader.loadUrl(context, photoInfo.thumbnailUrl!!, iv)
        } else {
            ImageLoader.loadPlaceholder(context, iv)
        }
    }

    private fun bindRecheckSpinner(spinner: RecheckStatusSpinner?, issue: OwnerIssue) {
        if (spinner == null) {
            return
        }
        // A new listener holding this row's issue is set on every bind.
        spinner.setOnOperationSpinnerListener(RecheckSpinnerListener(spinner, issue, this))
        val context = spinner.context
        val items = RecheckStatusHelper.getRecheckStatusItems(context)
        val recheckId = issue.recheck
        var currentEntity: BasicItemEntity? = null
        for (entity in items) {
            if (recheckId != null && entity.id == recheckId) {
                currentEntity = entity
                break
            }
        }
        // When there is no recheck value or no id matches, the first item is selected; an empty
        // item list leaves currentEntity null.
        if (currentEntity == null && items.isNotEmpty()) {
            currentEntity = items[0]
        }
        spinner.replaceData(items)
        spinner.setCurrentEntity(currentEntity)
    }

    /**
     * Keeps the spinner, the issue and the adapter, so callbacks can open the spinner, write the
     * new status and reach the adapter's current listener.
     */
    private class RecheckSpinnerListener(private val spinner: RecheckStatusSpinner, private val issue: OwnerIssue,
                                         private val adapter: IssueListAdapter) : RecheckStatusSpinner.OperationListener {

        override fun onOpen() {
            spinner.show()
        }

        override fun onSelected(entity: BasicItemEntity) {
            // Picking the status already stored does nothing, so neither a write nor a callback
            // happens.
            if (entity?.id != issue.recheck) {
                RecheckStatusHelper.updateIssueRecheck(issue, entity?.id)
                adapter.listener?.onRecheckSelected(issue.uuid)
            }
        }
    }

    interface OnRecheckSelectedListener {
        fun onRecheckSelected(issueUuid: String)
    }
}
