/*
 * A filter panel with two chips, one for a minimum numeric bound and one for a maximum. mNodeList
 * holds the keys "MIN_VALUE" and "MAX_VALUE", and ChipAdapter turns each key into chip text
 * through resolveBoundValue, which reads minNumStr or maxNumStr. Tapping an unselected chip passes
 * its key to onSelectDataListener, and tapping a selected chip fires onResetDataListener. The chip
 * selection is not changed on tap; it is synced later by resetFilter, based on whether each bound
 * still holds its default text.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.tabs.RadioChoiceAdapter
import cn.nordalix.collaboration.R
import cn.nordalix.widget.R.dimen
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import util.DensityUtils
import collaboration.binding.IssueFilterViewBinding
import listener.ItemClickListener

class NumberFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var binding: IssueFilterViewBinding? = null
    private var adapter: ChipAdapter? = null
    /**
     * Each bound holds either the default placeholder text or a value set by the caller. null
     * means "reset this bound", which resetFilter turns back into the default text.
     */
    var minNumStr: String? = null
    var maxNumStr: String? = null
    /**
     * The order is fixed: index 0 is the minimum and index 1 the maximum, matching the hard-coded
     * indices in resetMinNum, resetMaxNum and resetFilter.
     */
    var mNodeList: ArrayList<String> = ArrayList()

    var onSelectDataListener: OnSelectDataListener? = null
    var onResetDataListener: OnResetDataListener? = null

    init {
        binding = IssueFilterViewBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        minNumStr = getContext().getString(R.string.collaboration_issue_min_num)
        maxNumStr = getContext().getString(R.string.collaboration_issue_max_num)
        mNodeList.add("MIN_VALUE")
        mNodeList.add("MAX_VALUE")
        adapter = ChipAdapter(context, this, mNodeList)
        val chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build()
        binding?.rvContainer?.also {
            it.addItemDecoration(SpaceItemDecoration(it.resources.getDimensionPixelOffset(dimen.base_common_gap_16), it.resources.getDimensionPixelOffset(dimen.base_common_gap_16)))
            // A tap only notifies the listeners; the selection state is left to the caller and
            // resetFilter.
            it.addOnItemTouchListener(ItemClickListener { view, position ->
                adapter?.also { adapter ->
                    if (!adapter.isSelected(position)) {
                        onSelectDataListener?.onSelect(mNodeList[position])
                    } else {
                        onResetDataListener?.onReset()
                    }
                }
            })
            it.layoutManager = chipsLayoutManager
            it.adapter = adapter
        }
    }

    /**
     * An unknown key gives an empty string; null comes back only when the matching bound is null.
     */
    private fun resolveBoundValue(value: String?): String? {
        return when (value) {
            "MIN_VALUE" -> minNumStr
            "MAX_VALUE" -> maxNumStr
            else -> ""
        }
    }

    private fun resetMinNum() {
        minNumStr = getContext().getString(R.string.collaboration_issue_min_num)
        adapter?.deselectItem(0)
    }

    private fun resetMaxNum() {
        maxNumStr = getContext().getString(R.string.collaboration_issue_max_num)
        adapter?.deselectItem(1)
    }

    /**
     * For example, minNumStr = "5" differs from the default text, so chip 0 is selected. maxNumStr
     * = null is restored to the default text and chip 1 is deselected. A bound equal to its
     * default leaves its chip's current selection unchanged.
     */
    fun resetFilter() {
        if (minNumStr == null) {
            resetMinNum()
        } else {
            if (minNumStr != getContext().getString(R.string.collaboration_issue_min_num)) {
                adapter?.selectItem(0)
            }
        }
        if (maxNumStr == null) {
            resetMaxNum()
        } else {
            if (maxNumStr != getContext().getString(R.string.collaboration_issue_max_num)) {
                adapter?.selectItem(1)
            }
        }
        // A full refresh makes every chip call getText again, so the chips show the updated bound
        // text.
        adapter?.notifyDataSetChanged()
    }

    fun setCustomName(name: CharSequence?) {
        binding?.tvTitle?.text = name
    }

    private class ChipAdapter(context: Context, private val filterView: NumberFilterView, nodeList: ArrayList<String>) : RadioChoiceAdapter(context, nodeList) {
        override fun getItemLayout(): Int {
            return R.layout.item_multic_choice_flow3
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioChoiceAdapter.RadioViewHolder {
            val itemView = LayoutInflater.from(filterView.context).inflate(getItemLayout(), parent, false)
            // Each chip is half of the screen width minus 50 dp. On a 1080 px screen where 50 dp
            // is 150 px, each chip is (1080 - 150) / 2 = 465 px wide.
            val layoutParams = ViewGroup.LayoutParams((DensityUtils.getScreenWidth(filterView.context) - DensityUtils.dp2px(filterView.context, 50f)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT)
            itemView.layoutParams = layoutParams
            return RadioChoiceAdapter.RadioViewHolder(itemView)
        }

        override fun getText(position: Int): String {
            // The items are the key strings from mNodeList; a null bound shows as an empty chip
            // label.
            return filterView.resolveBoundValue(items[position] as String) ?: ""
        }

    }

    interface OnSelectDataListener {
        fun onSelect(data: String)
    }

    interface OnResetDataListener {
        fun onReset()
    }
}
