/*
 * Binds node acceptance issues to list rows showing the check-item name, the description, the
 * first attachment thumbnail and, when recheck is enabled, a recheck-status spinner. Every bind
 * fetches the issue detail, the attachments and the check item's full name through router-resolved
 * services, so each rebind queries them again. A spinner selection that differs from the current
 * state is written through IssueRecheckHelper and then reported to the listener with the issue's
 * uuid.
 */
package app.nodes.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.AttachmentPhotoConverter
import cn.nordalix.lorrovex.biz.helper.ConditionSettingHelper
import cn.nordalix.lorrovex.biz.helper.IssueRecheckHelper
import cn.nordalix.lorrovex.biz.service.IssueAttachmentService
import cn.nordalix.lorrovex.biz.service.IssueService
import cn.nordalix.lorrovex.ui.widget.RecheckStatusSpinner
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.ItemNameHighlighter

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.alibaba.android.arouter.launcher.ARouter
import listadapter.BaseSingleLayoutAdapter
import selection.BatchSelectable

/**
 * 节点验收问题适配器
 */
class NodeIssueAdapter(
    private var recheckEnabled: Boolean,
    data: ArrayList<NodeIssue>
) : BaseSingleLayoutAdapter(R.layout.node_item_issue_list, data), BatchSelectable, LoadMoreModule {

    /**
     * Optional; when it is null, recheck changes are still written but nobody is notified.
     */
    var listener: OnIssueRecheckListener? = null

    override fun convert(helper: BaseViewHolder, item: Any) {
        convertIssue(helper, item as NodeIssue)
    }

    protected fun convertIssue(helper: BaseViewHolder, issue: NodeIssue) {

        // 检查项名称
        showCheckItemName(helper.getView<TextView>(R.id.tv_check_item), issue)

        // 问题描述
        val desc = getIssueDesc(issue.id)
        // getIssueDesc turns both a missing detail and a null desc into "", so the description row
        // collapses in either case.
        if (!TextUtils.isEmpty(desc)) {
            helper.setText(R.id.tv_desc, desc)
            helper.setGone(R.id.tv_desc, false)
        } else {
            helper.setGone(R.id.tv_desc, true)
        }

        // 缩略图
        showThumbnail(issue.id, helper.getView<ImageView>(R.id.iv_pic))

        // 复查情况
        if (recheckEnabled) {
            val spinner = helper.getView<RecheckStatusSpinner>(R.id.spinner_issue_recheck_status)
            // The spinner's callback and items are reset on every bind, so a recycled spinner
            // never acts on the previous issue.
            bindRecheckSpinner(spinner, issue)
            helper.setGone(R.id.spinner_issue_recheck_status, false)
        } else {
            helper.setGone(R.id.spinner_issue_recheck_status, true)
        }
    }

    /**
     * Shows or hides the spinner on all rows at once through a full rebind.
     */
    fun setRecheckEnabled(recheckEnabled: Boolean) {
        this.recheckEnabled = recheckEnabled
        notifyDataSetChanged()
    }

    private fun showCheckItemName(tvCheckItemName: TextView, issue: NodeIssue) {
        var checkItemName = ARouter.getInstance().navigation(CheckItemService::class.java)
            .getCheckItemFullName(issue.check_item_key)

        // Drop the leading "xxx-" segment of the full name
        val nameParts = checkItemName.split("-")
        // For "A-B-C" the parts are ["A","B","C"], so afterIndex is 2 and the name becomes "B-C".
        // A name without "-" gives afterIndex 0 and stays whole. For "A-" afterIndex is 2, which
        // equals the length, so the name is kept unchanged.
        val afterIndex = if (nameParts.size > 1) nameParts[0].length + 1 else 0
        if (afterIndex < checkItemName.length) {
            checkItemName = checkItemName.substring(afterIndex, checkItemName.length)
        }

        // The trimmed name is turned into a spannable based on the issue's project id and
        // condition before it is set on the text view.
        val spannable = ConditionSettingHelper.buildSeriousSpannable(context, issue.project_id, issue.condition, checkItemName)

        ItemNameHighlighter.setHighlightedSpannable(tvCheckItemName, spannable)
    }

    private fun showThumbnail(issueId: Long, imgPhoto: ImageView) {
        val attachmentList = loadAttachments(issueId)

        // With no attachments the image is hidden. Otherwise it is shown, and a load starts only
        // if conversion yields at least one photo.
        if (ListUtil.isEmpty(attachmentList)) {
            imgPhoto.visibility = View.GONE
        } else {
            imgPhoto.visibility = View.VISIBLE

            val photoInfoList = AttachmentPhotoConverter.convertToPhotoInfos(attachmentList)
            val photoInfo = photoInfoList.getOrNull(0)
            if (photoInfo != null) {
                loadThumbnail(photoInfo, imgPhoto)
            }
        }
    }

    /**
     * Source priority: an existing local thumbnail file first, then a non-empty remote URL, and
     * otherwise a placeholder.
     */
    private fun loadThumbnail(photoInfo: PhotoInfo, imgPhoto: ImageView) {
        if (FileUtil.isExistingFile(photoInfo.thumbnailPath)) {
            ImageLoader.loadLocalFile(context, photoInfo.thumbnailPath!!, imgPhoto)
        } else if (!TextUtils.isEmpty(photoInfo.thumbnailUrl)) {
            ImageLoader.loadUrl(context, photoInfo.thumbnailUrl!!, imgPhoto)
        } else {
            ImageLoader.loadPlaceholder(context, imgPhoto)
        }
    }

    private fun getIssueDesc(issueId: Long): String {
        val issueService = ARouter.getInstance().navigation(IssueService::class.java)
        return issueService.getIssueDetail(issueId)?.desc ?: ""
    }

    /**
     * A null result becomes an empty list, so showThumbnail only has to check for emptiness.
     */
    private fun loadAttachments(issueId: Long) =
        ARouter.getInstance().navigation(IssueAttachmentService::class.java)
            .getAttachmentsByIssueId(issueId) ?: ArrayList()

    /**
     * A null spinner is ignored and no listener is attached.
     */
    private fun bindRecheckSpinner(recheckSpinner: RecheckStatusSpinner?, issue: NodeIssue) {
        if (recheckSpinner != null) {
            recheckSpinner.setOnOperationSpinnerListener(object : RecheckStatusSpinner.OperationListener {

                override fun onOpen() {
                    recheckSpinner.show()
                }

                override fun onSelect(entity: BasicItemEntity) {
                    // Reselecting the current state does nothing; only a different id is written
                    // and reported.
                    if (entity?.id != issue.recheck) {
                        IssueRecheckHelper.updateIssueRecheck(issue, entity?.id)
                        listener?.onRecheckChanged(issue.uuid)
                    }
                }
            })
            val context = recheckSpinner.context
            val items = IssueRecheckHelper.getRecheckStatusItems(context)
            // Preselects the item whose id matches issue.recheck, then falls back to the first
            // item, or to null when there are no items.
            val defaultSelectedItem = items.firstOrNull { it.id == issue.recheck } ?: items.getOrNull(0)
            recheckSpinner.setDataList(items)
            recheckSpinner.setCurrentEntity(defaultSelectedItem)
        }
    }

    /**
     * Called after a recheck change has been written, with the issue's uuid rather than its
     * numeric id.
     */
    interface OnIssueRecheckListener {
        fun onRecheckChanged(issueKey: String)
    }
}
