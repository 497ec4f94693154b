/*
 * Shows a list of Area items as cards, each with a name and a three-state checkbox, and keeps each
 * row's checkbox state in a list that runs parallel to the adapter data. Tapping a row passes that
 * area and the crumb type to the hosting AreaSelectActivity. Checkbox changes only update the
 * local state list.
 */
package cn.nordalix.publicui.ui.fragment

import android.annotation.SuppressLint
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.activity.AreaSelectActivity
import cn.nordalix.widget.crumbview.BaseBreadCrumbFragment
import com.buildware.widget.indeterm.IndeterminateCheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

@SuppressLint("ValidFragment")
class AreaMultiSelectBreadCrumbFragment(crumbType: Int, areaList: List<Area>) : BaseBreadCrumbFragment<Area>(crumbType, areaList.toMutableList()) {

    private lateinit var adapter: MultiSelectAreaAdapter
    private lateinit var activity: AreaSelectActivity

    override fun initViews() {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // AreaSelectActivity.
        activity = getActivity() as AreaSelectActivity
        // The adapter gets its own mutable copy of the crumb's items.
        adapter = MultiSelectAreaAdapter(items.toMutableList())
        recyclerView?.let {
            it.adapter = adapter
        }

        // The activity decides what a row tap does. This fragment only reports the area together
        // with its crumbType.
        adapter.setOnItemClickListener { _, _, position ->
            val area = adapter.data[position] as Area
            activity.onAreaSelected(area, crumbType)
        }
    }

    private inner class MultiSelectAreaAdapter(data: MutableList<Area>) : BaseQuickAdapter<Area, BaseViewHolder>(R.layout.item_cardview_name_and_checkbox, data) {

        /**
         * Holds one flag per row, indexed by adapter position. Entries exist only for the rows
         * present when the adapter is built.
         */
        private val checkedStates = ArrayList<Boolean>()

        init {
            // Starts every row unchecked, so that the state lookup in convertArea has an entry for
            // each initial position.
            for ((index, _) in data.withIndex()) {
                checkedStates.add(index, false)
            }
        }

        override fun convert(baseViewHolder: BaseViewHolder, item: Area) {
            convertArea(baseViewHolder, item)
        }

        private fun convertArea(baseViewHolder: BaseViewHolder, area: Area) {
            // The position is read at bind time, and the listener below captures that value.
            val position = baseViewHolder.adapterPosition
            baseViewHolder.setText(R.id.tv_name, area.name)
            val checkBox = baseViewHolder.getView<IndeterminateCheckBox>(R.id.cb)
            // The listener is replaced on every bind, so a recycled view writes to the row it is
            // currently showing.
            checkBox.setOnStateChangedListener { _, state ->
                checkedStates[position] = state!!
            }
            // Restores the stored state, so a recycled view shows the right check state for the
            // row it now displays.
            checkBox.state = checkedStates[position]
        }
    }
}
