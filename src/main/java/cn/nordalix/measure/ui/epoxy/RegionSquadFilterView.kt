/*
 * A dropdown panel for filtering by squad, built like the issue-status filter but with a list that
 * changes. Index 0 always holds a placeholder "all" squad whose id is
 * DefaultValues.LONG_INVALID_NUMBER. loadSquads rebuilds the list from SquadManager for a task.
 * Taps report a squad id through onDataChangedListener, where the placeholder id means all squads.
 * syncSelection matches the chips to the id in itemSelected, so it should run after loadSquads has
 * filled the list.
 */
package cn.nordalix.measure.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.base2.DefaultValues
import app.measure.binding.MeasureRegionFilterViewBinding
import app.tabs.RadioChoiceAdapter
import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquad
import cn.nordalix.measure.R
import cn.nordalix.measure.biz.manager.SquadManager
import cn.nordalix.util.common.ListUtil
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import listener.ItemClickListener
import decoration.SpaceItemDecoration

/**
 *
 * 测量区域班组筛选dropdown view
 */
class RegionSquadFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): LinearLayout(context, attrs) {

    var mAdapter: RadioChoiceAdapter? = null
    var mNodeList = mutableListOf<MeasureSquad>()
    private var binding: MeasureRegionFilterViewBinding? = null
    /**
     * This holds a squad id rather than a squad, and the invalid-number id stands for all squads;
     * taps never write to it.
     */
    var itemSelected: Long? = null
    var onDataChangedListener: OnDataChangedListener? = null

    init {
        binding = MeasureRegionFilterViewBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setBackgroundColor(this.resources.getColor(R.color.theme_widget_background))

        // init mNodeList
        mNodeList.add(
            MeasureSquad().apply {
                // The placeholder's id is the same value the tap listener reports for "all", so
                // both paths give callers one meaning.
                id = DefaultValues.LONG_INVALID_NUMBER
                name = context.getString(R.string.all)
            }
        )

        // init recyclerView
        mAdapter = SquadAdapter(context, mNodeList)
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
                    if (mAdapter?.isSelected(position) == true) {
                        mAdapter?.selectOnly(0)
                        // Both a tap-off and a tap on the selected "all" chip report the
                        // invalid-number id.
                        onDataChangedListener?.onSelected(DefaultValues.LONG_INVALID_NUMBER)
                    } else {
                        mAdapter?.clearSelection()
                        mAdapter?.selectItem(position)
                        // Reports the id of the tapped squad, read from mNodeList, which must
                        // match the adapter's items at that position.
                        onDataChangedListener?.onSelected(mNodeList[position].id)
                    }
                })
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = mAdapter
            }
        }

        mAdapter?.selectOnly(0)
    }

    fun loadSquads(taskId: Long?) {
        taskId?.let {
            // This return leaves loadSquads itself, so a null or invalid taskId keeps the current
            // list unchanged.
            if (taskId == DefaultValues.LONG_INVALID_NUMBER) return
            // The list is rebuilt from scratch, and the placeholder is re-added so that index 0
            // stays "all"; for example, a task with two squads gives three entries.
            mNodeList.clear()
            mNodeList.add(
                MeasureSquad().apply {
                    id = DefaultValues.LONG_INVALID_NUMBER
                    name = context.getString(R.string.all)
                }
            )
            val squads = SquadManager.getInstance().getSquadsByTask(taskId)
            if (!ListUtil.isEmpty(squads)) {
                // The !! depends on the ListUtil.isEmpty check above it.
                mNodeList.addAll(squads!!)
            }
            // The selection is not restored here, so callers should call syncSelection afterwards
            // to reselect itemSelected.
            mAdapter?.setItems(mNodeList, emptyList<Int>())
        }
    }

    /**
     * A null or invalid itemSelected selects index 0. A matching id selects that chip. An id that
     * is not in the list, such as a squad from another task, returns early and leaves the current
     * selection as it is.
     */
    fun syncSelection() {
        itemSelected?.let {
            if (itemSelected != DefaultValues.LONG_INVALID_NUMBER) {
                var index = -1
                // This is a linear search by id, because the list holds MeasureSquad objects and
                // not ids.
                for ((i, group) in mNodeList.withIndex()) {
                    if (group.id == itemSelected) {
                        index = i
                        break
                    }
                }
                if (index != -1) {
                    mAdapter?.clearSelection()
                    mAdapter?.selectItem(index)
                }
                return
            }
        }
        mAdapter?.selectOnly(0)
    }

    fun setCustomName(title: CharSequence?) {
        binding?.tvTitle?.text = title
    }

    class SquadAdapter(context: Context, list: List<MeasureSquad>) : RadioChoiceAdapter(
        context,
        list
    ) {
        override fun getItemLayout(): Int {
            return cn.nordalix.measure.R.layout.item_multic_choice_flow2
        }

        override fun getText(position: Int): String {
            return (items?.get(position) as MeasureSquad?)?.name ?: ""
        }
    }

    /**
     * Because this is a fun interface, callers can assign a lambda.
     */
    fun interface OnDataChangedListener {
        fun onSelected(squadId: Long)
    }
}
