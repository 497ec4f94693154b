/*
 * Shows a horizontal chip list with three owner filters (all, mine, other), plus a result button
 * and a reset link. It reports picks to listeners instead of changing the selection itself. A chip
 * tap goes to onSelectCheckerListener, and the host then sets selectedPosition and calls
 * refreshSelection. That call moves the adapter's selection and shows the result button only while
 * the other option is chosen. updateResultText fills that button with itemValueStr, and the
 * adapter reads its labels back from mOperatorList.
 */
package cn.nordalix.lorrovex.ui.epoxy.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tabs.RadioChoiceAdapter
import cn.nordalix.lorrovex.R
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import listener.ItemClickListener
import java.util.ArrayList

class TaskCheckerFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnSelectCheckerListener {
        fun onSelect(position: Int)
    }

    interface OnResetDataListener {
        fun onReset()
    }

    var selectedPosition: Int? = null
    var itemValueStr: String? = null
    var defaultItemValueStr: String? = null
    var onSelectCheckerListener: OnSelectCheckerListener? = null
    var onResetDataListener: OnResetDataListener? = null

    private val mMineChecker: String by lazy { context.getString(R.string.node_checker_filter_my_owner) }
    private val mAllChecker: String by lazy { context.getString(R.string.node_checker_filter_all) }
    private val mOtherChecker: String by lazy { context.getString(R.string.node_checker_filter_other_checker) }

    /**
     * The order fixes the indexes: 0 is all, 1 is mine and 2 is other, which is the position the
     * result button reports through onSelect(2).
     */
    var mOperatorList: ArrayList<String> = arrayListOf()
    var mRootView: View? = null
    var mAdapter: RadioChoiceAdapter? = null

    init {
        // Filled before inflation, so the adapter created here already holds all three labels.
        mOperatorList.apply {
            add(mAllChecker)
            add(mMineChecker)
            add(mOtherChecker)
        }.also { mAdapter = OperatorAdapter(context, this@TaskCheckerFilterView, it) }

        // inflate view layout
        mRootView = View.inflate(context, R.layout.node_view_task_checker_filter_view, this)

        // setup panel
        orientation = VERTICAL
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        // setup recycle view
        mRootView?.findViewById<RecyclerView>(R.id.rv_container)?.apply {
            val layoutManager = ChipsLayoutManager.newBuilder(context)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build()
            adapter = mAdapter
            setLayoutManager(layoutManager)
            addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16),
                    resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16)))
            // Taps only notify the listener; the selection changes later, when refreshSelection
            // runs.
            addOnItemTouchListener(ItemClickListener { _: View, position: Int -> onItemSelected(position) })
        }
        mRootView?.findViewById<RadioButton>(R.id.rb_result)?.apply {
            setOnClickListener {
                // Index 2 is the other option in mOperatorList.
                onSelectCheckerListener?.onSelect(2)
            }
        }
        mRootView?.findViewById<TextView>(R.id.tv_reset)?.apply {
            setOnClickListener {
                onResetDataListener?.onReset()
            }
        }

        // init selected data
        updateCheckedItem(0)
    }

    private fun updateCheckedItem(position: Int) {
        val adapter = mAdapter ?: return
        // Picking the chip that is already selected is skipped, leaving visibility and the adapter
        // untouched.
        if (adapter.isSelected(position)) {
            return
        }
        // Labels are compared by text. For example, position 2 gives VISIBLE, while positions 0
        // and 1 give GONE.
        val visibility = if (mOperatorList[position] != mOtherChecker) View.GONE else View.VISIBLE
        updateItemSelection(position, visibility)
    }

    private fun updateItemSelection(position: Int, visibility: Int) {
        mAdapter?.clearSelection()
        mAdapter?.selectItem(position)
        setOtherCheckerViewVisibility(visibility)
        // Rebinds everything so the previously checked chip also redraws as unchecked.
        mAdapter?.notifyDataSetChanged()
    }

    private fun onItemSelected(position: Int) {
        if (mAdapter == null) {
            return
        }
        // The other option notifies even when it is already selected, so a repeat tap still
        // reaches the host; the other chips notify only on a change.
        when (mOperatorList[position]) {
            mOtherChecker -> {
                onSelectCheckerListener?.onSelect(position)
            }
            else -> {
                if (true != mAdapter?.isSelected(position)) {
                    onSelectCheckerListener?.onSelect(position)
                }
            }
        }
    }

    private fun setOtherCheckerViewVisibility(visibility: Int) {
        mRootView?.findViewById<RadioButton>(R.id.rb_result)?.visibility = visibility
    }

    /**
     * Ignores a null selectedPosition and any position at or past the list end; for example, 3
     * does nothing.
     */
    fun refreshSelection() {
        val pos = selectedPosition
        if (pos != null && pos < mOperatorList.size) {
            updateCheckedItem(pos)
        }
    }

    /**
     * The default is taken only once: after itemValueStr is non-null, later calls just redisplay
     * it.
     */
    fun updateResultText() {
        if (itemValueStr == null) {
            // Falls back to the generic all string when no default is given.
            itemValueStr = if (TextUtils.isEmpty(defaultItemValueStr)) context.getString(R.string.all) else defaultItemValueStr
        }
        mRootView?.findViewById<RadioButton>(R.id.rb_result)?.text = itemValueStr
    }

    fun setCustomName(customName: CharSequence?) {
        mRootView?.findViewById<TextView>(R.id.tv_title)?.apply {
            text = customName
        }
    }

    private class OperatorAdapter(context: Context, val filterView: TaskCheckerFilterView, items: ArrayList<String>)
        : RadioChoiceAdapter(context, items) {

        override fun getItemLayout(): Int {
            return R.layout.item_multic_choice_flow2
        }

        /**
         * Reads labels through the owning view's list, which is the same list handed in as items
         * at construction.
         */
        override fun getText(position: Int): String {
            return filterView.mOperatorList[position]
        }
    }

    companion object

}
