/*
 * Shows category paths as rows, each containing a nested list of leaves driven by a
 * PollingCategoryAdapter that is created once per row position and then reused. In select mode
 * each row has a tri-state checkbox whose value is kept in checkedStates: true, false, or null for
 * a partly checked row. Changes in the leaf adapter come back through CategoryCheckedListener and
 * update the row state. Clicking a row pushes the new state down through setAllChecked.
 * setSelectMode(true) must run before select-mode binding, because it fills checkedStates;
 * getAllLeafs and isAllChecked read back what the cached leaf adapters and the states hold.
 */
package app.polling.category

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.polling.R
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryCheckResult
import cn.nordalix.polling.entity.vo.CategoryPathShowVO
import cn.nordalix.widget.recyclerview.AddListenerOnceRecyclerView
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.buildware.widget.indeterm.IndeterminateCheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import listener.CategoryAdapterListener
import listener.CategoryCheckedListener
import polling.ui.score.ScoreFormatter
import com.chad.library.adapter.base.BaseQuickAdapter

class BatchCategoryPathAdapter(
    private val mContext: Context,
    list: MutableList<CategoryPathShowVO>,
    private val clickListener: CategoryAdapterListener
) : BaseQuickAdapter<CategoryPathShowVO, BaseViewHolder>(
    R.layout.polling_item_batch_category_path, list
) {

    private var selectMode = false
    private val itemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
    /**
     * Empty until resetCheckStates runs, so outside select mode it is read only with getOrNull.
     */
    private var checkedStates = ArrayList<Boolean?>()
    /**
     * Filled with one null slot per data item on the first bind, then replaced by an adapter the
     * first time each row is bound.
     */
    private var leafAdapters = ArrayList<PollingCategoryAdapter?>()

    override fun convert(helper: BaseViewHolder, item: CategoryPathShowVO) {
        convertPath(helper, item)
    }

    private fun resetCheckStates() {
        checkedStates.clear()
        data.forEachIndexed { index, _ ->
            checkedStates.add(index, false)
        }
    }

    private fun setCheckState(position: Int, state: Boolean?) {
        // Writing only on a real change avoids redrawing the checkbox and firing its state
        // listener for no reason.
        if (checkedStates[position] != state) {
            checkedStates[position] = state
            (getViewByPosition(position, R.id.cb_path) as IndeterminateCheckBox).state = state
        }
    }

    protected fun convertPath(helper: BaseViewHolder, item: CategoryPathShowVO) {
        val position = helper.adapterPosition

        val checkBox = helper.getView<IndeterminateCheckBox>(R.id.cb_path)
        // One cached leaf adapter per path position
        if (leafAdapters.isEmpty()) {
            data.forEachIndexed { index, _ ->
                leafAdapters.add(index, null)
            }
        }

        val adapter: PollingCategoryAdapter = if (leafAdapters[position] == null) {
            val listener = object : CategoryCheckedListener {
                override fun onStateCleared(leafPosition: Int) {
                    // A null state draws the row checkbox as partly checked.
                    setCheckState(leafPosition, null)
                }

                override fun onCheckChanged(leafPosition: Int, isChecked: Boolean) {
                    setCheckState(leafPosition, isChecked)
                }
            }
            val adapter = PollingCategoryAdapter(checkedStates.getOrNull(position), item.categoryLeafs, position, clickListener, listener)
            leafAdapters[position] = adapter
            adapter
        } else {
            // A reused adapter keeps its listener and check state but takes the row's current
            // leaves.
            leafAdapters[position]!!.apply { setList(item.categoryLeafs) }
        }
        adapter.setBatchMode(selectMode)

        if (selectMode) {
            checkBox.buttonDrawable = context.resources.getDrawable(R.drawable.base_custom_indeterminate_check_box_2)
            checkBox.setOnClickListener {
                if (selectMode && checkBox.isEnabled) {
                    val checkState = checkedStates[position]
                    // Both false and null (partly checked) become true, and true becomes false, so
                    // a partly checked row turns fully checked on the first click.
                    val isChecked = checkState != true
                    setCheckState(position, isChecked)
                    adapter.setAllChecked(isChecked)
                }
            }
            checkBox.state = checkedStates[position]
            checkBox.visibility = View.VISIBLE
            // A row with no checkable leaf shows a disabled box, and both click handlers then
            // ignore it.
            checkBox.isEnabled = item.categoryLeafs.any { CategoryLeafChecker.isCheckable(it) }
            // Every state change, whether from a click or from leaf feedback, tells the listener
            // that the selection changed.
            checkBox.setOnStateChangedListener { _, _ ->
                clickListener.onSelectChanged()
            }
            // The spacer is hidden while the checkbox takes its place, and shown again when the
            // checkbox is gone.
            helper.setGone(R.id.space_title, true)
        } else {
            checkBox.visibility = View.GONE
            helper.setGone(R.id.space_title, false)
        }

        helper.setText(R.id.tv_category_path, item.fatherCategoryPath)

        if (item.scoreTotalBO != null) {
            helper.setText(R.id.tv_path_score, ScoreFormatter.buildScoreText(context, item.scoreTotalBO!!, true))
            helper.setGone(R.id.tv_path_score, false)
        } else {
            helper.setGone(R.id.tv_path_score, true)
        }

        val rvLeaf = helper.getView<AddListenerOnceRecyclerView>(R.id.rv_category_leaf)
        rvLeaf.layoutManager = LinearLayoutManager(context)
        // Removing before adding keeps a recycled row from stacking the shared decoration twice.
        rvLeaf.removeItemDecoration(itemDecoration)
        rvLeaf.addItemDecoration(itemDecoration)
        rvLeaf.adapter = adapter

        // A row click toggles the row like the checkbox does in select mode, then always reports
        // the path click.
        helper.getView<View>(R.id.ll_main).setOnClickListener {
            if (selectMode && checkBox.isEnabled) {
                val checkState = checkedStates[position]
                val isChecked = checkState != true
                setCheckState(position, isChecked)
                adapter.setAllChecked(isChecked)
            }
            clickListener.onCategoryPathClick(item, position)
        }
    }

    /**
     * Only rows bound at least once have a leaf adapter, so rows never bound contribute no
     * results.
     */
    fun getAllLeafs(): List<PollingCategoryCheckResult> {
        val leafs = ArrayList<PollingCategoryCheckResult>()
        leafAdapters.filterNotNull().forEach { adapter ->
            leafs.addAll(adapter.checkedResults)
        }
        return leafs
    }

    /**
     * Rows with no checkable leaf count as done; a null or false state fails the check, and empty
     * data gives true.
     */
    fun isAllChecked(): Boolean {
        return data.withIndex().all { (position, item) ->
            checkedStates.getOrNull(position) == true || !item.categoryLeafs.any { CategoryLeafChecker.isCheckable(it) }
        }
    }

    /**
     * Entering select mode clears every row to false and resets each cached leaf adapter, while
     * leaving it keeps the states; the full rebind then shows or hides the checkboxes.
     */
    fun setSelectMode(selectMode: Boolean) {
        if (selectMode) {
            resetCheckStates()
            leafAdapters.filterNotNull().forEach {
                it.initCheckStates()
            }
        }
        this.selectMode = selectMode
        notifyDataSetChanged()
    }

    /**
     * Does nothing outside select mode.
     */
    fun selectAll(check: Boolean) {
        if (selectMode) {
            resetCheckStates()
            data.withIndex().forEach { (position, item) ->
                if (item.categoryLeafs.any { CategoryLeafChecker.isCheckable(it) }) {
                    checkedStates.add(position, check)
                }
            }

            // Each existing leaf adapter is set to the same value so leaves match their rows.
            leafAdapters.filterNotNull().forEach {
                it.setAllChecked(check)
            }
            notifyDataSetChanged()
        }
    }
}
