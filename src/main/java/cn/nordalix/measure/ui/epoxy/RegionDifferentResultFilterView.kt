/*
 * Shows a titled filter panel with a single chip, DIFFERENT_RESULT, that acts as an on/off switch
 * rather than a choice among options. Setup mirrors the other filter views: inflate the binding
 * and hand mNodeList to a RegionResultFilterAdapter in a horizontal chips layout. Taps are routed
 * to onItemClicked. A tap flips the chip and reports true or false to onDataChangedListener.
 * syncSelection pushes onlyShowDifferentResult back into the chip.
 */
package cn.nordalix.measure.ui.epoxy

import app.tabs.RadioChoiceAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.measure.R
import cn.nordalix.measure.domain.region.RegionDifferentResultFilter
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import listener.ItemClickListener
import app.measure.binding.MeasureRegionFilterViewBinding

/**
 * 说明：筛选区域结果是否不同
 */
class RegionDifferentResultFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    var mAdapter: RadioChoiceAdapter? = null
    /**
     * Read only by syncSelection; null counts as off, and taps never write it.
     */
    var onlyShowDifferentResult: Boolean? = null

    var onDataChangedListener: OnDataChangedListener? = null

    private var binding: MeasureRegionFilterViewBinding? = null
    var mNodeList: MutableList<RegionDifferentResultFilter> = ArrayList()

    init {
        binding =
            MeasureRegionFilterViewBinding.inflate(LayoutInflater.from(context), this)

        this.orientation = VERTICAL
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        // The only entry, so every chip position is 0.
        mNodeList.add(RegionDifferentResultFilter.DIFFERENT_RESULT)

        mAdapter = RegionResultFilterAdapter(context, mNodeList)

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
        // Selects the only chip when the view is built.
        mAdapter?.selectOnly(0)
    }

    /**
     * A plain interface, not a fun interface, so Kotlin callers pass an object expression rather
     * than a lambda.
     */
    interface OnDataChangedListener {
        fun onDataChanged(isOnlyDifferent: Boolean)
    }

    fun syncSelection() {
        // Only true selects the chip; false and null both clear it.
        if (onlyShowDifferentResult == true) {
            mAdapter?.selectItem(0)
        } else {
            mAdapter?.clearSelection()
        }
    }

    private fun onItemClicked(v: View, p: Int) {
        // With one chip, p is 0: a selected chip is cleared and reports false, otherwise it is
        // selected and reports true.
        if (mAdapter?.isSelected(p) == true) {
            mAdapter?.clearSelection()
            onDataChangedListener?.onDataChanged(false)
        } else {
            mAdapter?.selectItem(p)
            onDataChangedListener?.onDataChanged(true)
        }
    }

    /**
     * 设置标题
     */
    fun setCustomName(name: CharSequence?) {
        binding?.tvTitle?.text = name
    }
}
