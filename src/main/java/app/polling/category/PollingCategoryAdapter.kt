/*
 * Binds category leaves for one group in a list that has a normal mode and a batch-selection mode.
 * checkStates runs parallel to the adapter data by position and holds (checked, checkable) pairs.
 * It is built lazily on the first bind, or on demand by initCheckStates. Checkbox changes update
 * that list, and the group's listener then hears either a uniform value or a cleared state.
 * checkedResults reads the same list back to collect the results the user picked. setBatchMode and
 * setAllChecked rebind every row so checkbox visibility and state follow the list.
 */
package app.polling.category

import android.view.View
import androidx.core.content.ContextCompat
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryCheckResult
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.vo.CategoryLeafShowVO
import com.buildware.widget.indeterm.IndeterminateCheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.DecimalFormat
import listener.CategoryAdapterListener
import listener.CategoryCheckedListener

class PollingCategoryAdapter(
    private val initialChecked: Boolean?,
    list: MutableList<CategoryLeafShowVO>,
    private val groupPosition: Int,
    private val clickListener: CategoryAdapterListener,
    private val checkedListener: CategoryCheckedListener
) : com.chad.library.adapter.base.BaseQuickAdapter<CategoryLeafShowVO, BaseViewHolder>(R.layout.polling_item_batch_category_leaf, list) {

    private var batchMode = false
    /**
     * Indexed by adapter position; entries whose second is false never change through
     * setAllChecked and are excluded from checkedResults.
     */
    private val checkStates = mutableListOf<Pair<Boolean, Boolean>>() // first标识选择状态，second标识可用状态

    override fun convert(helper: BaseViewHolder, showVO: CategoryLeafShowVO) {
        bindItem(helper, showVO)
    }

    /**
     * Items that can't be checked keep their current flag, so select-all never checks a disabled
     * row.
     */
    fun setAllChecked(checked: Boolean) {
        checkStates.forEachIndexed { index, pair ->
            if (pair.second) {
                // 排除不可用的
                checkStates[index] = Pair(checked, pair.second)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Two fixed decimals, so 3.5 renders as "3.50".
     */
    private val scoreFormat = DecimalFormat("#0.00")

    protected fun bindItem(helper: BaseViewHolder, showVO: CategoryLeafShowVO) {
        // The listener below keeps this position from bind time and indexes checkStates with it.
        val position = helper.adapterPosition

        if (checkStates.isEmpty()) {
            initCheckStates(initialChecked)
        }

        val checkBox: IndeterminateCheckBox = helper.getView(R.id.cb_item)
        if (batchMode) {
            checkBox.setOnCheckedChangeListener { _, value ->
                checkStates.set(position, Pair(value, checkStates.get(position).second))
                // With three checkable rows all checked, unchecking one gives [T,T,F]: not all and
                // not none, so onStateCleared. Unchecking the last checked one gives none, so
                // onCheckChanged(group, false). With no checkable rows, isAllSelected is true.
                val enabledCheckStates = checkStates.filter { it.second }
                val isAllSelected = enabledCheckStates.isEmpty() || enabledCheckStates.all { it.first }
                val isOneOfSelected = enabledCheckStates.any { it.first }
                if (isAllSelected || !isOneOfSelected) {
                    // 全选 反选 此功能特殊处理
                    checkedListener.onCheckChanged(groupPosition, value)
                } else {
                    checkedListener.onStateCleared(groupPosition)
                }
            }
            checkBox.buttonDrawable = context.resources.getDrawable(R.drawable.base_custom_indeterminate_check_box_2)
            checkBox.isChecked = checkStates[position].first
            checkBox.visibility = View.VISIBLE

            // 如果不满足条件，变成不可选择
            val enable = CategoryLeafChecker.isCheckable(showVO)
            checkBox.isEnabled = enable
        } else {
            checkBox.visibility = View.GONE
        }

        // Rows that can't be checked in batch mode get the secondary text colour.
        val secondTextColorFlag = (batchMode && !checkBox.isEnabled)

        helper.setText(R.id.tv_name, showVO.category.name)
        if (secondTextColorFlag) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.second_text_color))
        } else {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.primary_text_color))
        }

        val scoreData = showVO.scoreTotalBO
        if (scoreData != null) {
            var tvScore = context.resources.getString(R.string.polling_get_score, scoreFormat.format(scoreData.realScore))
            if (showVO.checkResult != null) {
                // Status -1 is not checked, 0 is no check needed, 2 is failed with a deduction,
                // and 1 is passed with the real score. A null checkResult is shown as not checked.
                if (showVO.checkResult?.status == -1) {
                    helper.setText(R.id.tv_score, R.string.polling_not_check)
                    helper.setTextColor(R.id.tv_score, ContextCompat.getColor(context, R.color.polling_check_state_not_check))
                } else if (showVO.checkResult?.status == 0) {
                    helper.setText(R.id.tv_score, R.string.polling_no_need_check)
                    helper.setTextColor(R.id.tv_score, ContextCompat.getColor(context, R.color.polling_check_state_no_need_check))
                } else if (showVO.checkResult?.status == 2) {
                    // 扣分超过基础分时按基础分显示
                    var finalScore: Float = 0.00f
                    // The deduction is capped at the base score: base 5 and reduce 8 append
                    // "(-5.0)". This value uses Float's toString, not scoreFormat.
                    if (scoreData.reduceScore > scoreData.baseScore) {
                        finalScore = scoreData.baseScore
                    } else {
                        // 负分小于 或者等于基础分
                        finalScore = scoreData.reduceScore
                    }
                    tvScore += "(-${finalScore})"
                    helper.setText(R.id.tv_score, tvScore)
                    helper.setTextColor(R.id.tv_score, ContextCompat.getColor(context, R.color.polling_check_state_not_pass))
                } else if (showVO.checkResult?.status == 1) {
                    helper.setText(R.id.tv_score, tvScore)
                    helper.setTextColor(R.id.tv_score, ContextCompat.getColor(context, R.color.polling_check_state_pass))
                }
            } else {
                // 一个轮巡都没巡 也显示默认状态
                helper.setText(R.id.tv_score, R.string.polling_not_check)
                helper.setTextColor(R.id.tv_score, ContextCompat.getColor(context, R.color.polling_check_state_not_check))
            }
            helper.setGone(R.id.tv_score, false)
        } else {
            helper.setGone(R.id.tv_score, true)
        }

        // In batch mode a row tap toggles an enabled checkbox through performClick, which fires
        // the same change listener; otherwise it opens the leaf.
        helper.getView<View>(R.id.ll_main).setOnClickListener {
            if (batchMode) {
                if (checkBox.isEnabled) {
                    checkBox.performClick()
                }
            } else {
                clickListener.onCategoryLeafClick(showVO, groupPosition)
            }
        }
    }

    val checkedResults: List<PollingCategoryCheckResult>
        get() {
            val checkedResults = mutableListOf<PollingCategoryCheckResult>()
            checkStates.forEachIndexed { index, pair ->
                if (pair.first && pair.second) {
                    // Relies on checkStates having been built from the current data, so each index
                    // maps to an item.
                    val item = getItem(index)!!
                    // Checked rows without a checkResult add nothing.
                    item.checkResult?.let {
                        checkedResults.add(it)
                    }
                }
            }
            return checkedResults
        }

    fun setBatchMode(batchMode: Boolean) {
        // notifyDataSetChanged() is called only when the mode actually changes.
        if (this.batchMode != batchMode) {
            this.batchMode = batchMode
            notifyDataSetChanged()
        }
    }

    /**
     * The default null leaves every row unchecked; each call rebuilds the list from the current
     * data, dropping earlier choices.
     */
    fun initCheckStates(initialSelected: Boolean? = null) {
        checkStates.clear()
        data.forEachIndexed { index, categoryLeafShowVO ->
            // 是否可选状态
            val enabledInitial = CategoryLeafChecker.isCheckable(categoryLeafShowVO)
            // 传入true时仅可选的项被选中
            val value = initialSelected == true && enabledInitial
            checkStates.add(index, Pair(value, enabledInitial))
        }
    }
}
