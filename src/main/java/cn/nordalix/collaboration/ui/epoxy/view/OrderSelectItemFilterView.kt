/*
 * Shows a single selectable chip holding the current order text and, when the chip is tapped,
 * offers a dialog of choices taken from itemIdToItemTextMap. The chip text lives in mNodeList,
 * which FlowItemAdapter renders in a horizontal ChipsLayoutManager list. Picking a dialog entry
 * only reports its id through onSelectListener. Refreshing the chip is left to resetData, which
 * rebuilds the list from itemValueStr.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.tabs.RadioChoiceAdapter
import cn.nordalix.collaboration.R
import cn.nordalix.widget.R as WidgetR
import collaboration.binding.IssueFilterViewBinding
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import listener.ItemClickListener

class OrderSelectItemFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding: IssueFilterViewBinding

    var mNodeList: ArrayList<String> = ArrayList()

    var itemIdToItemTextMap: Map<Int, String> = LinkedHashMap()

    var itemValueStr: String? = null
        set(itemValueStrValue) {
            field = itemValueStrValue
        }

    var mAdapter: RadioChoiceAdapter? = null

    var onResetDataListener: OnResetDataListener? = null

    var onSelectListener: OnItemIdSelectListener? = null

    init {

        binding = IssueFilterViewBinding.inflate(LayoutInflater.from(context), this)
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        itemValueStr = context.getString(R.string.collaboration_issue_order_create_desc)
        mNodeList.add(context.getString(R.string.collaboration_issue_order_create_desc))
        // The adapter is built on mNodeList itself, and resetData edits that same list in place
        // before notifying instead of handing over a new one.
        mAdapter = FlowItemAdapter(context, mNodeList)

        binding.rvContainer?.apply {
            addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelOffset(WidgetR.dimen.base_common_gap_16), resources.getDimensionPixelOffset(WidgetR.dimen.base_common_gap_16)))
            // The tapped position is ignored, so every chip opens the same dialog.
            addOnItemTouchListener(ItemClickListener { _, position ->
                showSelectDialog()
            })
            layoutManager = ChipsLayoutManager.newBuilder(context)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build()
            adapter = mAdapter
        }
        // The list holds one entry at this point, so index 0 marks that chip as chosen.
        mAdapter?.selectItem(0)
    }

    private fun showSelectDialog() {
        val titles = arrayListOf<String>()
        // Titles and ids are filled in the same pass, so a dialog index maps to the matching id:
        // the map {3:"A", 7:"B"} gives titles [A, B] and ids [3, 7], and tapping B passes 7.
        val itemIds = mutableListOf<Int>()
        itemIdToItemTextMap.entries.forEach { entry ->
            itemIds.add(entry.key)
            titles.add(entry.value)
        }
        val builder = AlertDialog.Builder(context)
        builder.setTitle("")
                .setItems(titles.toTypedArray()) { _, position ->
                    onSelectListener?.onItemIdSelected(itemIds[position])
                }
                .create()
                .show()
    }

    fun resetData() {
        // A null value falls back to the default text, so the non-null assertion below holds.
        if (itemValueStr == null) {
            itemValueStr = context.getString(R.string.collaboration_issue_order_create_desc)
        }
        mNodeList.clear()
        mNodeList.add(itemValueStr!!)
        mAdapter?.notifyDataSetChanged()
    }

    fun setCustomName(title: CharSequence?) {
        binding?.tvTitle?.text = title
    }

    private class FlowItemAdapter internal constructor(context: Context?, dataList: ArrayList<String>) : RadioChoiceAdapter(context, dataList) {
        override fun getItemLayout(): Int {
            return R.layout.item_multic_choice_flow4
        }

        override fun getText(position: Int): String {
            // A null item list or a null entry shows as an empty string.
            return items?.get(position) as String? ?: ""
        }
    }

    interface OnResetDataListener

    interface OnItemIdSelectListener {
        fun onItemIdSelected(itemId: Int)
    }
}
