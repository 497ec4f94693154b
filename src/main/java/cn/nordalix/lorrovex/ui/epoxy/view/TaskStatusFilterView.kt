/*
 * Offers a single-choice row of status chips under a title, laid out horizontally by
 * ChipsLayoutManager. Taps reach onItemClicked through an item touch listener, which updates the
 * RadioChoiceAdapter selection and reports the chosen status key to onDataChangedListener. Index 0
 * is the "all" state, both at start-up and when the selected chip is tapped again.
 * syncAdapterSelection pushes an externally set itemKey into the adapter without notifying the
 * listener.
 */
package cn.nordalix.lorrovex.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import lorrovex.binding.StatusFilterBinding
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.domain.enumeration.TaskStatusEnum
import cn.nordalix.widget.R as WidgetR
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import listener.ItemClickListener
import app.tabs.RadioChoiceAdapter

class TaskStatusFilterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var binding: StatusFilterBinding

    /**
     * Set from outside and applied by syncAdapterSelection, which hands it to selectOnly as a chip
     * position.
     */
    var itemKey: Int? = null
    var mNodeList: MutableList<TaskStatusEnum> = mutableListOf()
    var onDataChangedListener: OnItemSelectedListener? = null
    var mAdapter: RadioChoiceAdapter? = null

    init {
        binding = StatusFilterBinding.inflate(LayoutInflater.from(context), this)

        orientation = LinearLayout.VERTICAL
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        // Insertion order fixes the chip positions. ALL must stay at index 0, because
        // selectOnly(0) is used as the "all" fallback.
        mNodeList.add(TaskStatusEnum.ALL)
        mNodeList.add(TaskStatusEnum.UNCHECK)
        mNodeList.add(TaskStatusEnum.CHECKING)
        mNodeList.add(TaskStatusEnum.FINISH)
        val taskStatusAdapter = TaskStatusAdapter(context, mNodeList)
        mAdapter = taskStatusAdapter
        val chipsLayoutManager = ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL).build()
        binding.rvContainer?.apply {
            addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelOffset(WidgetR.dimen.base_common_gap_16), resources.getDimensionPixelOffset(WidgetR.dimen.base_common_gap_16)))
            addOnItemTouchListener(ItemClickListener { view, position ->
                onItemClicked(view, position)
            })
            setLayoutManager(chipsLayoutManager)
            setAdapter(taskStatusAdapter)
        }
        // Starts with ALL selected. No listener call is made, since onDataChangedListener is still
        // null during init.
        mAdapter?.selectOnly(0)
    }

    // Tapping the selected chip again falls back to "all"
    private fun onItemClicked(view: View, position: Int) {
        val selected = mAdapter?.isSelected(position) ?: false
        if (selected) {
            mAdapter?.selectOnly(0)
            onDataChangedListener?.onItemSelected(TaskStatusEnum.ALL.key)
        } else {
            // Clearing first leaves the adapter with a single selection once the tapped chip is
            // marked.
            mAdapter?.clearSelection()
            mAdapter?.selectItem(position)
            // position indexes mNodeList directly, which matches because the adapter was built
            // from this list in the same order.
            onDataChangedListener?.onItemSelected(mNodeList[position].key)
        }
    }

    fun syncAdapterSelection() {
        // With nothing selected the left side is null, so a null itemKey leaves the selection
        // alone, while any non-null key triggers selectOnly.
        if ((mAdapter?.getSelectedItems()?.firstOrNull() as TaskStatusEnum?)?.key != itemKey) {
            mAdapter?.selectOnly(itemKey ?: 0)
        }
    }

    fun setCustomName(name: CharSequence?) {
        binding.tvTitle.text = name
    }

    interface OnItemSelectedListener {
        fun onItemSelected(key: Int)
    }

    class TaskStatusAdapter(context: Context, list: List<TaskStatusEnum>) : RadioChoiceAdapter(context, list) {
        override fun getText(position: Int): String {
            // The chip label is the enum's value, or an empty string when the entry is missing.
            return (items?.get(position) as TaskStatusEnum?)?.value ?: ""
        }

        override fun getItemLayout(): Int {
            return R.layout.item_multic_choice_flow2
        }
    }
}
