/*
 * Shows a titled single-chip filter row like BasicItemFilterView, but it picks the filter value
 * itself through a popup. While itemValueStr is "all", a tap opens a single-select popup that
 * lists itemList under titleStr. The id of the chosen entry is passed to onSelectListener. Any
 * other label makes a tap call onResetDataListener instead. The view never updates the label on
 * its own, so the owner must set itemValueStr and call resetItems after a selection or a reset.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import app.tabs.RadioChoiceAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.R
import cn.nordalix.widget.PopupWindowHelper2
import cn.nordalix.widget.R as WidgetR
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import listener.ItemClickListener
import collaboration.binding.IssueFilterViewBinding

class BasicSelectItemFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var onSelectListener: OnSelectListener? = null
    private val binding: IssueFilterViewBinding? = IssueFilterViewBinding.inflate(LayoutInflater.from(context), this)
    var itemValueStr: String? = null
    /**
     * Popup title; setCustomName keeps it equal to the header text.
     */
    var titleStr: CharSequence? = null
    var onResetDataListener: OnResetDataListener? = null

    /**
     * Entries offered by the popup. It is read at tap time, so it can be replaced at any point
     * before a tap.
     */
    var itemList: List<BasicItemEntity> = ArrayList()

    var mNodeList: ArrayList<String> = ArrayList()
    var mAdapter: RadioChoiceAdapter? = null

    init {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        itemValueStr = context.getString(R.string.all)
        mNodeList.add(context.getString(R.string.all))
        mAdapter = SelectItemAdapter(context, mNodeList)
        val manager = ChipsLayoutManager.newBuilder(context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build()
        // During init the view has no parent yet, so getRootView returns this view itself, and the
        // lookup finds rv_container inside the layout just inflated.
        rootView?.findViewById<RecyclerView>(R.id.rv_container)?.apply {
            addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelOffset(WidgetR.dimen.base_common_gap_16),
                    resources.getDimensionPixelOffset(WidgetR.dimen.base_common_gap_16)))
            addOnItemTouchListener(ItemClickListener { _, position ->
                if (context.getString(R.string.all) == itemValueStr) {
                    // Inside apply, rootView belongs to the RecyclerView and is read at tap time,
                    // when the row is attached, so the popup is anchored to the window's root
                    // view.
                    showSelectDialog(rootView)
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
     * Rebuilds the list as one chip showing itemValueStr, or "all" when it is null.
     */
    fun resetItems() {
        if (itemValueStr == null) {
            itemValueStr = context.getString(R.string.all)
        }
        mNodeList.clear()
        mNodeList.add(itemValueStr!!)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Forwards only the chosen entity's id. The chip and itemValueStr are left unchanged until the
     * owner calls resetItems.
     */
    private fun showSelectDialog(view: View) {
        PopupWindowHelper2.showSingleSelectPopup(context, view, titleStr, itemList, null,
                null, object : PopupWindowHelper2.OnItemSelectedListener {
            override fun onItemSelected(basicItemEntity: BasicItemEntity) {
                onSelectListener?.onSelect(basicItemEntity.id)
            }
        })
    }


    interface OnResetDataListener {
        fun onResetData()
    }

    interface OnSelectListener {
        fun onSelect(id: Int)
    }

    class SelectItemAdapter(context: Context, items: ArrayList<String>) : RadioChoiceAdapter(context, items) {
        override fun getItemLayout(): Int {
            return R.layout.item_multic_choice_flow4
        }

        override fun getText(position: Int): String {
            return items?.get(position) as String? ?: ""
        }

    }

    /**
     * Must be called before a tap for the popup to have a title, since titleStr is otherwise left
     * null.
     */
    fun setCustomName(customName: CharSequence?) {
        binding?.tvTitle?.text = customName
        titleStr = customName
    }
}
