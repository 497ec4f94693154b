/*
 * Builds a titled filter panel whose chips list six issue statuses, with one chosen at a time and
 * ALL as the fallback. The init block inflates the binding and fills mNodeList. It then hands that
 * same list to an IssueStatusFilterAdapter shown in a horizontal chips layout. Taps go through
 * onItemClicked, which moves the adapter selection and reports the chosen status to
 * onDataChangedListener. syncSelection works the other way, pushing the itemSelected field back
 * into the adapter.
 */
package cn.nordalix.measure.ui.epoxy

import app.tabs.RadioChoiceAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.measure.R
import cn.nordalix.measure.domain.enumeration.IssueStatusEnum
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import listener.ItemClickListener
import app.measure.binding.MeasureRegionFilterViewBinding

/**
 * 说明：筛选问题状态
 */
class IssueListStatusFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    var mAdapter: RadioChoiceAdapter? = null
    /**
     * Status that syncSelection restores; clicks report through the listener but never write this
     * field, so callers set it before syncing.
     */
    var itemSelected: IssueStatusEnum? = null

    var onDataChangedListener: OnDataChangedListener? = null

    private var binding: MeasureRegionFilterViewBinding? = null
    /**
     * Chip order: adapter positions index into this list, so position 0 is ALL and every fallback
     * to position 0 means ALL.
     */
    var mNodeList: MutableList<IssueStatusEnum> = ArrayList()

    init {
        binding =
            MeasureRegionFilterViewBinding.inflate(LayoutInflater.from(context), this)

        this.orientation = VERTICAL
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        mNodeList.add(IssueStatusEnum.ALL)
        mNodeList.add(IssueStatusEnum.WAIT_APPOINT)
        mNodeList.add(IssueStatusEnum.WAIT_REPAIR)
        mNodeList.add(IssueStatusEnum.WAIT_AUDIT)
        mNodeList.add(IssueStatusEnum.PASS_AUDIT)
        mNodeList.add(IssueStatusEnum.CANCEL)

        // The adapter receives this same list instance, so list positions and chip positions
        // match.
        mAdapter = IssueStatusFilterAdapter(context, mNodeList)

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
        // Starts with the first chip, ALL, selected before any caller sets itemSelected.
        mAdapter?.selectOnly(0)
    }

    fun interface OnDataChangedListener {
        fun onDataChanged(status: IssueStatusEnum)
    }

    fun syncSelection() {
        val selectedItem = mAdapter?.selectedItems?.getOrNull(0)
        if (selectedItem != itemSelected) {
            // A null or unlisted itemSelected gives -1 and falls back to ALL; for WAIT_AUDIT the
            // index is 3.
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
        // Tapping the already selected chip resets to ALL instead of leaving nothing chosen, and
        // reports ALL even when ALL itself was tapped.
        if (mAdapter?.isSelected(p) == true) {
            mAdapter?.selectOnly(0)
            onDataChangedListener?.onDataChanged(IssueStatusEnum.ALL)
        } else {
            // Clearing first keeps a single chip selected; tapping position 2 reports WAIT_REPAIR.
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
