/*
 * Shows a checklist as a list of group title rows and check item rows. For each check item, a
 * record type is looked up by the item's key in the current team's appended data, and that type
 * decides how the row is drawn: number input, text input, photo grid, pass/fail choice or title
 * only. Taps and edits are not handled here. They are passed to an optional OnCheckItemListener,
 * together with the adapter position or the entity. Whether a listener is set also decides whether
 * pass/fail rows can be edited or are only shown. The photo grid's column count is read at bind
 * time.
 */
package cn.nordalix.collaboration.ui.adapter

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.common.EntityAppend
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper
import cn.nordalix.brirevio.service.base.EntityAppendService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.entity.vo.CheckItemEntity
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NumberFormatUtil
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.PlayerSettings
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import text.span.CachedImageSpan
import com.alibaba.android.arouter.launcher.ARouter

/**
 * showStars forces the star marker visible on every kind of check row. The incoming list is copied
 * into a mutable list for the base adapter.
 */
class CheckItemAdapter(
    private val showStars: Boolean,
    data: List<CheckItemSection>,
    private val mediaConfig: PlayerSettings,
) :
    BaseMultiItemQuickAdapter<CheckItemSection, BaseViewHolder>(data.toMutableList()) {

    /**
     * Both services are resolved through ARouter once, when the adapter is built, and reused for
     * every per-row lookup during binding.
     */
    private val entityAppendService: EntityAppendService =
        ARouter.getInstance().navigation(EntityAppendService::class.java) as EntityAppendService
    private val teamService: TeamService =
        ARouter.getInstance().navigation(TeamService::class.java) as TeamService

    /**
     * A null listener makes pass/fail rows show a read-only result label, and all row actions are
     * then dropped.
     */
    private var listener: OnCheckItemListener? = null

    /**
     * Read only when a photo row builds its GridLayoutManager, so a new value reaches only rows
     * bound after the change.
     */
    private var spanCount = 5

    fun getListener(): OnCheckItemListener? {
        return listener
    }

    fun setListener(listener: OnCheckItemListener?) {
        this.listener = listener
    }

    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
    }

    /**
     * These type codes must match CheckItemSection.itemType: 1 is a group title and 2 is a check
     * item.
     */
    init {
        addItemType(1, R.layout.collaboration_item_check_item_group_title)
        addItemType(2, R.layout.collaboration_item_check_item_select)
    }

    override fun convert(helper: BaseViewHolder, item: CheckItemSection) {
        bindSectionItem(helper, item)
    }

    /**
     * A title row is hidden when its header is null or empty. A type 2 row with no entity is left
     * unbound.
     */
    private fun bindSectionItem(helper: BaseViewHolder, item: CheckItemSection) {
        when (item.itemType) {
            1 -> {
                helper.setText(R.id.tv_group_name, item.header ?: "")
                    .setGone(R.id.tv_group_name, TextUtils.isEmpty(item.header))
            }
            2 -> {
                val checkItemEntity = item.checkItemEntity
                if (checkItemEntity != null) {
                    bindCheckItem(helper, checkItemEntity)
                }
            }
        }
    }

    /**
     * Rows are recycled, so each branch sets the visibility of every part again. The record type
     * and star lookups query the service on every bind.
     */
    private fun bindCheckItem(helper: BaseViewHolder, entity: CheckItemEntity) {
        val descField = helper.getView<ExpandableTextView>(R.id.etv_check_item_desc)
        // The description is still bound when empty, so the expandable view never keeps an older
        // row's text.
        descField.visibility = if (entity.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        descField.bind(entity)
        descField.setContent(entity.desc)

        val titleField = helper.getView<TextView>(R.id.tv_name)
        val markField = helper.getView<TextView>(R.id.tv_result)
        val textMarkField = helper.getView<TextView>(R.id.tv_text)
        val mediaField = helper.getView<RecyclerView>(R.id.recyclerView)
        val passField = helper.getView<LinearLayout>(R.id.ll_select)
        val resultGroup = helper.getView<RadioGroup>(R.id.rg_select)
        val btnRemark = helper.getView<Button>(R.id.btn_remark)
        val remarkField = helper.getView<LinearLayout>(R.id.ll_remark)
        val remarkImage = helper.getView<ImageView>(R.id.remark_photo)
        val remarkText = helper.getView<TextView>(R.id.tv_remark)
        val itemLine = helper.getView<View>(R.id.layout_line)

        // getRecordType falls back to 1 (pass/fail) when the item has no record_type entry.
        when (getRecordType(entity)) {
            // Number input. A null number shows a prompt in the need-input colour; otherwise the
            // number is formatted without forced decimals.
            4 -> {
                helper.setGone(R.id.image_stars, !showStars)
                    .setText(R.id.tv_name, entity.name)
                appendIconSpan(helper.itemView.context, titleField, entity)
                mediaField.visibility = View.GONE
                passField.visibility = View.GONE
                textMarkField.visibility = View.GONE
                itemLine.visibility = View.VISIBLE
                markField.visibility = View.VISIBLE
                markField.setOnClickListener { view -> onResultInputClick(view, helper) }
                remarkField.visibility = View.GONE
                if (entity.number == null) {
                    markField.text = context.resources.getString(R.string.please_input)
                    markField.setTextColor(context.resources.getColor(R.color.issue_field_result_need_input))
                } else {
                    markField.text = NumberFormatUtil.formatOptionalDecimals(entity.number)
                    markField.setTextColor(context.resources.getColor(R.color.base_text_black_3))
                }
            }
            // Text input, drawn like the number branch but using the separate text field.
            3 -> {
                helper.setGone(R.id.image_stars, !showStars)
                    .setText(R.id.tv_name, entity.name)
                appendIconSpan(helper.itemView.context, titleField, entity)
                mediaField.visibility = View.GONE
                passField.visibility = View.GONE
                itemLine.visibility = View.VISIBLE
                markField.visibility = View.GONE
                textMarkField.visibility = View.VISIBLE
                textMarkField.setOnClickListener { view -> onTextInputClick(view, helper) }
                remarkField.visibility = View.GONE
                if (TextUtils.isEmpty(entity.text)) {
                    textMarkField.text = context.resources.getString(R.string.please_input)
                    textMarkField.setTextColor(context.resources.getColor(R.color.issue_field_result_need_input))
                } else {
                    textMarkField.text = entity.text
                    textMarkField.setTextColor(context.resources.getColor(R.color.base_text_black_3))
                }
            }
            // Photo item. A minimum above 1 adds the at-least hint to the title; for example, a
            // minimum of 3 appends the formatted string with "3". A minimum of 0 or 1 leaves the
            // name unchanged.
            2 -> {
                val minPicNum: Int = getMinPicNum(entity)
                val name: String = if (minPicNum > 1) {
                    entity.name + String.format(
                        titleField.resources.getString(R.string.at_least_photo_num),
                        minPicNum.toString()
                    )
                } else {
                    entity.name
                }
                // The text is replaced before the icon span is appended, so the icon is not
                // repeated on recycled rows.
                titleField.text = name
                appendIconSpan(helper.itemView.context, titleField, entity)
                setupMediaList(context, mediaField, entity)
                mediaField.visibility = View.VISIBLE
                passField.visibility = View.GONE
                itemLine.visibility = View.GONE
                markField.visibility = View.GONE
                textMarkField.visibility = View.GONE
                // The star hides only when stars are off and no minimum photo count is set. A
                // minimum of 1 shows it even with showStars false.
                helper.setGone(R.id.image_stars, !showStars && minPicNum == 0)
                remarkField.visibility = View.GONE
            }
            // Pass/fail item. Here the star also appears when need_mark is 1.
            1 -> {
                helper.setGone(R.id.image_stars, !showStars && !isNeedMark(entity))
                    .setText(R.id.tv_name, entity.name)
                appendIconSpan(helper.itemView.context, titleField, entity)
                mediaField.visibility = View.GONE
                itemLine.visibility = View.VISIBLE
                textMarkField.visibility = View.GONE
                if (listener != null) {
                    markField.visibility = View.GONE
                    passField.visibility = View.VISIBLE
                    // The listener is attached before check() is called. Those programmatic
                    // changes still reach onRadioResultChecked, where the isPressed test drops
                    // them.
                    resultGroup.setOnCheckedChangeListener { group: RadioGroup, i: Int ->
                        onRadioResultChecked(group, i, helper)
                    }
                    // Result codes: -1 means the item does not apply, 1 is pass, 2 is not pass.
                    // Any other value clears the choice.
                    when (entity.result) {
                        -1 -> resultGroup.check(R.id.rb_no_that_item)
                        1 -> resultGroup.check(R.id.rb_pass)
                        2 -> resultGroup.check(R.id.rb_not_pass)
                        else -> resultGroup.clearCheck()
                    }
                    btnRemark.setOnClickListener { view -> onPassClick(view, helper) }
                } else {
                    // Read-only mode shows the result as coloured text instead of radio buttons.
                    passField.visibility = View.GONE
                    markField.visibility = View.VISIBLE
                    markField.visibility = View.VISIBLE
                    when (entity.result) {
                        1 -> {
                            markField.text =
                                helper.itemView.context.resources.getString(R.string.collaboration_issue_check_item_result_pass)
                            markField.setTextColor(markField.resources.getColor(R.color.base_green_1))
                        }
                        2 -> {
                            markField.text =
                                helper.itemView.context.resources.getString(R.string.collaboration_issue_check_item_result_not_pass)
                            markField.setTextColor(markField.resources.getColor(R.color.base_red_1))
                        }
                        0 -> {
                            markField.text =
                                helper.itemView.context.resources.getString(R.string.collaboration_issue_check_item_result_not_choice)
                            markField.setTextColor(markField.resources.getColor(R.color.base_text_grey_2))
                        }
                        -1 -> {
                            markField.text =
                                helper.itemView.context.resources.getString(R.string.collaboration_issue_check_item_result_no_that_item)
                            markField.setTextColor(markField.resources.getColor(R.color.base_text_grey_2))
                        }
                        else -> {
                            // Covers a null result and any code not listed, using the shared "no
                            // select" string.
                            markField.text =
                                helper.itemView.context.resources.getString(cn.nordalix.publicui.R.string.no_select)
                            markField.setTextColor(markField.resources.getColor(R.color.base_text_grey_2))
                        }
                    }
                }

                remarkField.visibility = View.VISIBLE
                // The remark block appears when there is a remark text or at least one remark
                // attachment.
                if (TextUtils.isEmpty(entity.markDesc) && ListUtil.isEmpty(entity.markAttachMd5s)) {
                    remarkField.visibility = View.GONE
                } else {
                    remarkField.visibility = View.VISIBLE
                    if (!ListUtil.isEmpty(entity.markAttachMd5s)) {
                        remarkImage.visibility = View.VISIBLE
                        // Only the first attachment is previewed. An existing local file is used
                        // first, then the URL, then a placeholder.
                        entity.markAttachMd5s?.getOrNull(0)?.apply {
                            if (FileUtil.isExistingFile(path)) {
                                ImageLoader.loadLocalFile(context, path!!, remarkImage)
                            } else if (!TextUtils.isEmpty(url)) {
                                ImageLoader.loadUrl(context, url!!, remarkImage)
                            } else {
                                ImageLoader.loadPlaceholder(context, remarkImage)
                            }
                        }
                        // The tap opens the gallery at index 0 with the full list of remark
                        // attachments.
                        remarkImage.setOnClickListener { view -> onMarkPhotoClick(view, entity) }
                    } else {
                        remarkImage.visibility = View.GONE
                    }
                    remarkText.text = entity.markDesc
                }

            }
            else -> {
                // Unknown record types show only the title and the star.
                helper.setGone(R.id.image_stars, !showStars)
                mediaField.visibility = View.GONE
                passField.visibility = View.GONE
                textMarkField.visibility = View.GONE
                itemLine.visibility = View.GONE
                markField.visibility = View.GONE
                titleField.text = entity.name
                appendIconSpan(helper.itemView.context, titleField, entity)
            }
        }
    }

    /**
     * The image span covers indexes 1 to 5 of " icon", so the word is drawn as the icon after a
     * space. The click span covers the same range. LinkMovementMethod is needed so that taps reach
     * the ClickableSpan.
     */
    private fun appendIconSpan(context: Context, titleField: TextView, entity: CheckItemEntity) {
        val icon = CachedImageSpan(context, R.drawable.ic_base_information_gray_2)
        val spanString = SpannableString(" icon")
        spanString.setSpan(icon, 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(
            DescClickSpan(context, entity),
            spanString.getSpanStart(icon),
            spanString.getSpanEnd(icon),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        titleField.append(spanString)
        titleField.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * A new MediaAdapter is built on every bind, with an empty-state view for items that have no
     * photos.
     */
    private fun setupMediaList(context: Context, mediaField: RecyclerView, entity: CheckItemEntity) {
        val mediaAdapter = MediaAdapter(mediaConfig, entity.photoInfoList ?: ArrayList())
        mediaAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.view_empty_data, null).apply {
            findViewById<TextView>(R.id.tv_title)!!.setText(R.string.pic_empty_data)
        })
        mediaAdapter.previewListener = MediaPreviewListener(context)
        mediaAdapter.actionListener = object : MediaAdapter.MediaActionListener {
            override fun onDelete(mediaAdapter: MediaAdapter, position: Int) {
                // After a delete, the entity takes the adapter's current list before the listener
                // is told, so the listener sees the list as it is now.
                entity.photoInfoList = mediaAdapter.getPhotoList()
                getListener()?.onMediaChanged(entity)
            }

            override fun onAddClick(mediaAdapter: MediaAdapter) {
                getListener()?.onRemarkMediaClick(entity)
            }
        }
        mediaField.layoutManager = GridLayoutManager(context, spanCount)
        mediaField.adapter = mediaAdapter
    }

    /**
     * Uses the first min_pic_num entry for the item's key. A missing entry or a null value gives
     * 0.
     */
    private fun getMinPicNum(entity: CheckItemEntity): Int {
        return entityAppendService.queryEntityAppends(teamService.getCurrentTeamId(), 1, "check_item", "min_pic_num", entity.key)
            .getOrNull(0)?.value?.toInt() ?: 0
    }

    /**
     * Returns true only when the first need_mark value parses to exactly 1. A missing entry or a
     * null value gives false.
     */
    private fun isNeedMark(entity: CheckItemEntity): Boolean {
        var isNeedMark = 0
        val entityAppendList: List<EntityAppend> = entityAppendService.queryEntityAppends(teamService.getCurrentTeamId(), 1, "check_item", "need_mark", entity.key)
        if (entityAppendList.isNotEmpty() && entityAppendList[0].value != null) {
            isNeedMark = entityAppendList[0].value.toInt()
        }
        return isNeedMark == 1
    }

    private fun getRecordType(entity: CheckItemEntity): Int {
        return entityAppendService
            .queryEntityAppends(
                teamService.getCurrentTeamId(),
                1,
                "check_item",
                "record_type",
                entity.key
            )
            .getOrNull(0)?.value?.toInt() ?: 1
    }

    /**
     * The type codes sent to onItemClick follow the record types: 4 for number, 3 for text and 1
     * for the pass/fail remark button.
     */
    private fun onResultInputClick(view: View, helper: BaseViewHolder) {
        val listener = getListener()
        listener?.onItemClick(helper.adapterPosition, 4)
    }

    /**
     * clearCheck() reports id -1, which finds no view and returns early. The isPressed test lets
     * only changes made by the user's touch reach the listener.
     */
    private fun onRadioResultChecked(group: RadioGroup, checkedId: Int, helper: BaseViewHolder) {
        val radioButton = group.findViewById<RadioButton>(checkedId) ?: return
        if (!radioButton.isPressed) return
        if (checkedId == R.id.rb_pass) {
            val listener = getListener()
            listener?.onResultChanged(helper.adapterPosition, 1)
        } else if (checkedId == R.id.rb_not_pass) {
            val listener = getListener()
            listener?.onResultChanged(helper.adapterPosition, 2)
        } else if (checkedId == R.id.rb_no_that_item) {
            val listener = getListener()
            listener?.onResultChanged(helper.adapterPosition, -1)
        }
    }

    /**
     * ClickFilter drops repeated fast taps so the remark action is not started twice.
     */
    private fun onPassClick(view: View, helper: BaseViewHolder) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val listener = getListener()
        listener?.onItemClick(helper.adapterPosition, 1)
    }

    /**
     * This does nothing when the adapter's context is not an Activity.
     */
    private fun onMarkPhotoClick(view: View, entity: CheckItemEntity) {
        if (ClickFilter.isFastClick()) {
            return
        }
        (context as? Activity)?.let { activity ->
            CameraHelper.openMediaGallery(activity, 0, entity.markAttachMd5s!!)
        }
    }

    private fun onTextInputClick(view: View, helper: BaseViewHolder) {
        val listener = getListener()
        listener?.onItemClick(helper.adapterPosition, 3)
    }

    /**
     * Previews open only when the given context is an Activity; otherwise the tap is ignored.
     */
    class MediaPreviewListener(private val context: Context) : MediaAdapter.OnPreviewListener {
        override fun onPreview(mediaInfoList: ArrayList<PhotoInfo>, position: Int) {
            if (context is Activity) {
                CameraHelper.openMediaGallery(context, position, mediaInfoList)
            }
        }
    }

    /**
     * Opens the item's description attachments, using its desc and key, when the title icon is
     * tapped.
     */
    class DescClickSpan(private val context: Context, private val entity: CheckItemEntity) : ClickableSpan() {
        override fun onClick(widget: View) {
            AttachmentDisplayHelper.openDescAttachments(context, entity.desc, entity.key)
        }
    }

    companion object {
    }

    /**
     * Positions are adapter positions, so group title rows are counted too. onResultChanged
     * receives 1, 2 or -1. onMediaChanged follows a photo delete, and onRemarkMediaClick follows a
     * tap on the add tile.
     */
    interface OnCheckItemListener {

        fun onItemClick(position: Int, type: Int)

        fun onResultChanged(position: Int, result: Int)

        fun onMediaChanged(entity: CheckItemEntity)

        fun onRemarkMediaClick(entity: CheckItemEntity)
    }

}
