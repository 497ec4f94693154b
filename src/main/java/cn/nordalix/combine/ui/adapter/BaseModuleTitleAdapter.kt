/*
 * Renders each ModuleTitleBO as one row of the combine_item_select_organization layout. convert
 * passes every item to bindModule. bindModule rebuilds the row's flexbox with a title label and
 * one badge per group status, then marks the row as selected or not and sets the expand marker.
 * Subclasses choose the title color through isPrimary and whether tv_expand shows through
 * isExpandable. The only shared state is selectedModule, which is set from outside and compared
 * with each item during binding, so set it before rows bind or rebind them afterwards.
 */
package cn.nordalix.combine.ui.adapter

import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.util.common.ListUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import util.DensityUtils

abstract class BaseModuleTitleAdapter(data: MutableList<ModuleTitleBO>)
    : BaseQuickAdapter<ModuleTitleBO, BaseViewHolder>(R.layout.combine_item_select_organization, data) {
    /**
     * Holds the highlighted item. It is matched with == (equals), so an equal but distinct object
     * also counts as selected, and null leaves every row unselected.
     */
    private var selectedModule: ModuleTitleBO? = null

    private fun bindModuleTags(helper: BaseViewHolder, item: ModuleTitleBO) {
        val flexLayout = helper.getView<FlexboxLayout>(R.id.flexBoxLayout)
        // Holders are recycled, so the title and badges added for an earlier item must be cleared
        // before this item's views are added.
        flexLayout.removeAllViews()

        val verticalCenter = Gravity.CENTER_VERTICAL

        // 加入标题名称
        val tvCategory = TextView(context)
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = verticalCenter
        params.rightMargin = DensityUtils.dp2px(context, 8f)
        tvCategory.layoutParams = params
        tvCategory.textSize = 14f
        tvCategory.text = AppModuleHelper.getTitleText(item, false)
        if (isPrimary(item)) {
            tvCategory.setTextColor(context.resources.getColor(R.color.primary_text_color))
        } else {
            tvCategory.setTextColor(context.resources.getColor(R.color.theme_secondary_text))
        }
        flexLayout.addView(tvCategory)

        // 加入group的status
        val groupStatuses = AppModuleHelper.getGroupStatuses(item)
        // When ListUtil reports the list empty, the title stays the only child. Otherwise each
        // status becomes its own badge, so three statuses give four children in total.
        if (!ListUtil.isEmpty(groupStatuses)) {
            groupStatuses.forEach { status ->
                val statusView = TextView(context)
                val statusParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                statusParams.gravity = verticalCenter
                statusParams.rightMargin = DensityUtils.dp2px(context, 8f)
                statusParams.topMargin = DensityUtils.dp2px(context, 2f)
                statusParams.bottomMargin = DensityUtils.dp2px(context, 2f)
                statusView.layoutParams = statusParams
                statusView.setPadding(
                        DensityUtils.dp2px(context, 6f), DensityUtils.dp2px(context, 2f),
                        DensityUtils.dp2px(context, 6f), DensityUtils.dp2px(context, 2f))
                statusView.setTextColor(context.resources.getColor(R.color.base_blue_1))
                statusView.textSize = 11f
                statusView.setBackgroundResource(R.drawable.base_bg_group_status)
                // The badge is a single line, ellipsized at the end and capped at 150dp, so a long
                // status is cut off instead of widening the badge.
                statusView.ellipsize = TextUtils.TruncateAt.END
                statusView.maxWidth = DensityUtils.dp2px(context, 150f)
                statusView.setSingleLine(true)
                statusView.text = status
                flexLayout.addView(statusView)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ModuleTitleBO) {
        bindModule(holder, item)
    }

    protected fun bindModule(helper: BaseViewHolder, item: ModuleTitleBO) {
        bindModuleTags(helper, item)

        // Both branches set the check icon and the background, so a recycled row never keeps the
        // highlight of the item it showed before.
        if (item == selectedModule) {
            helper.setVisible(R.id.iv_checked, true)
            helper.itemView.setBackgroundColor(context.resources.getColor(R.color.combine_item_selected_bg))
        } else {
            helper.setVisible(R.id.iv_checked, false)
            helper.itemView.setBackgroundColor(context.resources.getColor(R.color.transparent))
        }

        helper.setVisible(R.id.tv_expand, isExpandable(item))
    }

    /**
     * Only stores the value. Rows show the change once they are bound again.
     */
    fun setSelectedModule(selectedModule: ModuleTitleBO?) {
        this@BaseModuleTitleAdapter.selectedModule = selectedModule
    }

    abstract fun isExpandable(item: ModuleTitleBO): Boolean

    abstract fun isPrimary(item: ModuleTitleBO): Boolean
}
