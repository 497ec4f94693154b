/*
 * Shows a titled pair of chips for a start time and an end time filter. Each chip's text comes
 * from startTimeStr or endTimeStr, which begin as placeholder strings and are read through getDate
 * whenever a cell binds. Tapping an unselected chip calls
 * mOnStartActivityForResultListener.onFilter, and tapping a selected one calls
 * onResetDataListener.onReset. Neither call receives the position, so callers change the strings
 * themselves and then call refreshTimeTexts to update selection and redraw.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import app.tabs.RadioChoiceAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.nordalix.collaboration.R
import cn.nordalix.widget.filter.FilterCallback
import collaboration.binding.IssueFilterViewBinding
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import listener.ItemClickListener
import decoration.SpaceItemDecoration
import util.DensityUtils

class TimeFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var mAdapter: RadioChoiceAdapter? = null
    private val binding: IssueFilterViewBinding? = IssueFilterViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Fixed keys, not display text: index 0 is the start chip and index 1 the end chip, which
     * resetStartTime, resetEndTime and refreshTimeTexts rely on.
     */
    var mNodeList = arrayListOf<String>()
    var startTimeStr: String? = null
    var endTimeStr: String? = null

    var onResetDataListener: OnResetDataListener? = null
    var mOnStartActivityForResultListener: FilterCallback? = null

    init {
        this.orientation = LinearLayout.VERTICAL
        this.setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        // 初始化筛选时间选项列表
        startTimeStr = context.getString(R.string.collaboration_issue_start_time)
        // Both strings start as the placeholder texts, which refreshTimeTexts treats as no time
        // chosen.
        endTimeStr = context.getString(R.string.collaboration_issue_end_time)
        mNodeList.add("START_TIME")
        mNodeList.add("END_TIME")

        mAdapter = TimeFilterAdapter(context, this, mNodeList)
        val chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build()

        binding?.rvContainer?.apply {
            addItemDecoration(SpaceItemDecoration(
                    resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16),
                    resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16)
            ))
            addOnItemTouchListener(ItemClickListener { view, position ->
                mAdapter?.let {
                    // This handler only notifies listeners and does not change the selection
                    // itself.
                    if (!it.isSelected(position)) {
                        mOnStartActivityForResultListener?.onFilter()

                    } else {
                        onResetDataListener?.onReset()
                    }
                }
            })
            layoutManager = chipsLayoutManager
            adapter = mAdapter
        }
    }

    class TimeFilterAdapter(context: Context, val timeView: TimeFilterView, listObject: ArrayList<String>) : RadioChoiceAdapter(context, listObject) {

        override fun getItemLayout(): Int {
            return R.layout.item_multic_choice_flow3
        }

        override fun getText(position: Int): String {
            // Reads the view's current strings on each bind, so notifyDataSetChanged is enough to
            // show new times.
            return timeView.getDate(items[position] as String) ?: ""
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioChoiceAdapter.RadioViewHolder {
            // inflate without attaching to parent so we can set up the layout params
            val cellView = LayoutInflater.from(timeView.context).inflate(this.itemLayout, parent, false)
            // Two cells share a row: on a 1080px screen at density 3, 50dp is 150px, so each cell
            // is (1080 - 150) / 2 = 465px wide.
            val lp = ViewGroup.LayoutParams((DensityUtils.getScreenWidth(timeView.context) - DensityUtils.dp2px(timeView.context, 50f)) / 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            cellView.layoutParams = lp
            return RadioChoiceAdapter.RadioViewHolder(cellView)
        }
    }

    private fun getDate(item: String): String? {
        when (item) {
            "START_TIME" -> return startTimeStr
            "END_TIME" -> return endTimeStr
        }
        // Any other key shows an empty label.
        return ""
    }

    private fun resetEndTime() {
        endTimeStr = context.getString(R.string.collaboration_issue_end_time)
        mAdapter?.deselectItem(1)
    }

    private fun resetStartTime() {
        startTimeStr = context.getString(R.string.collaboration_issue_start_time)
        mAdapter?.deselectItem(0)
    }

    fun refreshTimeTexts() {
        // A null text is set back to the placeholder and its chip deselected; a text equal to the
        // placeholder leaves that chip's selection unchanged.
        if (startTimeStr == null) {
            resetStartTime()
        } else if (startTimeStr != context.getString(R.string.collaboration_issue_start_time)) {
            mAdapter?.selectItem(0)
        }
        if (endTimeStr == null) {
            resetEndTime()
        } else if (endTimeStr != context.getString(R.string.collaboration_issue_end_time)) {
            mAdapter?.selectItem(1)
        }
        // Rebinding every cell makes getText pick up the new strings.
        mAdapter?.notifyDataSetChanged()
    }

    fun setCustomName(name: CharSequence?) {
        binding?.tvTitle?.text = name
    }

    interface OnResetDataListener {
        fun onReset()
    }
}
