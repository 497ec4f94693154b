/*
 * Shows group rows and their task rows in one node list and keeps a checked, unchecked or
 * indeterminate (null) mark per group and per task in two maps keyed by house_id and task_id.
 * setList and addData seed every id they find as false. Binding reads the maps into the
 * checkboxes, and checkbox listeners write back into them. A group change is copied down to its
 * tasks, and a task change recomputes its group from the sibling tasks. After each change the
 * affected rows are refreshed and selectionListener is told, and callers read the result through
 * getCheckedSelection, getSelectionSummary and hasAnyChecked.
 */
package app.nodes.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.domain.bo.MultiPosterTaskSection
import cn.nordalix.lorrovex.domain.bo.PosterGroupTaskSection
import cn.nordalix.lorrovex.domain.bo.PosterTaskSection
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils

import com.buildware.widget.indeterm.IndeterminateCheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider

class PosterTaskListAdapter : com.chad.library.adapter.base.BaseNodeAdapter(), LoadMoreModule {

    interface SelectionListener {
        fun onSelectionChanged()
    }

    /**
     * Maps house_id to the group's mark, where null means indeterminate. Groups with the same
     * house_id share one entry.
     */
    private val groupCheckStates = HashMap<Long, Boolean?>()
    /**
     * Maps task_id to the task's mark, including tasks inside groups, so a group's tasks keep
     * their marks while it is collapsed.
     */
    private val taskCheckStates = HashMap<Long, Boolean?>()
    private var selectionListener: SelectionListener? = null

    init {
        addNodeProvider(PosterTaskProvider())
    }

    /**
     * Seeds before adding without clearing, so an id that is already present is reset to false.
     */
    override fun addData(newData: Collection<BaseNode>) {
        initCheckStates(newData)
        super.addData(newData)
    }

    override fun setList(data: Collection<BaseNode>?) {
        groupCheckStates.clear()
        taskCheckStates.clear()
        initCheckStates(data)
        super.setList(data)
    }

    private fun initCheckStates(data: Collection<BaseNode>?) {
        if (data == null) return
        for (item in data) {
            // Every item is cast to MultiPosterTaskSection. A group's tasks are read from
            // childList here, while selection and group recomputation read childNode.
            val section = item as MultiPosterTaskSection
            val groupTask = section.posterGroupTask
            val task = section.posterTask
            if (groupTask != null) {
                groupCheckStates[groupTask.house_id] = false
                val childList = section.childList
                if (childList != null) {
                    for (child in childList) {
                        if (child is MultiPosterTaskSection) {
                            val childTask = child.posterTask
                            if (childTask != null) {
                                taskCheckStates[childTask.task_id] = false
                            }
                        }
                    }
                }
            } else if (task != null) {
                taskCheckStates[task.task_id] = false
            }
        }
    }

    fun setSelectionListener(listener: SelectionListener?) {
        this.selectionListener = listener
    }

    /**
     * Returns checked group ids and checked task ids. Tasks are looked up only under groups found
     * in the adapter's data. Example: group 7 is checked with tasks 1 and 2, and task 5 is also
     * checked, so the result is ([7], [5]).
     */
    fun getCheckedSelection(): Pair<List<Long>, List<Long>> {
        val groupIds = groupCheckStates.filter { it.value == true }.map { it.key }
        val groupChildTaskIds = HashSet<Long>()
        for (groupId in groupIds) {
            val groupSection = data.firstOrNull {
                it is MultiPosterTaskSection && it.posterGroupTask?.house_id == groupId
            } ?: continue
            val childNode = groupSection.childNode ?: continue
            for (child in childNode) {
                if (child is MultiPosterTaskSection) {
                    child.posterTask?.task_id?.let { groupChildTaskIds.add(it) }
                }
            }
        }
        // Tasks inside a checked group are reported through the group only
        val taskIds = taskCheckStates.filter { it.value == true }.map { it.key }
            .filter { it !in groupChildTaskIds }
        return Pair(groupIds, taskIds)
    }

    fun getSelectionSummary(): String {
        // This counts every group that is not false, so indeterminate groups count here but not in
        // getCheckedSelection or hasAnyChecked. Example: {1: true, 2: null, 3: false} gives 2.
        val groupCount = groupCheckStates.values.count { it != false }
        val taskCount = taskCheckStates.values.count { it == true }
        val format = context.getString(R.string.node_poster_task_group_select_result)
        return String.format(format, groupCount, taskCount)
    }

    fun hasAnyChecked(): Boolean {
        return groupCheckStates.values.any { it == true } || taskCheckStates.values.any { it == true }
    }

    /**
     * Keeps every key and sets its value to false, then rebinds all rows. selectionListener is not
     * called here.
     */
    fun resetChecks() {
        for (entry in groupCheckStates.entries) {
            entry.setValue(false)
        }
        for (entry in taskCheckStates.entries) {
            entry.setValue(false)
        }
        notifyDataSetChanged()
    }

    override fun getItemType(data: List<BaseNode>, i: Int): Int {
        // Type 1 matches PosterTaskProvider.itemViewType; any other item gets -1.
        return if (data[i] is MultiPosterTaskSection) 1 else -1
    }

    inner class PosterTaskProvider : BaseNodeProvider() {
        override val itemViewType: Int = 1

        override val layoutId: Int = R.layout.node_item_poster_task_list

        override fun convert(helper: BaseViewHolder, data: BaseNode) {
            // One layout serves both row kinds. Each branch sets the visibility of both
            // rl_task_group and cv_task, because a recycled view may still show the other kind.
            val item = data as BaseNode
            val section = item as MultiPosterTaskSection
            val groupTask = section.posterGroupTask
            val task = section.posterTask
            if (groupTask != null) {
                val llRoot = helper.getView<LinearLayout>(R.id.ll_root)
                llRoot.setBackgroundColor(context.resources.getColor(R.color.base_bg_grey_1))
                val rlGroup = helper.getView<RelativeLayout>(R.id.rl_task_group)
                rlGroup.visibility = View.VISIBLE
                // An expanded group uses a top-rounded background, and the task flagged isLastTask
                // uses a bottom-rounded one, so an open group reads as a single card.
                if (section.isExpanded) {
                    rlGroup.setBackgroundResource(R.drawable.node_bg_poster_task_group_expand_top)
                } else {
                    rlGroup.setBackgroundResource(R.drawable.node_bg_poster_task_group)
                }
                helper.getView<CardView>(R.id.cv_task).visibility = View.GONE
                bindGroupRow(helper, section, groupTask)
            } else if (task != null) {
                val llRoot = helper.getView<LinearLayout>(R.id.ll_root)
                if (section.isLastTask) {
                    llRoot.setBackgroundResource(R.drawable.node_bg_poster_task_group_expand_bottom)
                } else {
                    llRoot.setBackgroundColor(llRoot.context.resources.getColor(R.color.white))
                }
                helper.getView<RelativeLayout>(R.id.rl_task_group).visibility = View.GONE
                helper.getView<CardView>(R.id.cv_task).visibility = View.VISIBLE
                bindTaskRow(helper, task)
            }
        }

        /**
         * Any click on a row goes to toggleExpand. Checkbox taps are handled by their own
         * listeners.
         */
        override fun onClick(
            helper: BaseViewHolder,
            view: View,
            data: BaseNode,
            position: Int
        ) {
            val item = data as BaseNode
            toggleExpand(helper, view, item, position)
        }

        fun bindItem(helper: BaseViewHolder, item: BaseNode) {
            convert(helper, item)
        }

        /**
         * Does nothing for nodes whose childNode is null. Otherwise it collapses or expands at the
         * given position, with the adapter notified and animation off.
         */
        fun toggleExpand(
            helper: BaseViewHolder,
            view: View,
            data: BaseNode,
            position: Int
        ) {
            val section = data as MultiPosterTaskSection
            if (section.childNode != null) {
                if (section.isExpanded) {
                    val adapter = getAdapter()
                    adapter?.collapse(
                        position, false, true,
                        null
                    )
                } else {
                    val adapter = getAdapter()
                    adapter?.expand(
                        position, false, true,
                        null
                    )
                }
            }
        }
    }

    /**
     * Builds the group title from the house name, truncated to 16 characters plus "...", and the
     * task count, capped so that 1200 shows as "999+". The node_task_report text inside the title
     * is coloured grey and everything after it blue. Returns an empty string when the house name
     * is null or empty.
     */
    private fun buildGroupTitle(item: PosterGroupTaskSection): CharSequence {
        var houseName = item.house_name
        val checkAmount = if (item.task_count > 999) "999+" else item.task_count.toString()
        if (houseName != null && !TextUtils.isEmpty(houseName)) {
            if (houseName.length > 16) {
                houseName = houseName.substring(0, 16) + "..."
            }
            val ssb = SpannableStringBuilder()
            val title = String.format(
                context.getString(R.string.node_poster_task_group_title),
                houseName, checkAmount
            )
            val tag = context.getString(R.string.node_task_report)
            val index = title.indexOf(tag)
            val lastIndex = index + tag.length
            ssb.append(title)
            ssb.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.base_text_grey_1)),
                index, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.base_blue_1)),
                lastIndex, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return ssb
        }
        return ""
    }

    /**
     * check_date is in seconds and is converted to milliseconds before formatting. A null or
     * non-positive date leaves the view blank.
     */
    private fun setCheckDate(tv: TextView, checkDate: Long?) {
        tv.text = if (checkDate != null && checkDate > 0L) TimeUtils.formatDate(
            TimeUtils.secondsToMillis(
                checkDate
            )
        ) else ""
    }

    private fun bindGroupRow(
        helper: BaseViewHolder,
        section: MultiPosterTaskSection,
        groupTask: PosterGroupTaskSection
    ) {
        // The text is cleared and the title appended so its colour spans are kept.
        helper.getView<TextView>(R.id.tv_house_name).apply {
            this.text = ""
            this.append(buildGroupTitle(groupTask))
        }

        val cbSelect = helper.getView<IndeterminateCheckBox>(R.id.cb_select)
        // The listener is attached before setState. If setState reports through it,
        // onGroupCheckChanged finds the stored value unchanged and returns.
        cbSelect.setOnStateChangedListener { checkBox, isChecked ->
            onGroupCheckChanged(groupTask, section, checkBox, isChecked)
        }
        cbSelect.setButtonDrawable(context.resources.getDrawable(R.drawable.base_custom_indeterminate_check_box))
        cbSelect.setState(groupCheckStates[groupTask.house_id])

        // The arrow points up only for an expanded group that has children.
        if (section.isExpanded && section.childNode != null) {
            helper.setImageResource(R.id.iv_arrow, R.drawable.ic_more_expand_up)
        } else {
            helper.setImageResource(R.id.iv_arrow, R.drawable.ic_more_expand_down)
        }
    }

    private fun onGroupCheckChanged(
        groupTask: PosterGroupTaskSection,
        section: MultiPosterTaskSection,
        checkBox: IndeterminateCheckBox,
        isChecked: Boolean?
    ) {
        // Returns early when the reported state is the same reference as the stored one. Boolean?
        // holds only true, false or null, so this also stops rebinding from feeding back.
        if (isChecked === groupCheckStates[groupTask.house_id]) return
        groupCheckStates[groupTask.house_id] = isChecked
        // Children receive the same value, so unchecking a group clears every task under it.
        setGroupChildrenChecked(section, isChecked)
        selectionListener?.onSelectionChanged()
    }

    /**
     * Tasks come from childList. The full rebind is posted rather than run at once, because
     * RecyclerView rejects notify calls made during layout or scrolling, and this runs inside a
     * checkbox callback.
     */
    private fun setGroupChildrenChecked(section: MultiPosterTaskSection, isChecked: Boolean?) {
        val childList = section.childList
        if (childList != null) {
            for (child in childList) {
                val childSection = child as? MultiPosterTaskSection
                val childTask = childSection?.posterTask
                if (childTask != null) {
                    taskCheckStates[childTask.task_id] = isChecked
                }
            }
        }
        recyclerView.post { notifyDataSetChanged() }
    }

    private fun bindTaskRow(holder: BaseViewHolder, task: PosterTaskSection) {
        // Checker names are joined with a full-width comma, and an empty list shows nothing.
        holder.setText(
            R.id.tv_checker,
            if (ListUtil.isEmpty(task.real_name)) "" else TextUtils.join("，", task.real_name!!)
        )
        holder.setText(R.id.tv_owner, task.owner_name ?: "")
        holder.setText(R.id.tv_house_location, task.house_location ?: "")
        val cbSelectTask = holder.getView<IndeterminateCheckBox>(R.id.cb_select_task)
        // Same order as the group row: listener first, then setState, with the early return in
        // onTaskCheckChanged absorbing any callback fired by binding.
        cbSelectTask.setOnStateChangedListener { checkBox, isChecked ->
            onTaskCheckChanged(task, checkBox, isChecked)
        }
        cbSelectTask.setButtonDrawable(context.resources.getDrawable(R.drawable.base_custom_indeterminate_check_box))
        cbSelectTask.setState(taskCheckStates[task.task_id])
        val tvCheckDate = holder.getView<TextView>(R.id.tv_check_date)
        setCheckDate(tvCheckDate, task.check_date)
    }

    private fun onTaskCheckChanged(
        task: PosterTaskSection,
        checkBox: IndeterminateCheckBox,
        isChecked: Boolean?
    ) {
        if (isChecked === taskCheckStates[task.task_id]) return
        taskCheckStates[task.task_id] = isChecked
        // Recomputes the group that has the task's house_id. A task with no matching group row
        // stops there.
        updateGroupCheckState(task.house_id)
        selectionListener?.onSelectionChanged()
    }

    /**
     * Derives the group's mark from its child tasks' marks. Example: with three tasks, two true
     * and one false, the group becomes null (indeterminate). A null or missing task mark counts as
     * not checked. A group with no task children keeps both flags true and so becomes checked.
     */
    private fun updateGroupCheckState(groupHouseId: Long) {
        val groupFactor = data.firstOrNull {
            it is MultiPosterTaskSection && it.posterGroupTask?.house_id == groupHouseId
        } ?: return

        var allChecked = true
        var allUnchecked = true
        val children = groupFactor.childNode
        if (children != null) {
            for (child in children) {
                val childSection = child as? MultiPosterTaskSection
                val childTask = childSection?.posterTask
                if (childTask != null) {
                    if (taskCheckStates[childTask.task_id] == true) {
                        allUnchecked = false
                    } else {
                        allChecked = false
                    }
                }
            }
        }

        // The group becomes checked, unchecked or indeterminate depending on its tasks
        val oldState = groupCheckStates[groupHouseId]
        val newState = when {
            allChecked -> true
            allUnchecked -> false
            else -> null
        }

        // Only a real change is stored and redrawn, and only the group row is refreshed. The
        // refresh is posted for the same reason as in setGroupChildrenChecked.
        if (oldState != newState) {
            groupCheckStates[groupHouseId] = newState
            val groupPosition = data.indexOfFirst {
                it is MultiPosterTaskSection && it.posterGroupTask?.house_id == groupHouseId
            }
            if (groupPosition != -1) {
                recyclerView.post { notifyItemChanged(groupPosition) }
            }
        }
    }
}
