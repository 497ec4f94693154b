/*
 * Builds a titled filter panel whose chips list six issue time ranges, with one chosen at a time
 * and NO_LIMIT as the fallback. Setup matches the status filter: inflate the binding, fill
 * mNodeList, and show it through an IssueTimeFilterAdapter in a horizontal chips layout. Taps go
 * through onItemClicked, which moves the selection and tells onDataChangedListener the chosen
 * range. syncSelection pushes the itemSelected field back into the adapter.
 */
package cn.nordalix.measure.ui.epoxy

import app.tabs.RadioChoiceAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.measure.R
import cn.nordalix.measure.domain.enumeration.IssueTimeEnum
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import listener.ItemClickListener
import app.measure.binding.MeasureRegionFilterViewBinding

/**
 * 说明：筛选问题时间
 */
class IssueListTimeFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    var mAdapter: RadioChoiceAdapter? = null
    /**
     * Range that syncSelection restores; taps never write it, so callers set it before syncing.
     */
    var itemSelected: IssueTimeEnum? = null

    var onDataChangedListener: OnDataChangedListener? = null

    /**
     * Chip order: position 0 is NO_LIMIT, so every fallback to position 0 means no time filter.
     */
    var mNodeList: MutableList<IssueTimeEnum> = ArrayList()
    private var binding: MeasureRegionFilterViewBinding? = null

    init {
        binding =
            MeasureRegionFilterViewBinding.inflate(LayoutInflater.from(context), this)

        this.orientation = VERTICAL
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        mNodeList.add(IssueTimeEnum.NO_LIMIT)
        mNodeList.add(IssueTimeEnum.EXCEED)
        mNodeList.add(IssueTimeEnum.RECENT)
        mNodeList.add(IssueTimeEnum.THREE_TO_SEVEN)
        mNodeList.add(IssueTimeEnum.LONG)
        mNodeList.add(IssueTimeEnum.NO_TIME)

        mAdapter = IssueTimeFilterAdapter(context, mNodeList)

        val chipsLayoutManager =
            ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL).build()
        binding?.apply {
            rvContainer?.apply {
                addItemDecoration(
                    SpaceItemDecoration(
                        resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16),
                        resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16)
                    )
                )
                addOnItemTouchListener(ItemClickListener { view, position -> onItemClicked(view, position) })
                layoutManager = chipsLayoutManager
                adapter = mAdapter
            }
        }
        // Starts with NO_LIMIT selected.
        mAdapter?.selectOnly(0)
    }

    fun interface OnDataChangedListener {
        fun onDataChanged(status: IssueTimeEnum)
    }

    fun syncSelection() {
        val selectedItem = mAdapter?.selectedItems?.getOrNull(0)
        if (selectedItem != itemSelected) {
            // A null or unlisted itemSelected gives -1 and falls back to NO_LIMIT; LONG gives
            // index 4.
            val index = mNodeList.indexOf(itemSelected)
            if (index != -1) {
                mAdapter?.clearSelection()
                mAdapter?.selectItem(index)
            } else {
                mAdapter?.selectOnly(0)
            }
        }
    }

    private fun onItemClicked(v: View, p: Int) {
        // A second tap on the selected chip resets to NO_LIMIT and reports it, so some range
        // always stays chosen.
        if (mAdapter?.isSelected(p) == true) {
            mAdapter?.selectOnly(0)
            onDataChangedListener?.onDataChanged(IssueTimeEnum.NO_LIMIT)
        } else {
            // Clearing first keeps the choice single; tapping position 1 reports EXCEED.
            mAdapter?.clearSelection()
            mAdapter?.selectItem(p)
            onDataChangedListener?.onDataChanged(mNodeList[p])
        }
    }


    /**
     * 设置标题
     */
    fun setCustomName(name: CharSequence?) {
        // The title text comes only from callers; the panel sets none itself.
        binding?.tvTitle?.text = name
    }
}
