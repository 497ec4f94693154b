/*
 * Shows a white vertical row of condition strings, each with a checkbox, and keeps one marked as
 * selected. Callers set the list, keyRequired and selectedPosition, then call refreshView, which
 * applies them to the inflated binding and a lazily created inner adapter. A user press updates
 * the adapter's selected index, rebinds all rows so only that one is checked, and reports the
 * position and string to onSelectListener.
 */
package cn.nordalix.polling.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.polling.R
import cn.nordalix.util.common.ListUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import polling.binding.IssueConditionBinding

class IssueConditionRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var selectableConditionList: List<String>? = null
    var onSelectListener: OnConditionSelectListener? = null
    private var conditionAdapter: SelectableConditionAdapter? = null
    private var binding: IssueConditionBinding? = null
    var projectId: Long = 0
    var keyRequired = true
    /**
     * -1 means nothing is selected; refreshView copies this value into the adapter, but presses
     * never copy it back.
     */
    var selectedPosition = -1

    init {
        binding = IssueConditionBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setBackgroundColor(resources.getColor(R.color.white))
    }

    /**
     * The adapter and layout manager are created and attached once, on the first refresh with a
     * non-empty list.
     */
    private fun ensureAdapter() {
        if (conditionAdapter == null) {
            conditionAdapter = SelectableConditionAdapter(ArrayList())
            binding?.rvCondition?.layoutManager = LinearLayoutManager(context)
            binding?.rvCondition?.adapter = conditionAdapter
        }
    }

    fun refreshView() {
        binding?.imageStars?.visibility = if (keyRequired) VISIBLE else GONE
        val conditionList = selectableConditionList
        // A null or empty list hides the list and skips creating the adapter.
        if (conditionList != null && !ListUtil.isEmpty(conditionList)) {
            ensureAdapter()
            binding?.rvCondition?.visibility = VISIBLE
            conditionAdapter?.setList(conditionList)
            conditionAdapter?.selectedIndex = selectedPosition
        } else {
            binding?.rvCondition?.visibility = GONE
        }
    }

    interface OnConditionSelectListener {
        fun onConditionSelected(position: Int, selectedKey: String)
    }

    inner class SelectableConditionAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.polling_item_condition, data) {
        var selectedIndex = -1
        override fun convert(holder: BaseViewHolder, item: String) {
            bindItem(holder, item)
        }

        protected fun bindItem(helper: BaseViewHolder, item: String) {
            // Position is found from the holder, not from the item value.
            val position = helper.layoutPosition - headerLayoutCount
            helper.getView<TextView>(R.id.tv_name).text = item
            val checkBox = helper.getView<AppCompatCheckBox>(R.id.cb)
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView!!.isPressed) {
                    return@setOnCheckedChangeListener
                }
                selectedIndex = position
                notifyDataSetChanged()
                onSelectListener?.onConditionSelected(
                        position,
                        data.getOrNull(position) ?: ""
                )
            }
            checkBox.isChecked = selectedIndex == position
        }
    }
}
