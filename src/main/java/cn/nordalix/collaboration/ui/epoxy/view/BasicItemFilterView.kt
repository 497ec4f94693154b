/*
 * Shows a titled filter row holding a single chip whose label is itemValueStr, starting as the
 * localized "all" string. A tap on the chip does one of two things, chosen only by that label. If
 * it still reads "all", the row asks mOnStartActivityForResultListener to start filtering.
 * Otherwise it asks onResetDataListener to clear the current filter. After either outcome the
 * owner is expected to set itemValueStr and call resetItems, because the view never changes the
 * label on its own.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import app.tabs.RadioChoiceAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.nordalix.collaboration.R
import cn.nordalix.widget.R as WidgetR
import cn.nordalix.widget.filter.FilterCallback
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import listener.ItemClickListener
import collaboration.binding.IssueFilterViewBinding

/**
 * 通用的选项列表视图
 */

class BasicItemFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding: IssueFilterViewBinding? = IssueFilterViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Current chip label, and the value that decides what a tap does.
     */
    var itemValueStr: String? = null
    var mOnStartActivityForResultListener: FilterCallback? = null
    var onResetDataListener: OnResetDataListener? = null
    /**
     * Built into mAdapter at init; resetItems edits this same list in place and then notifies the
     * adapter.
     */
    var mNodeList: ArrayList<String> = ArrayList()

    var mAdapter: RadioChoiceAdapter? = null

    init {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        itemValueStr = context.getString(R.string.all)
        mNodeList.add(context.getString(R.string.all))
        mAdapter = ChipItemAdapter(context, mNodeList)
        val manager = ChipsLayoutManager.newBuilder(context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build()
        binding?.rvContainer?.apply {
            addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelOffset(WidgetR.dimen.base_common_gap_16),
                    resources.getDimensionPixelOffset(WidgetR.dimen.base_common_gap_16)))
            // The tapped position is ignored, because the list holds one chip. For example, with
            // itemValueStr equal to "all" a tap requests filtering; after the owner sets it to
            // another label and calls resetItems, the next tap requests a reset instead.
            addOnItemTouchListener(ItemClickListener { _, position ->
                if (context.getString(R.string.all) == itemValueStr) {
                    mOnStartActivityForResultListener?.onFilter()
                } else {
                    onResetDataListener?.onResetData()
                }
            })
            layoutManager = manager
            adapter = mAdapter
        }
        // Marks the only chip as selected from the start.
        mAdapter?.selectItem(0)
    }

    /**
     * Rebuilds the list as exactly one chip. A null itemValueStr falls back to "all", so the
     * forced non-null read below cannot fail.
     */
    fun resetItems() {
        if (itemValueStr == null) {
            itemValueStr = context.getString(R.string.all)
        }
        mNodeList.clear()
        mNodeList.add(itemValueStr!!)
        mAdapter?.notifyDataSetChanged()
    }

    interface OnResetDataListener {
        fun onResetData()
    }

    class ChipItemAdapter(context: Context, items: ArrayList<String>) : RadioChoiceAdapter(context, items) {
        override fun getItemLayout(): Int {
            return R.layout.item_multic_choice_flow4
        }

        override fun getText(position: Int): String {
            // Yields an empty label when the adapter's items or the entry is null.
            return items?.get(position) as String? ?: ""
        }

    }

    /**
     * Sets only the header text and does not change the chip.
     */
    fun setCustomName(customName: CharSequence?) {
        binding?.tvTitle?.text = customName
    }
}
