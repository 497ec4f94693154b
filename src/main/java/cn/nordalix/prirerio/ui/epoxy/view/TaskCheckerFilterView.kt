/*
 * Shows three single-choice chips (all, mine, other checker), a result radio button and a reset
 * text, and passes taps on them to two listener interfaces without changing the selection itself.
 * A chip tap goes through onOperatorSelected to OnSelectCheckerListener. The highlighted chip
 * moves only when a caller sets selectedPosition and calls restoreSelectedPosition, which runs
 * updateSelection and then applySelection. The result button is shown only while the other-checker
 * chip is selected, and refreshResultText supplies its label. The view and its CheckerAdapter both
 * read the chip strings from mOperatorList.
 */
package cn.nordalix.prirerio.ui.epoxy.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tabs.RadioChoiceAdapter
import cn.nordalix.prirerio.R
import cn.nordalix.widget.R.dimen
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import listener.ItemClickListener

class TaskCheckerFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object

    private val mMineChecker: String by lazy { context.getString(R.string.owner_checker_filter_my_owner) }
    private val mAllChecker: String by lazy { context.getString(R.string.owner_checker_filter_all) }
    private val mOtherChecker: String by lazy { context.getString(R.string.owner_checker_filter_other_checker) }

    /**
     * The order of entries fixes their positions: 0 is all, 1 is mine and 2 is other checker, and
     * the result button's click handler depends on this.
     */
    var mOperatorList = arrayListOf<String>()
    var mRootView: View? = null
    var mAdapter: RadioChoiceAdapter? = null
    /**
     * Callers set this, and only restoreSelectedPosition applies it; when it is null, nothing is
     * restored.
     */
    var selectedPosition: Int? = null
    /**
     * Label for the result button; once refreshResultText fills it in, later calls keep that
     * value.
     */
    var itemValueStr: String? = null
    var defaultItemValueStr: String? = null

    var onResetDataListener: OnResetDataListener? = null
    var onSelectCheckerListener: OnSelectCheckerListener? = null

    init {

        mRootView = inflate(context, R.layout.owner_view_task_checker_filter_view, this)
        orientation = VERTICAL
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        mOperatorList.add(mAllChecker)
        mOperatorList.add(mMineChecker)
        mOperatorList.add(mOtherChecker)
        mAdapter = CheckerAdapter(context, this, mOperatorList)

        mRootView?.findViewById<RecyclerView>(R.id.rv_container)?.apply {
            val layoutManager = ChipsLayoutManager.newBuilder(context)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build()
            adapter = mAdapter
            setLayoutManager(layoutManager)
            addItemDecoration(SpaceItemDecoration(
                    resources.getDimensionPixelOffset(dimen.base_common_gap_16), resources.getDimensionPixelOffset(dimen.base_common_gap_16)))

            // A tap only notifies the listener; the highlighted chip stays the same here.
            addOnItemTouchListener(ItemClickListener { _, position ->
                onOperatorSelected(position)
            })
        }

        mRootView?.findViewById<RadioButton>(R.id.rb_result)?.setOnClickListener {
            // 2 is the index of the other-checker entry, so this reports the same position as
            // tapping that chip.
            onSelectCheckerListener?.onSelectChecker(2)
        }

        mRootView?.findViewById<TextView>(R.id.tv_reset)?.setOnClickListener {
            onResetDataListener?.onResetData()
        }

        // Starts on the all entry, which also hides the result button.
        updateSelection(0)
    }

    private fun updateSelection(position: Int) {
        if (mAdapter == null) {
            return
        }
        // Selecting the current chip again is skipped, so the button visibility and the adapter
        // stay as they are.
        if (mAdapter?.isSelected(position) == true) {
            return
        } else {
            // The result button is only shown for the "other checker" entry
            val visibility = if (mOperatorList[position] == mOtherChecker) View.VISIBLE else View.GONE
            applySelection(position, visibility)
        }
    }

    private fun applySelection(position: Int, visibility: Int) {
        mAdapter?.clearSelection()
        mAdapter?.selectItem(position)
        setOtherCheckerViewVisibility(visibility)
        // Redraws every chip, because both the old and the new selection have changed.
        mAdapter?.notifyDataSetChanged()
    }

    private fun setOtherCheckerViewVisibility(visibility: Int) {
        mRootView?.findViewById<RadioButton>(R.id.rb_result)?.visibility = visibility
    }

    private fun onOperatorSelected(position: Int) {
        if (mAdapter == null) {
            return
        }
        // An ordinary entry reports only when it is not already selected, while the other-checker
        // entry reports on every tap. For example, tapping position 1 while it is selected does
        // nothing, but tapping position 2 while it is selected still calls onSelectChecker(2).
        if (mOperatorList[position] != mOtherChecker) {
            if (mAdapter?.isSelected(position) != true) {
                onSelectCheckerListener?.onSelectChecker(position)
            }
        } else {
            onSelectCheckerListener?.onSelectChecker(position)
        }
    }

    fun restoreSelectedPosition() {
        selectedPosition?.let {
            // Positions past the three entries are ignored.
            if (it < mOperatorList.size) {
                updateSelection(it)
            }
        }
    }

    fun refreshResultText() {
        // For example, when defaultItemValueStr is empty or null the label becomes the all string;
        // when it holds a name, that name is used.
        if (itemValueStr == null) {
            itemValueStr = if (!TextUtils.isEmpty(defaultItemValueStr)) defaultItemValueStr
            else context.getString(R.string.all)
        }

        mRootView?.findViewById<RadioButton>(R.id.rb_result)?.text = itemValueStr
    }

    class CheckerAdapter(context: Context, private val taskCheckerFilterView: TaskCheckerFilterView,
                         list: ArrayList<String>)
        : RadioChoiceAdapter(context, list) {
        override fun getItemLayout(): Int {
            return R.layout.item_multic_choice_flow2
        }

        override fun getText(position: Int): String {
            // Reads the view's list, which is the same list passed to the base adapter, so the two
            // stay in step.
            return taskCheckerFilterView.mOperatorList[position]
        }

    }


    fun setCustomName(string: CharSequence?) {
        mRootView?.findViewById<TextView>(R.id.tv_title)?.text = string
    }

    interface OnResetDataListener {
        fun onResetData()
    }

    interface OnSelectCheckerListener {
        fun onSelectChecker(position: Int)
    }

}
