/*
 * Shows poster tasks as a RecyclerView tree in which a house group row expands into its task rows,
 * and each row carries a three-state checkbox. Selection lives in two maps keyed by house id and
 * task id. setList and addData seed these maps with false, and the checkbox listeners set in
 * convert write to them. A group change is pushed down to its tasks, and a task change is rolled
 * back up into its group. getSelectedIds turns the maps into checked houses plus the checked tasks
 * that no checked house already covers. One provider draws both kinds of row from a single layout,
 * showing one half of it and hiding the other.
 */
package app.prirerio.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.bo.MultiPosterTaskSection
import cn.nordalix.prirerio.domain.bo.PosterGroupTaskSection
import cn.nordalix.prirerio.domain.bo.PosterTaskSection
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import com.buildware.widget.indeterm.IndeterminateCheckBox
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.entity.node.BaseNode
import selection.BatchSelectable
import com.chad.library.adapter.base.BaseNodeAdapter

class PosterTaskAdapter() : BaseNodeAdapter(), BatchSelectable, LoadMoreModule {

    /**
     * Values are true, false or null. updateGroupState stores null when only some of the house's
     * tasks are checked.
     */
    private val selectedHouses = HashMap<Long, Boolean?>()
    /**
     * Normally true or false, but setChildrenChecked copies the group's state in as is, and that
     * state can be null.
     */
    private val selectedTasks = HashMap<Long, Boolean?>()
    private var selectionListener: OnSelectionChangedListener? = null

    interface OnSelectionChangedListener {
        fun onSelectionChanged()
    }

    init {
        addItemProvider(PosterTaskProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        // 1 matches PosterTaskProvider.itemViewType, and no provider is registered for -1.
        return if (data[position] is MultiPosterTaskSection) 1 else -1
    }

    override fun setList(collection: Collection<BaseNode>?) {
        // Clearing before seeding means ids from the previous list cannot survive into the new
        // one.
        selectedHouses.clear()
        selectedTasks.clear()
        initSelectionMaps(collection)
        super.setList(collection)
    }

    override fun addData(newData: Collection<BaseNode>) {
        // Unlike setList, this keeps the current selection, though any id already present in
        // newData is reset to false.
        initSelectionMaps(newData)
        super.addData(newData)
    }

    private fun initSelectionMaps(collection: Collection<BaseNode>?) {
        if (collection == null) return
        for (node in collection) {
            // Every top-level node must be a MultiPosterTaskSection, or this cast throws.
            val multi = node as MultiPosterTaskSection
            val posterTask = multi.posterGroupTask
            val task = multi.posterTask
            if (posterTask != null) {
                selectedHouses[posterTask.house_id] = false
                multi.childList?.forEach { child ->
                    if (child is MultiPosterTaskSection) {
                        child.posterTask?.let { t -> selectedTasks[t.task_id] = false }
                    }
                }
            } else if (task != null) {
                selectedTasks[task.task_id] = false
            }
        }
    }

    fun getSelectCountText(): String {
        // Partly selected houses (null) count as well as fully checked ones. For example, {1:true,
        // 2:null, 3:false} gives 2.
        val houseCount = selectedHouses.values.count { it != false }
        val taskCount = selectedTasks.values.count { it == true }
        return context.getString(R.string.owner_poster_task_group_select_result).format(
            houseCount,
            taskCount
        )
    }

    fun hasAnySelected(): Boolean {
        // A null house alone does not count here, but a partly selected house always has at least
        // one task set to true.
        return selectedHouses.values.any { it == true } || selectedTasks.values.any { it == true }
    }

    /**
     * Example: house 5 is checked with tasks 10 and 11, and task 20 from another house is also
     * checked. The result is ([5], [20]). Partly selected houses are not returned, so their
     * checked tasks are listed one by one.
     */
    fun getSelectedIds(): kotlin.Pair<List<Long>, List<Long>> {
        val houseIds = selectedHouses.entries.filter { it.value == true }.map { it.key }
        var taskIdsInSelectedHouses = HashSet<Long>()
        for (id in houseIds) {
            // The group is searched in the adapter's current data list. If it is not found, its
            // tasks are not removed from the task list.
            val group = this@PosterTaskAdapter.data.firstOrNull { it is MultiPosterTaskSection && it.posterGroupTask?.house_id == id }
            if (group is MultiPosterTaskSection) {
                group.childNode?.forEach { child ->
                    if (child is MultiPosterTaskSection) {
                        child.posterTask?.task_id?.let { t -> taskIdsInSelectedHouses.add(t) }
                    }
                }
            }
        }
        val taskIds = selectedTasks.entries.filter { it.value == true }
            .map { it.key }
            .filter { it !in taskIdsInSelectedHouses }
        return houseIds to taskIds
    }

    fun clearSelection() {
        // setValue keeps every key, so known ids stay in the maps. The full refresh then rebinds
        // all checkboxes unchecked.
        selectedHouses.entries.forEach { it.setValue(false) }
        selectedTasks.entries.forEach { it.setValue(false) }
        notifyDataSetChanged()
    }

    inner class PosterTaskProvider() : BaseNodeProvider() {
        override val itemViewType: Int get() {
            return 1
        }

        override val layoutId: Int get() {
            return R.layout.owner_item_poster_task_list
        }

        /**
         * Views are recycled between group rows and task rows, so each branch sets both
         * visibilities and the background. Otherwise a row could keep the look of the other kind.
         */
        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val multiItem = item as MultiPosterTaskSection
            val posterGroupTask = multiItem.posterGroupTask
            val posterTask = multiItem.posterTask
            if (posterGroupTask != null) {
                helper.getView<LinearLayout>(R.id.ll_root)
                    .setBackgroundColor(context.getResources().getColor(R.color.base_bg_grey_1))
                val rlTaskGroup = helper.getView<RelativeLayout>(R.id.rl_task_group)
                rlTaskGroup.setVisibility(View.VISIBLE)
                if (multiItem.isExpanded) {
                    rlTaskGroup.setBackgroundResource(R.drawable.owner_bg_poster_task_group_expand_top)
                } else {
                    rlTaskGroup.setBackgroundResource(R.drawable.owner_bg_poster_task_group)
                }
                helper.getView<CardView>(R.id.cv_task).setVisibility(View.GONE)
                bindGroupContent(helper, multiItem, posterGroupTask)
            } else if (posterTask != null) {
                val linearLayout = helper.getView<LinearLayout>(R.id.ll_root)
                // The last child of a group takes the expand_bottom background, pairing with the
                // expand_top background that its group row uses when expanded.
                if (multiItem.isLastTask) {
                    linearLayout.setBackgroundResource(R.drawable.owner_bg_poster_task_group_expand_bottom)
                } else {
                    linearLayout.setBackgroundColor(
                        linearLayout.getContext().getResources()
                            .getColor(R.color.white)
                    )
                }
                helper.getView<RelativeLayout>(R.id.rl_task_group).setVisibility(View.GONE)
                helper.getView<CardView>(R.id.cv_task).setVisibility(View.VISIBLE)
                bindTaskContent(helper, posterTask)
            }
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            val multiItem = data as MultiPosterTaskSection
            // Only nodes with a childNode list react to a click, and expand and collapse receive
            // the same arguments.
            if (multiItem.childNode != null) {
                if (multiItem.isExpanded) {
                    getAdapter()?.collapse(position, false, true, null)
                } else {
                    getAdapter()?.expand(position, false, true, null)
                }
            }
        }

    }

    /**
     * The listener runs after each accepted checkbox change, and passing null turns these
     * callbacks off.
     */
    fun setSelectionListener(listener: OnSelectionChangedListener?) {
        this.selectionListener = listener
    }

    private fun buildGroupTitle(posterGroupTask: PosterGroupTaskSection): CharSequence {
        var houseName = posterGroupTask.house_name
        val taskCount =
            if (posterGroupTask.task_count > 999) "999+" else posterGroupTask.task_count.toString()
        if (houseName == null || TextUtils.isEmpty(houseName)) return ""

        // 截取房屋名称，超过16个字截取并添加...
        if (houseName.length > 16) {
            // A 20-character name becomes its first 16 characters plus "...", 19 in all.
            houseName = houseName.substring(0, 16) + "..."
        }

        val ssb = SpannableStringBuilder()
        val text = context.getString(R.string.owner_poster_task_group_title)
            .format(houseName, taskCount)
        val keyWord = context.getString(R.string.owner_task_report)
        // This relies on the formatted title containing the owner_task_report text. That text is
        // drawn grey, everything after it is blue, and the part before it keeps the default
        // colour.
        val index = text.indexOf(keyWord)
        val end = index + keyWord.length
        ssb.append(text)
        ssb.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(R.color.base_text_grey_1)
            ), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.base_blue_1)),
            end,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ssb
    }

    private fun setCheckDate(tvCheckDate: TextView, checkDate: Long?) {
        // check_date is in seconds and is converted to milliseconds before formatting. A null or
        // non-positive value leaves the text blank.
        val textDate = if (checkDate != null && checkDate > 0) {
            val dateMillis = TimeUtils.secondsToMillis(checkDate)
            TimeUtils.formatDate(dateMillis)
        } else ""
        tvCheckDate.text = textDate
    }

    private fun bindGroupContent(
        holder: BaseViewHolder, multiItem: MultiPosterTaskSection, posterGroupTask: PosterGroupTaskSection
    ) {
        val tvHouseName = holder.getView<TextView>(R.id.tv_house_name)
        // Clearing first and then appending replaces any text left over from a recycled view while
        // keeping the title's colour spans.
        tvHouseName.text = ""
        tvHouseName.append(buildGroupTitle(posterGroupTask))
        //checkbox状态
        val houseCb = holder.getView<IndeterminateCheckBox>(R.id.cb_select)
        // The listener is attached before setState. If setState reports the change, the new state
        // equals the stored value, so the guard skips the write and the cascade.
        houseCb.setOnStateChangedListener { _, state ->
            if (state != selectedHouses[posterGroupTask.house_id]) {
                selectedHouses[posterGroupTask.house_id] = state
                // Whatever state the group takes, including null, is copied to every task child.
                setChildrenChecked(multiItem, state)
                selectionListener?.onSelectionChanged()
            }
        }
        houseCb.setButtonDrawable(context.resources.getDrawable(R.drawable.base_custom_indeterminate_check_box))
        houseCb.setState(selectedHouses[posterGroupTask.house_id])

        // The up arrow is shown only when the group is expanded and actually has children.
        if (multiItem.isExpanded && multiItem.childNode != null) {
            //展开
            holder.setImageResource(R.id.iv_arrow, R.drawable.ic_more_expand_up)
        } else {
            //不展开
            holder.setImageResource(R.id.iv_arrow, R.drawable.ic_more_expand_down)
        }
    }

    /**
     * Rebuilds a group's state from its tasks: all true gives true, none true gives false, and a
     * mix gives null. Null counts as unchecked. With three children and one checked the result is
     * null. A group with no task children keeps both flags true and ends as true.
     */
    private fun updateGroupState(houseId: Long) {
        val groupNode = this@PosterTaskAdapter.data.firstOrNull {
            it is MultiPosterTaskSection && it.posterGroupTask?.house_id == houseId } ?: return
        var allChecked = true
        var allUnchecked = true
        for (childObj in groupNode.childNode.orEmpty()) {
            if (childObj is MultiPosterTaskSection) {
                val t = childObj.posterTask ?: continue
                val checked = selectedTasks[t.task_id]
                if (checked == true) {
                    allUnchecked = false
                } else {
                    allChecked = false
                }
            }
        }
        val newState = when {
            allChecked -> true
            allUnchecked -> false
            else -> null
        }
        if (selectedHouses[houseId] != newState) {
            selectedHouses[houseId] = newState
            val idx = this@PosterTaskAdapter.data.indexOfFirst { it is MultiPosterTaskSection && it.posterGroupTask?.house_id == houseId }
            if (idx != -1) {
                // Posting defers the refresh out of the checkbox callback, which can fire during
                // binding, so RecyclerView is not notified in the middle of a layout pass. When
                // the group rebinds, setState receives the stored value, so the change does not
                // cascade back to the children.
                recyclerView.post { notifyItemChanged(idx) }
            }
        }
    }

    private fun setChildrenChecked(multiItem: MultiPosterTaskSection, checked: Boolean?) {
        for (childObj in multiItem.childList.orEmpty()) {
            if (childObj is MultiPosterTaskSection) {
                val child = childObj.posterTask ?: continue
                selectedTasks[child.task_id] = checked
            }
        }
        // A full refresh lets every visible child checkbox pick up its new value.
        recyclerView.post { notifyDataSetChanged() }
    }

    private fun bindTaskContent(
        holder: BaseViewHolder, posterTask: PosterTaskSection
    ) {
        // Checker names are joined with a full-width comma, and an empty list gives an empty
        // string.
        val checkerName = if (ListUtil.isEmpty(posterTask.real_name)) "" else {
            TextUtils.join(
                    "，",
                    posterTask.real_name!!
                )
            }
        holder.setText(R.id.tv_checker, checkerName)
        holder.setText(R.id.tv_owner, posterTask.owner_name?:"")
        holder.setText(R.id.tv_house_location, posterTask.house_location?:"")

        //checkbox状态
        val taskCb = holder.getView<IndeterminateCheckBox>(R.id.cb_select_task)
        taskCb.setOnStateChangedListener { _, state ->
            if (state != selectedTasks[posterTask.task_id]) {
                selectedTasks[posterTask.task_id] = state
                // The task's group is recomputed so that its checkbox becomes checked, unchecked
                // or partial to match its tasks.
                updateGroupState(posterTask.house_id)
                selectionListener?.onSelectionChanged()
            }
        }
        taskCb.setButtonDrawable(context.resources.getDrawable(R.drawable.base_custom_indeterminate_check_box))
        // Tasks seeded from a group's childList start as false. A task id missing from the map
        // gives null here.
        taskCb.setState(selectedTasks[posterTask.task_id])

        setCheckDate(holder.getView(R.id.tv_check_date), posterTask.check_date)
    }
}
