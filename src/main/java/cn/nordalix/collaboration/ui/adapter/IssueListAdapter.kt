/*
 * Binds each CollaborationIssue to a row of the issue list: description, level and check items,
 * colored warnings, creation and plan dates, area, a status background and label, a one-item media
 * preview and an optional org name. Most views get their text or visibility written on every bind,
 * so a recycled view holder does not carry over the previous issue's content. convert attaches a
 * fresh MediaAdapter to the row's RecyclerView and then hands it to bindMediaPreview, which fills
 * it. Gallery previews open only when an Activity was passed to the constructor.
 */
package cn.nordalix.collaboration.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.module.LoadMoreModule

import com.chad.library.adapter.base.BaseQuickAdapter

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.PlayerSettings

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.alibaba.android.arouter.launcher.ARouter

class IssueListAdapter(private val activity: Activity?, data: ArrayList<CollaborationIssue>) :
    BaseQuickAdapter<CollaborationIssue, BaseViewHolder>(R.layout.collaboration_item_issue_list, data), LoadMoreModule {
    /**
     * When true, each bound row shows item.org_name; rows already on screen reflect a change only
     * once they are rebound.
     */
    var showOrgName: Boolean = false

    /**
     * Shows at most one media item: the first entry of compatMediaMd5List, paired with the first
     * entry of media_url_list for its remote URL; an empty md5 list hides the RecyclerView
     * instead.
     */
    private fun bindMediaPreview(item: CollaborationIssue, rv: RecyclerView) {
        rv.visibility = View.VISIBLE
        if (!ListUtil.isEmpty(item.compatMediaMd5List)) {
            val mediaMd5 = item.compatMediaMd5List[0]
            val mediaUrl =
                if (item.media_url_list != null) {
                    // An empty URL list gives null here, so the URLs stay unset while the local
                    // paths are still looked up.
                    item.media_url_list!!.firstOrNull()
                } else {
                    null
                }

            // Local file paths are resolved by md5 through this service, so a file already on the
            // device gets a path as well as a URL.
            val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
            val photoInfo = PhotoInfo().apply {
                md5 = mediaMd5.md5
                showType = 2
                mediaType = mediaMd5.getType()
                // 0: photo, 1: video
                when (mediaMd5.getType()) {
                    // Photos get a full file path and URL, while videos get only a thumbnail path
                    // and URL; any other type sets neither.
                    0 -> {
                        path = fileResourceService.getFilePathByMd5(mediaMd5.md5)
                        url = mediaUrl?.md5_url
                    }
                    1 -> {
                        // Videos look up the thumbnail's md5, not the md5 of the video itself.
                        thumbnailPath = fileResourceService.getFilePathByMd5(mediaMd5.thumbnail)
                        thumbnailUrl = mediaUrl?.thumbnail_url
                    }
                }
            }

            (rv.adapter as? MediaAdapter)?.setList(listOf(photoInfo))
        } else {
            rv.visibility = View.GONE
        }
    }

    override fun convert(holder: BaseViewHolder, item: CollaborationIssue) {
        // Trimming only decides visibility, and the untrimmed desc is what gets displayed; a desc
        // made only of spaces is hidden.
        if (!TextUtils.isEmpty(item.desc?.trim())) {
            holder.getView<TextView>(R.id.tv_desc)?.text = item.desc
            holder.getView<TextView>(R.id.tv_desc)?.visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_desc)?.visibility = View.GONE
        }

        var tvCheckItemAndLevel = holder.getView<TextView>(R.id.tv_check_item_and_level)
        // Level 0 and a null level both count as no level.
        val isLevelNotNone = item.level != null && item.level != 0
        val levelName = if (item.level_name == null) "" else item.level_name
        val checkItemNames = CollaborationIssueHelper.getCheckItemNamesText(item.category_info)
        tvCheckItemAndLevel.text = ""
        // Example: level 2 with level_name "A" and check items "B" gives a bold black "A - B",
        // while level 0 with check items "B" gives a plain "B".
        if (isLevelNotNone || checkItemNames != null) {
            tvCheckItemAndLevel.visibility = View.VISIBLE
            val stringBuilder = SpannableStringBuilder()
            if (isLevelNotNone) {
                val spannableString = SpannableString(levelName)
                spannableString.setSpan(
                    ForegroundColorSpan(tvCheckItemAndLevel.resources.getColor(R.color.black)), 0, spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                stringBuilder.append(spannableString)
                // The separator is added only when both parts exist, so a level on its own shows
                // without a trailing dash.
                if (!TextUtils.isEmpty(checkItemNames)) {
                    stringBuilder.append(" - ")
                    stringBuilder.append(checkItemNames)
                }
            } else {
                stringBuilder.append(checkItemNames)
            }
            tvCheckItemAndLevel.text = stringBuilder
        } else {
            tvCheckItemAndLevel.visibility = View.GONE
        }
        var tvDelayDay = holder.getView<TextView>(R.id.tv_delay_day)
        var delay: CharSequence = ""
        // Only warnings with a non-empty desc and a warning_level above 0 are shown; a null
        // warning_level counts as 0. Each one is colored with its own warning_color, and they are
        // joined with no separator.
        if (!ListUtil.isEmpty(item.warning_desc)) {
            var stringBuilder = SpannableStringBuilder()
            item.warning_desc?.forEach { warningDesc ->
                if (!TextUtils.isEmpty(warningDesc.desc) && warningDesc.warning_level?:0 > 0 ) {
                    var spannableString = SpannableString(warningDesc.desc)
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor(warningDesc.warning_color)),
                        0,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    stringBuilder.append(spannableString)
                }
            }
            delay = stringBuilder
        }
        // The text is set even when it is empty, so a recycled row does not keep its old warnings.
        tvDelayDay.text = delay

        // The year is shown only for issues created in a different year from now: an issue created
        // this year gives "MM-dd", and an older one gives "yyyy-MM-dd".
        val datePattern =
            if (TimeUtils.getYear(item.create_at) == TimeUtils.getYear(System.currentTimeMillis())) {
                "MM-dd"
            } else {
                "yyyy-MM-dd"
            }
        holder.getView<TextView>(R.id.tv_create_time)?.text =
            String.format(
                context.getString(R.string.collaboration_issue_create_time),
                TimeUtils.formatDateWithPattern(item.create_at, datePattern)
            )

        // A value of 0 means an unset plan time. With both times set the range template is used,
        // with one set its start-only or end-only template is used, and with neither set the
        // string is empty and the time view is hidden.
        val planTime = when {
            item.plan_start_time != 0L && item.plan_end_time != 0L -> {
                String.format(
                    context.getString(R.string.collaboration_issue_plan_time_range),
                    TimeUtils.formatDateWithPattern(item.plan_start_time, "MM/dd"),
                    TimeUtils.formatDateWithPattern(item.plan_end_time, "MM/dd")
                )
            }
            item.plan_start_time != 0L -> {
                String.format(
                    context.getString(R.string.collaboration_issue_plan_time_start),
                    TimeUtils.formatDateWithPattern(item.plan_start_time, "MM/dd")
                )
            }
            item.plan_end_time != 0L -> {
                String.format(
                    context.getString(R.string.collaboration_issue_plan_time_end),
                    TimeUtils.formatDateWithPattern(item.plan_end_time, "MM/dd")
                )
            }
            else -> ""
        }

        val tvTime = holder.getView<TextView>(R.id.tv_time)
        if (!TextUtils.isEmpty(planTime)) {
            tvTime.text = planTime
            tvTime.visibility = View.VISIBLE
        } else {
            tvTime.visibility = View.GONE
        }
        val area = CollaborationIssueHelper.getAreaNamesText(item.area_info)
        val tvArea = holder.getView<TextView>(R.id.tv_area)
        tvArea.text = area ?: ""
        // The view is hidden only when the helper returns null; an empty non-null result leaves it
        // visible with empty text.
        tvArea.visibility = if (area == null) View.GONE else View.VISIBLE

        // The shared container for area and plan time is hidden only when both of them are empty.
        if (TextUtils.isEmpty(area) && TextUtils.isEmpty(planTime)) {
            holder.getView<LinearLayout>(R.id.ll_check_item_and_area).visibility = View.GONE
        } else {
            holder.getView<LinearLayout>(R.id.ll_check_item_and_area).visibility = View.VISIBLE
        }
        // Status indicator background by show status
        when (item.show_status) {
            -1 -> holder.getView<View>(R.id.view_status).setBackgroundResource(R.drawable.collaboration_bg_status_closed)
            5 -> holder.getView<View>(R.id.view_status).setBackgroundResource(R.drawable.collaboration_bg_record)
            10 -> holder.getView<View>(R.id.view_status).setBackgroundResource(R.drawable.collaboration_bg_status_not_start)
            20 -> holder.getView<View>(R.id.view_status).setBackgroundResource(R.drawable.collaboration_bg_status_doing)
            30 -> holder.getView<View>(R.id.view_status).setBackgroundResource(R.drawable.collaboration_bg_status_wait_audit)
            40 -> holder.getView<View>(R.id.view_status).setBackgroundResource(R.drawable.collaboration_bg_status_auditing)
            50 -> holder.getView<View>(R.id.view_status).setBackgroundResource(R.drawable.collaboration_bg_status_done)
            51 -> holder.getView<View>(R.id.view_status).setBackgroundResource(R.drawable.collaboration_bg_status_spot_check_pass)
        }
        // Drafts override the status background
        if (item.is_draft != null && item.is_draft == 1) {
            holder.getView<View>(R.id.view_status).setBackgroundResource(R.mipmap.ic_issue_draft)
        }

        val status = holder.getView<TextView>(R.id.tv_status)
        // The label is derived from job class, show status, whether any audit info exists, and the
        // draft flag.
        status.text = CollaborationIssueHelper.getIssueStatusText(
            context, item.job_cls_id, item.show_status,
                !ListUtil.isEmpty(item.audit_info), item.is_draft
        )


        val rvPhoto = holder.getView<RecyclerView>(R.id.rv_photo)

        // A new MediaAdapter and a one-column grid are attached on every bind before
        // bindMediaPreview fills them.
        val playerSettings = PlayerSettings()
        playerSettings.hideDelay = 70
        playerSettings.retryCount = 1

        val adapter1 = MediaAdapter(
            playerSettings,
            emptyList()
        )
        adapter1.previewListener = (object : MediaAdapter.OnPreviewListener {
            override fun onPreview(mediaInfoList: ArrayList<PhotoInfo>, position: Int) {
                // Without an Activity, tapping a preview does nothing.
                if (activity != null) {
                    CameraHelper.openMediaGallery(activity, position, mediaInfoList, false)
                }
            }
        })
        rvPhoto.adapter = adapter1
        rvPhoto.layoutManager = GridLayoutManager(context, 1)
        // This must run after rvPhoto.adapter is set. bindMediaPreview casts that adapter to
        // MediaAdapter and skips the list update if the cast fails.
        bindMediaPreview(item, rvPhoto)
        val tvIssueOrgName = holder.getView<TextView>(R.id.tv_issue_org_name)
        if (showOrgName) {
            tvIssueOrgName.visibility = View.VISIBLE
            tvIssueOrgName.text = item.org_name
        } else {
            tvIssueOrgName.visibility = View.GONE
        }
    }
}
