/*
 * Renders each building section as a tile whose fill color, selection tick and redo marker come
 * from shared BuildingViewModel state: categoryCache holds the selected sections,
 * buildingViewResponse links area ids to issues, and statusList maps issue status to a color. A
 * tap on a tile takes one of two paths. In filter mode the tap toggles the section, and possibly
 * its parent, in categoryCache, then asks the listener to refresh or redraws the list. Otherwise
 * it resolves the section's issues and hands off to the listener to create an issue, open one
 * issue, or handle several.
 */
package cn.nordalix.collaboration.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.vm.BuildingViewModel
import cn.nordalix.collaboration.entity.bo.BuildingAreaIssue
import cn.nordalix.collaboration.entity.bo.BuildingSection
import cn.nordalix.collaboration.entity.bo.BuildingStatus
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

class HouseAreaAdapter(data: MutableList<BuildingSection>, private var parentSection: BuildingSection?, private val viewModel: BuildingViewModel, private val listener: BuildingListener?)
    : BaseQuickAdapter<BuildingSection, BaseViewHolder>(R.layout.collaboration_item_house_area, data) {

    override fun convert(holder: BaseViewHolder, item: BuildingSection) {
        val ivSelect: ImageView = holder.getView(R.id.iv_select)
        val tvRegion: TextView = holder.getView(R.id.tv_house)
        tvRegion.text = item.name

        // Selection is matched by id, so any cached section with the same id marks this tile as
        // selected, even a different object.
        var itemSelect = viewModel.categoryCache.any { it.id == item.id }
        val remoteIssues = viewModel.buildingViewResponse

        // An empty string means no color: the section has no area issue, the status list is null,
        // or no status entry matches. For example, issue_status 3 with an entry {status 3, color
        // "#FF0000"} yields "#FF0000".
        val colorStr = getStatusColor(item, remoteIssues?.area_issues, viewModel.statusList.value)
        if (!TextUtils.isEmpty(colorStr)) {
            tvRegion.setBackgroundResource(if (viewModel.isFiltered && itemSelect) R.drawable.collaboration_bg_house_item_selected else R.drawable.collaboration_bg_house_item_status)
            (tvRegion.background?.mutate() as? GradientDrawable)?.setColor(Color.parseColor(colorStr))
            tvRegion.setTextColor(context.resources.getColor(R.color.white))
        } else {
            // With no status color, a tile that is selected in filter mode keeps the selected
            // frame with a white fill, and the text turns dark in both branches.
            if (viewModel.isFiltered && itemSelect) {
                tvRegion.setBackgroundResource(R.drawable.collaboration_bg_house_item_selected)
                (tvRegion.background?.mutate() as? GradientDrawable)?.setColor(context.resources.getColor(R.color.white))
            } else {
                tvRegion.setBackgroundResource(R.drawable.collaboration_bg_house_item_none_status)
            }
            tvRegion.setTextColor(context.resources.getColor(R.color.base_text_black_3))
        }
        // The tick follows the selection alone, whether or not filter mode is on.
        ivSelect.visibility = if (itemSelect) View.VISIBLE else View.GONE

        // A section with no matching area issue counts as not redone, so its marker is hidden.
        holder.setGone(R.id.iv_reworked,!isRedoStatus(item, remoteIssues?.area_issues))
        // Views are recycled, so the listener is rebound on every bind to point at the current
        // item.
        tvRegion.setOnClickListener { onHouseClick(item, it) }
    }

    private fun onHouseClick(section: BuildingSection, view: View) {
        // The click is reported to the GrowingIO autotrack SDK by hand because the listener is a
        // lambda.
        ViewClickInjector.viewOnClick(null, view)

        if (viewModel.isFiltered) {
            toggleSelection(section)
            // When region is 10 the listener reloads; otherwise a redraw is enough to update the
            // ticks and colors.
            if (viewModel.region == 10){
                listener?.onRefresh()
            }else {
                notifyDataSetChanged()
            }
        } else {
            val remoteIssues = viewModel.buildingViewResponse
            var isLongClick = false
            val matchAreaIssue = remoteIssues?.area_issues?.find { it.area_id == section.id }
            val clickAreaIssueIds = matchAreaIssue?.issues ?: ArrayList()
            val clickIssues = if (!ListUtil.isEmpty(clickAreaIssueIds)) {
                // The ids from the area issue are resolved against the response's full issue list,
                // and issues of type 10 are dropped. For example, ids [a, b] where b has type 10
                // leave one issue, which then opens directly.
                viewModel.buildingViewResponse?.issues?.filter { clickAreaIssueIds.contains(it.issue_id) && it.issue_type != 10 } ?: ArrayList()
            } else {
                ArrayList()
            }
            if (ListUtil.isEmpty(clickIssues)) {
                // add issue
                if (viewModel.canCreateIssue) {
                    listener?.onBuildingSectionClick(section)
                } else {
                    ToastUtils.showToast(context, context.resources.getString(R.string.collaboration_can_not_add_issue))
                }
            } else if (clickIssues.size == 1) {
                listener?.onBuildingIssueClick(clickIssues[0])
            }else{
                // Two or more issues go to the section long-click callback instead.
                isLongClick = true
            }
            if (isLongClick){
                listener?.onBuildingSectionLongClick(section)
            }
        }
    }

    /**
     * After the toggle the parent is rechecked. With children A and B and A selected, selecting B
     * adds the parent, and deselecting A removes it again. An empty child list counts as fully
     * selected.
     */
    private fun toggleSelection(section: BuildingSection) {
        val categoryCache = viewModel.categoryCache
        if (categoryCache.none { it.id == section.id }) {
            categoryCache.add(section)
        } else {
            categoryCache.remove(section)
        }
        // The parent stays selected only while all of its children are selected
        parentSection?.let { parent ->

            parent.childList?.let { children ->
                var areAllChildrenSelected = true
                children.forEach { sec ->
                    if (categoryCache.none { it.id == sec.id }) {
                        areAllChildrenSelected = false
                    }
                }
                if (areAllChildrenSelected) {
                    if (categoryCache.none { it.id == parent.id }) {
                        categoryCache.add(parent)
                    }
                } else {
                    categoryCache.remove(parent)
                }
            }

        }
    }

    private fun isRedoStatus(section: BuildingSection, areaIssues: List<BuildingAreaIssue>?):Boolean{
        val issue = areaIssues?.find { it.area_id == section.id }
        return issue?.redo_status?:false
    }

    private fun getStatusColor(section: BuildingSection, areaIssues: List<BuildingAreaIssue>?, statusList: List<BuildingStatus>?):String{
        val issueStatus = areaIssues?.find { it.area_id == section.id }?.issue_status
        if (issueStatus == null || statusList == null){
            return ""
        }
        val colorStr = statusList.find { it.status == issueStatus }
        return colorStr?.color?: ""
    }
}
