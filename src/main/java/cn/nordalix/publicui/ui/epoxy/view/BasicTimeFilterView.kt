/*
 * Shows a vertical filter panel with a title and one time chip in a horizontally flowing chip
 * list. The chip's label is always read live from timeStr, falling back to a localized default.
 * After changing timeStr, the host calls refresh to sync the chip's selected state and redraw it.
 * Tapping an unselected chip fires mOnStartActivityForResultListener, and tapping a selected one
 * fires onResetDataListener.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.tabs.RadioChoiceAdapter
import cn.nordalix.publicui.R
import cn.nordalix.widget.filter.FilterCallback
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import app.binding2.BasicTimeFilterBinding
import decoration.SpaceItemDecoration
import listener.ItemClickListener

class BasicTimeFilterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var binding: BasicTimeFilterBinding? = null
    private var adapter: RadioChoiceAdapter? = null
    /**
     * A null value or the default text means no time is chosen; refresh treats null by resetting
     * to the default.
     */
    var timeStr: String? = null
    /**
     * Holds one entry so the adapter has a single chip, but NodeChipAdapter ignores this text and
     * shows timeStr instead.
     */
    var mNodeList = ArrayList<String>()
    /**
     * Lazy, so the string resource is read only once, on first use.
     */
    private val defaultTimeStrLazy = lazy { getResources().getString(R.string.please_select_time) }

    var mOnStartActivityForResultListener: FilterCallback? = null
    var onResetDataListener: OnResetDataListener? = null


    init {
        binding = BasicTimeFilterBinding.inflate(LayoutInflater.from(context), this)
        orientation = LinearLayout.VERTICAL
        this.setBackgroundColor(getResources().getColor(R.color.theme_widget_background))

        timeStr = getDefaultTimeStr()
        mNodeList.add(getDefaultTimeStr())
        // Created after mNodeList gets its entry, so the adapter starts with one item.
        adapter = NodeChipAdapter(context, this, mNodeList)

        val layoutManager = ChipsLayoutManager.newBuilder(context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build()
        binding?.rvContainer?.run {
            addItemDecoration(SpaceItemDecoration(
                    getResources().getDimensionPixelOffset(R.dimen.base_common_gap_16),
                    getResources().getDimensionPixelOffset(R.dimen.base_common_gap_16)))
            addOnItemTouchListener(ItemClickListener { v, pos ->
                // An unchecked chip asks for a time, a checked one resets the data
                val choiceAdapter = this@BasicTimeFilterView.adapter
                if (choiceAdapter != null) {
                    if (!choiceAdapter.isSelected(pos)) {
                        mOnStartActivityForResultListener?.onFilter()
                    } else {
                        onResetDataListener?.onReset()
                    }
                }
            })
            setLayoutManager(layoutManager)
            setAdapter(this@BasicTimeFilterView.adapter)
        }
    }

    /**
     * Restores the default label and unselects chip 0, the only chip.
     */
    private fun resetTimeStr() {
        timeStr = getDefaultTimeStr()
        adapter?.deselectItem(0)
    }

    private fun getDefaultTimeStr(): String {
        return defaultTimeStrLazy.value
    }

    private fun getNameFromNode(): String {
        val temp = timeStr
        val name = temp ?: getDefaultTimeStr()
        return name
    }

    /**
     * A null timeStr is reset and unselected, and any text other than the default selects chip 0.
     * If timeStr equals the default, the selection is left as it was.
     */
    fun refresh() {
        if (timeStr == null) {
            resetTimeStr()
        } else if (timeStr != getDefaultTimeStr()) {
            adapter?.selectItem(0)
        }
        // Needed after any timeStr change, because the chip only reads its label when it is
        // rebound.
        adapter?.notifyDataSetChanged()
    }

    class NodeChipAdapter(context: Context, private val view: BasicTimeFilterView, list: ArrayList<String>) : RadioChoiceAdapter(context, list) {
        override fun getText(pos: Int): String? {
            // Ignores pos, so every row shows the current time label or the default.
            return view.getNameFromNode()
        }

        override fun getItemLayout(): Int {
            return R.layout.item_multic_choice_flow4
        }
    }

    interface OnResetDataListener {
        fun onReset()
    }

    fun setCustomName(text: CharSequence?) {
        binding?.tvTitle?.text = text
    }
}
