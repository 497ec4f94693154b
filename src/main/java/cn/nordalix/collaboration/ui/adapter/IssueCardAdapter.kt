/*
 * Binds each issue into a card with two detail lines, a colored status badge and a paged photo
 * gallery with a dot indicator. convert collects the non-empty detail fields in a fixed order
 * (area, category, description, creation date, sender) and shows only the first two. It then
 * builds the badge span and gets the gallery items from buildPhotoInfoList, which always returns
 * at least one item. The pager's page-change callback is kept in a view tag so that a recycled
 * holder can unregister the previous card's callback. Tapping a photo opens IssueDetailActivity
 * for that card's issue.
 */
package cn.nordalix.collaboration.ui.adapter

import android.app.Activity
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2
import cn.nordalix.brirevio.service.file.FileResourceService
import com.chad.library.adapter.base.module.LoadMoreModule
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.helper.ViewPagerIndicator
import cn.nordalix.collaboration.ui.activity.IssueDetailActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ListUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import text.span.RoundBackgroundSpan
import util.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter

class IssueCardAdapter(data: ArrayList<CollaborationIssue>) :
    BaseQuickAdapter<CollaborationIssue, BaseViewHolder>(R.layout.collaboration_item_issue_photo, data), LoadMoreModule {
    /**
     * Resolved once per adapter through ARouter and used only by buildPhotoInfoList to turn an md5
     * into a local file path.
     */
    private val fileResourceService =
        ARouter.getInstance().navigation(FileResourceService::class.java)

    override fun convert(helper: BaseViewHolder, collaborationIssue: CollaborationIssue) {
        /*第一行展示区域CATEGORY信息*/
        val tvFirstLine = helper.getView<TextView>(R.id.tv_line_1)
        val tvSecondLine = helper.getView<TextView>(R.id.tv_line_2)
        // The text list and the icon list run in parallel. Every branch below adds to both, so
        // index i of one always matches index i of the other.
        val itemDetailList = mutableListOf<String>()
        val itemDetailImageList: MutableList<Int?> = mutableListOf()
        val areaNameText =
            CollaborationIssueHelper.getAreaNamesText(collaborationIssue.area_info) ?: ""
        //区域
        if (!TextUtils.isEmpty(areaNameText)) {
            itemDetailList.add(areaNameText)
            itemDetailImageList.add(R.mipmap.ic_issue_area_light)
        }
        //类型
        val category_text =
            CollaborationIssueHelper.getCheckItemNamesText(collaborationIssue.category_info) ?: ""
        if (!TextUtils.isEmpty(category_text)) {
            itemDetailList.add(category_text)
            itemDetailImageList.add(R.mipmap.ic_issue_check_item_light)
        }
        //描述
        val desc = collaborationIssue.desc ?: ""
        if (!TextUtils.isEmpty(desc)) {
            itemDetailList.add(desc)
            itemDetailImageList.add(R.mipmap.ic_issue_desc_light)
        }
        //创建时间
        val create_at = if (collaborationIssue.create_at != 0L) {
            TimeUtils.formatDateWithPattern(collaborationIssue.create_at, "MM/dd")
        } else ""
        if (!TextUtils.isEmpty(create_at)) {
            itemDetailList.add(create_at)
            itemDetailImageList.add(R.mipmap.ic_issue_time_light)
        }
        //发送人
        val sender_name = collaborationIssue.sender_name ?: ""
        if (!TextUtils.isEmpty(sender_name)) {
            itemDetailList.add(sender_name)
            itemDetailImageList.add(R.mipmap.ic_issue_person_light)
        }

        if (itemDetailList.size > 0) {
            val itemDetail0 = itemDetailList[0]
            val itemDetailImage0 = itemDetailImageList[0]
            val itemDetail1 = itemDetailList.getOrNull(1)
            val itemDetailImage1 = itemDetailImageList.getOrNull(1)
            tvFirstLine.text = itemDetail0
            if (itemDetailImage0 != null) {
                val drawable =
                    context.resources.getDrawable(itemDetailImage0)
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its minimum size first; with empty bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvFirstLine.setCompoundDrawables(drawable, null, null, null)
            }
            // With only one entry, itemDetail1 is null, so the text is cleared and the else branch
            // removes any icon left on a recycled holder.
            tvSecondLine.text = itemDetail1
            if (itemDetailImage1 != null) {
                val drawable =
                    context.resources.getDrawable(itemDetailImage1)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvSecondLine.setCompoundDrawables(drawable, null, null, null)
            } else {
                tvSecondLine.setCompoundDrawables(null, null, null, null)
            }
        } else {
            // Every view is reset when nothing was collected, so a recycled holder shows no stale
            // text or icons.
            tvFirstLine.text = ""
            tvFirstLine.setCompoundDrawables(null, null, null, null)
            tvSecondLine.text = ""
            tvSecondLine.setCompoundDrawables(null, null, null, null)
        }

        /*问题状态*/
        val colorValue: Int = when (collaborationIssue.show_status) {
            5 -> context.resources.getColor(R.color.collaboration_record)
            10 -> context.resources.getColor(R.color.collaboration_issue_no_start)
            20 -> context.resources.getColor(R.color.collaboration_issue_doing)
            30 -> context.resources.getColor(R.color.collaboration_issue_wait_audit)
            40 -> context.resources.getColor(R.color.collaboration_issue_auditing)
            50 -> context.resources.getColor(R.color.collaboration_issue_done)
            51 -> context.resources.getColor(R.color.collaboration_issue_spot_check_pass)
            -1 -> context.resources.getColor(R.color.collaboration_issue_closed)
            else -> context.resources.getColor(R.color.collaboration_record)
        }
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        // The label depends on the job class, the status, whether audit_info has entries, and the
        // draft flag.
        val issueStatusText = CollaborationIssueHelper.getIssueStatusText(
            tvStatus.context,
            collaborationIssue.job_cls_id,
            collaborationIssue.show_status,
            !ListUtil.isEmpty(collaborationIssue.audit_info),
            collaborationIssue.is_draft
        )
        val spannable: Spannable = SpannableString(issueStatusText)
        val paddingDp = DensityUtils.dp2px(tvStatus.context, (2).toFloat())
        val textColor = tvStatus.context.resources.getColor(R.color.white)
        val strokeWidthDp = DensityUtils.dp2px(tvStatus.context, (1).toFloat())
        // The span covers the whole label and draws white text on the status color. The 2dp
        // padding and 1dp stroke are first converted to pixels.
        spannable.setSpan(
            RoundBackgroundSpan(
                paddingDp.toFloat(),
                colorValue,
                textColor,
                2,
                strokeWidthDp.toFloat(),
                Paint.Style.FILL
            ),
            0, issueStatusText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Clearing the text before appending replaces the previous badge, so badges from earlier
        // binds do not accumulate.
        tvStatus.text = ""
        tvStatus.append(spannable)

        /*问题照片*/
        val itemWidth =
            (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, (32).toFloat())) / 2
        val imgHeight = itemWidth
        val cvPhotoLayout = helper.getView<CardView>(R.id.cv_layout)
        val photoInfoList = buildPhotoInfoList(collaborationIssue)

        val horizontalScrollView = helper.getView<HorizontalScrollView>(R.id.hs_indicator)
        val horizontalLayout = helper.getView<LinearLayout>(R.id.layout_indicator)
        // Views added for the previously bound issue are removed before a new indicator is sized
        // to this issue's photo count.
        horizontalLayout.removeAllViews()
        val indicator = ViewPagerIndicator(context, horizontalScrollView, horizontalLayout)
        // The count is never zero, because buildPhotoInfoList adds a placeholder when there are no
        // photos.
        indicator.setPageCount(photoInfoList.size)
        indicator.setCurrentPosition(0)

        val vpPhoto = helper.getView<ViewPager2>(R.id.vp_photo)
        // The layout params are replaced on every bind. This assumes the pager's parent is a
        // RelativeLayout.
        vpPhoto.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            imgHeight
        )
        /*显示图片*/
        val imageAdapter = PhotoGalleryAdapter(photoInfoList)
        vpPhoto.adapter = imageAdapter

        (vpPhoto.getTag(R.id.vp_photo) as? ViewPager2.OnPageChangeCallback)?.let {
            vpPhoto.unregisterOnPageChangeCallback(it)
        }
        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Passing the scroll offset lets the indicator follow a swipe as it happens.
                // onPageSelected then sets the final position.
                indicator.onPageScrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                indicator.setCurrentPosition(position)
            }
        }
        vpPhoto.setTag(R.id.vp_photo, pageChangeCallback)
        vpPhoto.registerOnPageChangeCallback(pageChangeCallback)

        // The listener captures this card's issue, and fast repeat taps are ignored. The cast
        // requires the adapter's context to be an Activity.
        imageAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickFilter.isFastClick()) {
                IssueDetailActivity.start(
                    context as Activity,
                    collaborationIssue.job_cls_id,
                    collaborationIssue.group_id, collaborationIssue.project_id,
                    collaborationIssue.issue_grp_id, collaborationIssue.uuid,
                    collaborationIssue.issue_type
                )
            }
        }
    }

    /**
     * 组织问题照片集合
     * 若原有图片全被删除，则使用默认图片代替
     */
    private fun buildPhotoInfoList(collaborationIssue: CollaborationIssue): ArrayList<PhotoInfo> {
        // Each media md5 entry becomes one showType 2 item. media_url_list is matched by index and
        // may be null or shorter, which leaves the URLs null. Type 0 fills path and url from md5,
        // type 1 fills the thumbnail path and URL, and any other type gets neither.
        val photoInfoList = ArrayList<PhotoInfo>()
        //场景一：有照片
        if (!ListUtil.isEmpty(collaborationIssue.getCompatMediaMd5List())) {
            val mediaUrlList = collaborationIssue.media_url_list
            val collaborationIssueMediaList = collaborationIssue.getCompatMediaMd5List()
            collaborationIssueMediaList.mapIndexed { i, mediaInfo ->
                val mediaUrl = mediaUrlList?.getOrNull(i)
                val itemPhoto = PhotoInfo()
                itemPhoto.md5 = mediaInfo.md5
                itemPhoto.showType = 2
                itemPhoto.mediaType = mediaInfo.type
                if (mediaInfo.type == 0) {
                    itemPhoto.path =
                        fileResourceService.getFilePathByMd5(mediaInfo.md5)
                    itemPhoto.url = mediaUrl?.md5_url
                } else if (mediaInfo.type == 1) {
                    itemPhoto.thumbnailPath =
                        fileResourceService.getFilePathByMd5(mediaInfo.thumbnail)
                    itemPhoto.thumbnailUrl = mediaUrl?.thumbnail_url
                }
                photoInfoList.add(itemPhoto)
            }
        }
        //场景二：无照片
        if (photoInfoList.isEmpty()) {
            val photoAddItem = PhotoInfo()
            photoAddItem.showType = 1
            photoInfoList.add(photoAddItem)
        }
        return photoInfoList
    }

}
