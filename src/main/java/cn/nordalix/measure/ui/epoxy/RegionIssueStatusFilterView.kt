/*
 * A dropdown panel with a title and a horizontal chip list that offers three fixed issue-status
 * filters, with ALL first. The init block inflates the layout into this view, fills mNodeList,
 * sets up the adapter and a tap listener, and marks index 0. Tapping a chip that is already
 * selected goes back to index 0 and reports ALL; tapping any other chip makes it the one selection
 * and reports its status. A caller can set itemSelected and then call syncSelection to match the
 * chips to it, which does not fire the listener.
 */
package cn.nordalix.measure.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.measure.binding.MeasureRegionFilterViewBinding
import app.tabs.RadioChoiceAdapter
import cn.nordalix.measure.R
import cn.nordalix.measure.domain.region.RegionIssueFilterStatus
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import listener.ItemClickListener
import decoration.SpaceItemDecoration

/**
 *
 * 测量区域问题状态筛选dropdown view
 */

class RegionIssueStatusFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
    ) : LinearLayout(context, attrs) {

    var mAdapter: RadioChoiceAdapter? = null
    /**
     * Order matters: index 0 must be ALL, because both the tap-off path and the syncSelection
     * fallback select index 0.
     */
    var mNodeList = mutableListOf<RegionIssueFilterStatus>()
    private var binding: MeasureRegionFilterViewBinding? = null
    /**
     * Only syncSelection reads this; taps never update it, so callers must keep it current
     * themselves.
     */
    var itemSelected: RegionIssueFilterStatus? = null
    /**
     * When this is null, taps still change the chips but nothing is reported.
     */
    var onDataChangedListener: OnDataChangedListener? = null

    init {
        binding = MeasureRegionFilterViewBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setBackgroundColor(this.resources.getColor(R.color.theme_widget_background))

        // init mNodeList
        mNodeList.add(RegionIssueFilterStatus.ALL)
        mNodeList.add(RegionIssueFilterStatus.ISSUE_NEED_DEAL)
        mNodeList.add(RegionIssueFilterStatus.ISSUE_COMPLETE_DEAL)

        // init recyclerView
        mAdapter = StatusAdapter(context, mNodeList)
        val layoutManager = ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL).build()
        binding?.rvContainer?.let {
            recyclerView ->
            run {
                recyclerView.addItemDecoration(SpaceItemDecoration(
                    recyclerView.resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16),
                    recyclerView.resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16)
                ))
                recyclerView.addOnItemTouchListener(ItemClickListener { _, position ->
                    if (mAdapter?.isSelected(position) == true) {
                        mAdapter?.selectOnly(0)
                        onDataChangedListener?.onSelected(RegionIssueFilterStatus.ALL)
                    } else {
                        // Clearing before selecting keeps only one chip selected.
                        mAdapter?.clearSelection()
                        mAdapter?.selectItem(position)
                        onDataChangedListener?.onSelected(mNodeList[position])
                    }
                })
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = mAdapter
            }
        }

        mAdapter?.selectOnly(0)
    }

    /**
     * The first selected item is compared with itemSelected; a null or unknown itemSelected gives
     * an index of -1 and falls back to index 0, but if both the selection and itemSelected are
     * null, getOrNull returns null, they match, and nothing changes.
     */
    fun syncSelection() {
        if (mAdapter?.selectedItems?.getOrNull(0) != itemSelected) {
            val index = mNodeList.indexOf(itemSelected)
            if (index != -1) {
                mAdapter?.clearSelection()
                mAdapter?.selectItem(index)
            } else {
                mAdapter?.selectOnly(0)
            }
        }
    }

    fun setCustomName(title: CharSequence?) {
        binding?.tvTitle?.text = title
    }

    class StatusAdapter(context: Context, list: List<RegionIssueFilterStatus>) : RadioChoiceAdapter(
        context,
        list
    ) {
        override fun getItemLayout(): Int {
            return R.layout.item_multic_choice_flow2
        }

        override fun getText(position: Int): String {
            // Returns an empty label when the item is missing or its value is null.
            return (items?.get(position) as RegionIssueFilterStatus?)?.value ?: ""
        }
    }

    interface OnDataChangedListener {
        fun onSelected(status: RegionIssueFilterStatus)
    }
}
