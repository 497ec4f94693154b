/*
 * Shows an alphabetical list in two row kinds: letter headers (type 0) and title rows (type 1),
 * each holding a four-column grid of modules. expandedStates keeps one Boolean per adapter
 * position. setList rebuilds it as all false, binding reads it to show or hide a row's grid, and
 * tapping the name row flips it. Tapping a grid cell sends the title's team id and project id,
 * with the tapped module, to the listener. Flags are indexed by position, so setList has to fill
 * them before type 1 rows are bound.
 */
package cn.nordalix.combine.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.entity.ModuleTitleSectionVO
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

class ModuleMoreAdapter(
    data: MutableList<ModuleTitleSectionVO>,
    private val listener: OnModuleLongClickListener
) : BaseMultiItemQuickAdapter<ModuleTitleSectionVO, BaseViewHolder>(data) {
    /**
     * One flag per data position, true while that title row's module grid is shown;
     * resetExpandedStates keeps its size equal to data.
     */
    private val expandedStates = mutableListOf<Boolean>()

    /**
     * Fills a row by itemType, which picks one of the two layouts registered in init; any other
     * type is left unbound.
     */
    protected fun bindSectionItem(holder: BaseViewHolder, item: ModuleTitleSectionVO) {
        // This position is both the index into expandedStates and the value captured by the
        // name-row click handler.
        val position = holder.adapterPosition
        when (item.itemType) {
            // letter header
            0 -> {
                // Header rows need a non-null letter; the !! throws otherwise.
                holder.setText(R.id.tv_letter, item.letter!!.toString())
            }
            // module title entry with its module grid
            1 -> {
                val moduleTitleBO = item.moduleTitleBO!!
                val llName = holder.getView<LinearLayout>(R.id.ll_name)
                val tvName = holder.getView<TextView>(R.id.tv_name)
                val tvSubName = holder.getView<TextView>(R.id.tv_sub_name)
                val rvModule = holder.getView<RecyclerView>(R.id.rv_module)

                val titleText = AppModuleHelper.getTitleText(moduleTitleBO)
                tvName.text = titleText

                val subTeamNames = AppModuleHelper.getSubTeamNames(moduleTitleBO)
                // TextUtils.isEmpty is true for null as well as empty text, so both hide the
                // sub-name line.
                if (TextUtils.isEmpty(subTeamNames)) {
                    tvSubName.visibility = View.GONE
                } else {
                    tvSubName.visibility = View.VISIBLE
                    tvSubName.text = subTeamNames
                }

                // Captured so the companion-object handlers can reach this adapter's flags and
                // listener.
                val moreAdapter = this@ModuleMoreAdapter

                llName.setOnClickListener { view ->
                    toggleModuleList(rvModule, moreAdapter, position, view)
                }

                // A new grid adapter is built on every bind, so a recycled holder always shows the
                // modules of the item now bound.
                val gridAdapter = ModuleGridAdapter(moduleTitleBO.modules)
                gridAdapter.setOnItemClickListener { adapter, view, positionInList ->
                    onModuleItemClick(moreAdapter, moduleTitleBO, adapter, view, positionInList)
                }
                rvModule.layoutManager = GridLayoutManager(context, 4)
                rvModule.adapter = gridAdapter

                // Restores the saved state; right after setList every flag is false, so all grids
                // start hidden.
                val isExpanded = expandedStates[position]
                rvModule.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ModuleTitleSectionVO) {
        bindSectionItem(holder, item)
    }

    override fun setList(collection: Collection<ModuleTitleSectionVO>?) {
        super.setList(collection)
        // Runs after super so data already holds the new items and the flag list matches their
        // count.
        resetExpandedStates()
    }

    /**
     * Refills with one false per current item, so a 5-item list gives five false flags.
     */
    private fun resetExpandedStates() {
        expandedStates.clear()
        for (vo in this@ModuleMoreAdapter.data) {
            expandedStates.add(false)
        }
    }

    /**
     * The numbers 0 and 1 must match the when branches in bindSectionItem.
     */
    init {
        addItemType(0, R.layout.combine_item_more_module_letter)
        addItemType(1, R.layout.combine_item_more_module_entity)
    }

    companion object {
        /**
         * Decides from the grid's current visibility, then records the new state so a later rebind
         * shows the same state.
         */
        private fun toggleModuleList(rvModule: RecyclerView, moreAdapter: ModuleMoreAdapter, position: Int, view: View) {
            ViewClickInjector.viewOnClick(null, view)
            if (rvModule.visibility == View.VISIBLE) {
                rvModule.visibility = View.GONE
                moreAdapter.expandedStates[position] = false
            } else {
                rvModule.visibility = View.VISIBLE
                moreAdapter.expandedStates[position] = true
            }
        }

        /**
         * The clicked adapter is cast back to ModuleGridAdapter, and the item at positionInList
         * must be non-null.
         */
        private fun onModuleItemClick(moreAdapter: ModuleMoreAdapter, bo: ModuleTitleBO, adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, positionInList: Int) {
            val moduleItem = (adapter as ModuleGridAdapter).getItem(positionInList)!!
            moreAdapter.listener.onModuleLongClick(bo.teamId, bo.projectId, moduleItem)
        }
    }
}
