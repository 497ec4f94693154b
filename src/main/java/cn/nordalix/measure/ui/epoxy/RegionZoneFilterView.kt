/*
 * A dropdown panel with four fixed zone-measure statuses, where the callback receives the
 * adapter's whole selection list and not a single status. Unlike the other filters, init marks no
 * chip, and ALL gets no special handling: it toggles like any other chip. Tapping an unselected
 * chip calls selectOnly on it, and tapping a selected chip deselects it. After either case, the
 * listener gets the current selectedItems. syncSelection copies selectedStatusList, which callers
 * set, onto the chips.
 */
package cn.nordalix.measure.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.measure.binding.MeasureRegionFilterViewBinding
import app.tabs.RadioChoiceAdapter
import cn.nordalix.measure.R
import cn.nordalix.measure.domain.region.RegionZoneFilterStatus
import cn.nordalix.util.common.CollectionUtil
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import listener.ItemClickListener
import decoration.SpaceItemDecoration

/**
 *
 * 测量区域测量状态dropdown view
 */
class RegionZoneFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): LinearLayout(context, attrs) {

    var mAdapter: RadioChoiceAdapter? = null
    var mNodeList = mutableListOf<RegionZoneFilterStatus>()
    private var binding: MeasureRegionFilterViewBinding? = null
    /**
     * Only syncSelection reads this; taps do not update it.
     */
    var selectedStatusList: List<RegionZoneFilterStatus>? = null
    var onDataChangedListener: OnDataChangedListener? = null

    init {
        binding = MeasureRegionFilterViewBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setBackgroundColor(this.resources.getColor(R.color.theme_widget_background))

        // init mNodeList
        mNodeList.add(RegionZoneFilterStatus.ALL)
        mNodeList.add(RegionZoneFilterStatus.UN_NEED_MEASURE)
        mNodeList.add(RegionZoneFilterStatus.MEASURE_UN_FINISHED)
        mNodeList.add(RegionZoneFilterStatus.MEASURE_FINISHED)

        // init recyclerView
        mAdapter = ZoneAdapter(context, mNodeList)
        val layoutManager = ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL).build()
        binding?.rvContainer?.let {
                recyclerView ->
            run {
                recyclerView.addItemDecoration(
                    SpaceItemDecoration(
                        recyclerView.resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16),
                        recyclerView.resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16)
                    )
                )
                recyclerView.addOnItemTouchListener(ItemClickListener { _, position ->
                    if (mAdapter?.let { !it.isSelected(position) } == true) {
                        mAdapter?.selectOnly(position)
                    } else {
                        mAdapter?.deselectItem(position)
                    }
                    // This is an unchecked cast of the adapter's selected items. After a chip is
                    // deselected, the list sent can be empty.
                    onDataChangedListener?.onSelected(mAdapter?.selectedItems as List<RegionZoneFilterStatus>?)
                })
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = mAdapter
            }
        }
    }

    fun syncSelection() {
        // The chips are rebuilt only when the element sets differ, which avoids needless clearing
        // when they already match.
        if (!CollectionUtil.containsSameElements(mAdapter?.selectedItems, selectedStatusList)) {
            mAdapter?.clearSelection()
            // map is used here only for its side effects. When selectedStatusList is null, nothing
            // is selected again, so the chips stay cleared. Statuses that are not in mNodeList are
            // skipped, and the isSelected check stops a duplicate entry from selecting the same
            // chip twice.
            selectedStatusList?.map {
                val index = mNodeList.indexOf(it)
                if (index != -1) {
                    if (mAdapter?.isSelected(index) != true) {
                        mAdapter?.selectItem(index)
                    }
                }
            }
        }
    }

    fun setCustomName(title: CharSequence?) {
        binding?.tvTitle?.text = title
    }

    class ZoneAdapter(context: Context, list: List<RegionZoneFilterStatus>) : RadioChoiceAdapter(
        context,
        list
    ) {
        override fun getItemLayout(): Int {
            return R.layout.item_multic_choice_flow2
        }

        override fun getText(position: Int): String {
            // Returns an empty label when the item is missing or its value is null.
            return (items?.get(position) as RegionZoneFilterStatus?)?.value ?: ""
        }
    }

    interface OnDataChangedListener {
        fun onSelected(statusList: List<RegionZoneFilterStatus>?)
    }
}
