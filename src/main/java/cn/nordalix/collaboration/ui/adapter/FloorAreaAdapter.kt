/*
 * Binds each building section (a floor) into a row with a status colour dot, a rework marker, a
 * nested grid of child sections, a selection checkbox, and add or list buttons for issues. Every
 * row reads shared state from the BuildingViewModel. buildingViewResponse supplies area issues and
 * issues, statusList supplies colours, and isFiltered switches between a selection mode (checkbox
 * shown, status and issue buttons hidden) and a browsing mode. Checkbox taps write into the view
 * model's categoryCache, and each bind reads the cache back to decide the checked state. Clicks
 * from the row and from the nested HouseAreaAdapter are forwarded to listener.
 */
package cn.nordalix.collaboration.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.vm.BuildingViewModel
import cn.nordalix.collaboration.entity.bo.BuildingAreaIssue
import cn.nordalix.collaboration.entity.bo.BuildingIssue
import cn.nordalix.collaboration.entity.bo.BuildingSection
import cn.nordalix.collaboration.entity.bo.BuildingStatus
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.recyclerview.AddListenerOnceRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.graphics.drawable.GradientDrawable

class FloorAreaAdapter : BaseQuickAdapter<BuildingSection, BaseViewHolder> {

    /**
     * Given at construction and passed to each nested HouseAreaAdapter, so parent and child rows
     * share one categoryCache.
     */
    private val mViewModel: BuildingViewModel
    /**
     * Set by the owner; while it is null, every forwarded click is silently dropped by the safe
     * calls.
     */
    var listener: OnFloorActionListener? = null

    /**
     * onFloorClick comes from the add button and from child section clicks, onFloorIssuesClick
     * from child long clicks or a list tap with several issues, and onIssueClick from a list tap
     * with exactly one issue or a nested issue click.
     */
    interface OnFloorActionListener {
        fun onFloorClick(buildingSection: BuildingSection?)
        fun onFloorIssuesClick(buildingSection: BuildingSection?)
        fun onIssueClick(buildingIssue: BuildingIssue?)
    }

    constructor(data: MutableList<BuildingSection>, viewModel: BuildingViewModel) :
            super(R.layout.collaboration_item_floor_area, data) {
        mViewModel = viewModel
    }

    /**
     * Checking adds the section and then each child whose id is not cached yet; if the section's
     * own id is already cached, its children are not visited. Unchecking removes the section and
     * children with remove, which matches by equality rather than by id.
     */
    private fun onCheckedChanged(isChecked: Boolean, item: BuildingSection) {
        if (isChecked) {
            if (mViewModel.categoryCache.none { it.id == item.id }) {
                mViewModel.categoryCache.add(item)

                item.childList?.forEach {
                    if (mViewModel.categoryCache.none { ca -> ca.id == it.id }) {
                        mViewModel.categoryCache.add(it)
                    }
                }
            }
        } else {
            mViewModel.categoryCache.remove(item)
            item.childList?.forEach {
                mViewModel.categoryCache.remove(it)
            }
        }
    }

    /**
     * A section without children is checked when its id is cached. A section with children is
     * checked only when every child id is cached, whatever the section's own entry. Example:
     * children 1 and 2 with cache {1} gives false.
     */
    private fun checkSelectedState(item: BuildingSection): Boolean {
        return if (ListUtil.isEmpty(item.childList)) {
            mViewModel.categoryCache.any { it.id == item.id }
        } else {
            item.childList?.all { houseItem ->
                mViewModel.categoryCache.any { it.id == houseItem.id }
            } ?: true
        }
    }

    /**
     * Only the first area issue with a matching area_id counts; no match gives false.
     */
    private fun hasException(areaId: Long, areaIssueList: List<BuildingAreaIssue>): Boolean {
        return areaIssueList.find { it.area_id == areaId }?.redo_status ?: false
    }

    /**
     * Null when no area issue matches, which convert treats as having no status.
     */
    private fun getAreaIssueStatus(areaId: Long, areaIssueList: List<BuildingAreaIssue>): Int? {
        return areaIssueList.find { it.area_id == areaId }?.issue_status
    }

    /**
     * An empty string means no colour, and convert then leaves the dot transparent.
     */
    private fun getIssueStatusColor(statusId: Int, statusList: List<BuildingStatus>): String {
        return statusList.find { it.status == statusId }?.color ?: ""
    }

    override fun convert(helper: BaseViewHolder, item: BuildingSection) {
        helper.setText(R.id.tv_name, item.name)
        val ivFloorStatus = helper.getView<ImageView>(R.id.iv_floor_status)
        val viewResponse = mViewModel.buildingViewResponse
        // With no response loaded, the empty list yields a null status and so no colour.
        val status = getAreaIssueStatus(item.id, viewResponse?.area_issues
                ?: ArrayList())
        val statusList = mViewModel.statusList.value
        val statusColor = if (status != null && statusList != null) getIssueStatusColor(status, statusList) else ""
        if (!TextUtils.isEmpty(statusColor)) {
            // The background is reset and then mutated so that setting the colour changes only
            // this row's drawable. Color.parseColor throws on a string it cannot parse.
            ivFloorStatus.setBackgroundResource(R.drawable.collaboration_floor_item_status)
            (ivFloorStatus.background?.mutate() as? GradientDrawable)?.setColor(Color.parseColor(statusColor))
        } else {
            // Cleared explicitly so a recycled view does not keep the previous row's colour.
            ivFloorStatus.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
        }
        ivFloorStatus.visibility = if (mViewModel.isFiltered) View.GONE else View.VISIBLE


        // The rework icon shows only when hasException is true for this section.
        helper.setGone(R.id.iv_reworked, !hasException(item.id, viewResponse?.area_issues
                ?: ArrayList()))

        val rvHouse = helper.getView<AddListenerOnceRecyclerView>(R.id.rv_house)
        // Each bind builds a new HouseAreaAdapter over a copy of the children in a 4-column grid.
        // Its onRefresh rebinds this whole adapter, so parent checkboxes follow changes in child
        // selection.
        if (!ListUtil.isEmpty(item.childList)) {

            val childList = item.childList!!
            rvHouse.adapter = HouseAreaAdapter(childList.toMutableList(), item, mViewModel, object : BuildingListener {
                override fun onBuildingSectionClick(buildingSection: BuildingSection) {
                    listener?.onFloorClick(buildingSection)
                }

                override fun onBuildingSectionLongClick(buildingSection: BuildingSection) {
                    listener?.onFloorIssuesClick(buildingSection)
                }

                override fun onRefresh() {
                    notifyDataSetChanged()
                }

                override fun onBuildingIssueClick(buildingIssue: BuildingIssue) {
                    listener?.onIssueClick(buildingIssue)
                }

            })

            rvHouse.layoutManager = GridLayoutManager(context, 4)
            rvHouse.visibility = View.VISIBLE
        } else {
            rvHouse.visibility = View.GONE
        }

        val cbSelect = helper.getView<AppCompatCheckBox>(R.id.cb_select)
        cbSelect.visibility = if (mViewModel.isFiltered) View.VISIBLE else View.GONE
        // The old listener is cleared first so that setting isChecked below on a recycled view
        // cannot fire the previous row's handler.
        cbSelect.setOnCheckedChangeListener(null)
        cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                onCheckedChanged(isChecked, item)
                // Rebinds every row so nested grids and parent checkboxes reflect the updated
                // cache.
                notifyDataSetChanged()
            }
        }
        cbSelect.isChecked = checkSelectedState(item)

        val btnAdd = helper.getView<Button>(R.id.btn_add_issue)
        val ivList = helper.getView<ImageView>(R.id.iv_issue_list)
        // Issue ids come from the first area issue for this section, or are empty when there is
        // none.
        val issueIds = viewResponse?.area_issues?.find {
            it.area_id == item.id
        }?.issues ?: ArrayList()

        // Ids are resolved against the response's issues, skipping any issue_type 10.
        val issues = if (!ListUtil.isEmpty(issueIds)) {
            mViewModel.buildingViewResponse?.issues?.filter {
                issueIds.contains(it.issue_id) && it.issue_type != 10
            } ?: ArrayList()
        } else {
            ArrayList()
        }

        // The list icon appears only in browsing mode with at least one issue, and never for
        // region 10.
        ivList.visibility = if (!mViewModel.isFiltered && !ListUtil.isEmpty(issues)) {
            if (mViewModel.buildingViewResponse?.region == 10) View.GONE else View.VISIBLE
        } else {
            View.GONE
        }

        // Requires no issues, while the list icon requires at least one, so the two are never
        // visible together.
        btnAdd.visibility = if (mViewModel.isFiltered || !mViewModel.canCreateIssue || mViewModel.buildingViewResponse?.region == 10 || !ListUtil.isEmpty(issues)) {
            View.GONE
        } else {
            View.VISIBLE
        }

        btnAdd.setOnClickListener {
            listener?.onFloorClick(item)
        }

        // Uses the issues captured in this bind. One issue opens directly; several open the
        // floor's issue list.
        ivList.setOnClickListener {
            if (!ListUtil.isEmpty(issues)) {
                if (issues.size == 1) {
                    listener?.onIssueClick(issues[0])
                } else {
                    listener?.onFloorIssuesClick(item)
                }
            }
        }
    }

}
