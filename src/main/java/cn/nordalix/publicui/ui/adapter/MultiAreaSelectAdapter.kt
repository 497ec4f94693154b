/*
 * Shows a tree of areas with tri-state check boxes for single or multiple choice, and can
 * highlight a search keyword in the names. State lives in checkedStates, keyed by area id, where
 * true, false and null mean all, none and partly checked. Walks up and down the tree find sections
 * only through sectionMap. Every change goes through setAreaChecked. In multi-select mode it
 * pushes the new state down to all descendants, then recomputes each ancestor from its children,
 * and redraws the list on a later pass when anything else changed. getCheckedAreas reads the map
 * back.
 */
package cn.nordalix.publicui.ui.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import cn.nordalix.publicui.R
import cn.nordalix.publicui.entity.bo.comparator.MultiAreaSectionComparator
import cn.nordalix.publicui.entity.bo.vo.MultiAreaSection
import cn.nordalix.util.common.ListUtil
import com.buildware.widget.indeterm.IndeterminateCheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import util.DensityUtils
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.BaseNodeAdapter
import java.util.ArrayDeque
import java.util.Collections
import java.util.Queue

class MultiAreaSelectAdapter(var singleSelect: Boolean) :
    BaseNodeAdapter() {

    /**
     * When empty, names show in the expandable view. Otherwise a plain text view shows them, with
     * every match highlighted, from the next bind on.
     */
    var searchKeyword = ""
    var listener: DataChangeListener? = null

    /**
     * key: 区域id
     * value: 选择状态，true; 全选，false; 全不选，null: 部分状态
     */
    val checkedStates = HashMap<Long, Boolean?>()

    /**
     * key: 区域id
     * value: 设置了MultiAreaSection
     */
    val sectionMap = HashMap<Long, MultiAreaSection>()

    init {
        addItemProvider(AreaProvider())
    }

    interface DataChangeListener {
        fun onDataChanged()
    }

    /**
     * Every MultiAreaSection maps to 1, the type of the only provider.
     */
    override fun getItemType(data: List<BaseNode>, i: Int): Int {
        return when (data[i]) {
            is MultiAreaSection -> 1
            else -> -1
        }
    }

    inner class AreaProvider :
        BaseNodeProvider() {

        override val itemViewType: Int get() {
            return 1
        }

        override val layoutId: Int get() {
            return R.layout.item_select_multi_area
        }

        override fun convert(
            helper: com.chad.library.adapter.base.viewholder.BaseViewHolder,
            item: BaseNode
        ) {
            val multiAreaSection = item as MultiAreaSection
            val etvWorkPlaceName: ExpandableTextView = helper.getView(R.id.etv_area_name)
            val tvSearchAreaName: TextView = helper.getView(R.id.tv_search_area_name)
            with(etvWorkPlaceName) {
                bind(multiAreaSection)
                setContent(multiAreaSection.area.name)
            }
            with(helper) {
                setVisible(R.id.iv_expand, multiAreaSection.childNode != null)
                val layout = helper.getView<View>(R.id.view_level)
                layout.layoutParams.width =
                    multiAreaSection.getPathShowLevel() * DensityUtils.dp2px(context, 10F)

                if (!multiAreaSection.isExpanded || multiAreaSection.childNode == null) {
                    helper.setImageResource(R.id.iv_expand, R.mipmap.ic_category_not_expand)
                } else {
                    helper.setImageResource(R.id.iv_expand, R.mipmap.ic_category_expand)
                }
                val cbSelect: IndeterminateCheckBox = getView(R.id.cb_select)
                // In single-select mode, sections whose childList is non-null get no usable box,
                // so only leaves can be picked.
                setVisible(
                    R.id.cb_select,
                    !(singleSelect && multiAreaSection.childList != null)
                )
                cbSelect.setOnStateChangedListener { view, state ->
                    onCheckStateChanged(this@MultiAreaSelectAdapter, multiAreaSection, view, state)
                }
                cbSelect.setButtonDrawable(
                    context.resources.getDrawable(R.drawable.base_custom_indeterminate_check_box)
                )
                // If the box reports this programmatic change, onCheckStateChanged drops it
                // because it equals the stored state. An id with no entry reads as null, the
                // partial state.
                cbSelect.state = checkedStates[multiAreaSection.area.id]
            }

            if (TextUtils.isEmpty(searchKeyword)) {
                etvWorkPlaceName.visibility = View.VISIBLE
                tvSearchAreaName.visibility = View.GONE
                etvWorkPlaceName.setContent(multiAreaSection.area.name)
            } else {
                etvWorkPlaceName.visibility = View.GONE
                tvSearchAreaName.visibility = View.VISIBLE

                // The match is case-sensitive. A name without the keyword is shown without
                // highlight.
                if (multiAreaSection.area.name.contains(searchKeyword)) {
                    val text = SpannableString(multiAreaSection.area.name)
                    tvSearchAreaName.text = highlightKeyword(
                        context.resources.getColor(R.color.base_blue_1), text, searchKeyword
                    )
                } else {
                    tvSearchAreaName.text = multiAreaSection.area.name
                }
            }
        }

        /**
         * A row tap only expands or collapses it; checking goes through the box.
         */
        override fun onClick(
            helper: com.chad.library.adapter.base.viewholder.BaseViewHolder,
            view: View,
            data: BaseNode,
            position: Int
        ) {
            val itemData = data as MultiAreaSection
            if (itemData.childNode != null) {
                if (itemData.isExpanded) {
                    getAdapter()?.collapse(position, false, true, null)
                } else {
                    getAdapter()?.expand(position, false, true, null)
                }
            }
        }

        private fun onCheckStateChanged(
            adapter: MultiAreaSelectAdapter,
            multiAreaSection: MultiAreaSection,
            view: IndeterminateCheckBox?,
            state: Boolean?
        ) {
            // Skips callbacks that bring no new state, such as the one caused by binding.
            if (state !== adapter.checkedStates[multiAreaSection.area.id]) {
                adapter.setAreaChecked(multiAreaSection.area.id, state)
            }
        }

        /**
         * For the name "ab-ab" and key "ab" it colors [0,2) and [3,5). The search resumes at end,
         * so matches don't overlap. Callers pass only a non-empty key; an empty one would leave
         * end equal to start.
         */
        private fun highlightKeyword(
            color: Int,
            text: Spannable,
            key: String
        ): Spannable {
            val content = text.toString()
            var start = content.indexOf(key)
            if (start >= 0) {
                val spannable = SpannableString(text)
                var end = 0
                while (start >= 0) {
                    start = start.coerceAtMost(text.length)
                    end = (start + key.length).coerceAtMost(text.length)
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    start = content.indexOf(key, end)
                }
                return spannable
            }
            return text
        }
    }

    /**
     * Keeps only entries that are true and have a section, and drops any whose parent is also
     * true, so a fully checked subtree is reported by its root. If P, A and B are all true, only P
     * is returned. If P is partial, A and B are returned. The result is sorted by
     * MultiAreaSectionComparator.
     */
    fun getCheckedAreas(): MutableList<MultiAreaSection> {
        val result: MutableList<MultiAreaSection> = ArrayList()

        for (entry in checkedStates) {
            val id = entry.key
            val state = entry.value
            if (state != null && state) {
                val section = sectionMap[id] ?: continue
                // 如果section的父节点也选中了，则过滤掉，只保留上层的父级section
                val fatherId = section.area.father_id
                val fatherState = checkedStates[fatherId] ?: false
                if (fatherState) {
                    continue
                }
                result.add(section)
            }
        }
        Collections.sort(result, MultiAreaSectionComparator())
        return result
    }

    /**
     * Each id goes through setAreaChecked, so relatives are updated and the listener fires once
     * per id.
     */
    fun checkAreaIds(areaIds: List<Long>?) {
        if (ListUtil.isEmpty(areaIds)) {
            return
        }
        if (areaIds != null) {
            for (id in areaIds) {
                setAreaChecked(id, true)
            }
        }
    }

    fun uncheckArea(area: MultiAreaSection?) {
        if (area == null) {
            return
        }
        // refreshAll redraws the list even when no relative changes, such as in single-select
        // mode, because this change doesn't come from the box.
        setAreaChecked(area.area.id, false, true)
    }

    private fun setAreaChecked(id: Long, checked: Boolean?, refreshAll: Boolean = false) {
        checkedStates[id] = checked

        // In single-select mode only this entry changes; children, parents and other areas keep
        // their states.
        if (singleSelect) {
            listener?.onDataChanged()
            if (refreshAll) {
                // post runs the redraw after the current callback returns rather than inside the
                // check box's dispatch.
                recyclerView.post {
                    notifyDataSetChanged()
                }
            }
            return
        }

        // Children go first because the ancestor pass reads their new states.
        val refreshChildren = setChildrenChecked(id, checked)
        val refreshAncestor = updateParentState(id)

        if (refreshChildren || refreshAncestor || refreshAll) {
            recyclerView.post {
                notifyDataSetChanged()
            }
        }
        listener?.onDataChanged()
    }

    /**
     * Walks breadth-first from id and writes checked, null included, to the area and every
     * descendant found in sectionMap. It returns true when any visited section has a childList:
     * false for a leaf, true for a branch.
     */
    private fun setChildrenChecked(id: Long, checked: Boolean?): Boolean {
        var recreate = false
        val queue: Queue<Long> = ArrayDeque()
        queue.add(id)
        while (!queue.isEmpty()) {
            val pId: Long = queue.poll() ?: continue
            checkedStates[pId] = checked
            val section = sectionMap[pId]
            val children = section?.childList ?: continue
            for (child in children) {
                if (child is MultiAreaSection) {
                    queue.add(child.area.id)
                }
            }
            recreate = true
        }
        return recreate
    }

    /**
     * Each pass recomputes the parent of the polled id and queues that parent, so the walk climbs
     * until a section or father_id is missing. Children with state true or false, such as true and
     * false, make the parent null. Children with no entry count as partial. It returns true if any
     * ancestor's state changed.
     */
    private fun updateParentState(id: Long): Boolean {
        var recreate = false
        val queue: Queue<Long> = ArrayDeque()
        queue.add(id)
        while (!queue.isEmpty()) {
            val pId = queue.poll() ?: continue
            val prev = sectionMap[pId] ?: continue
            val parentId = prev.area?.father_id ?: continue
            val parent = sectionMap[parentId] ?: continue
            val children = parent.childList ?: continue
            queue.add(parent.area.id)
            // 是否全选
            var allChecked = true

            // 是否全不选
            var allUnchecked = true
            for (child in children) {
                if (child is MultiAreaSection) {
                    if (checkedStates[child.area.id] == null) {
                        allChecked = false
                    } else if (!checkedStates[child.area.id]!!) {
                        allChecked = false
                        continue
                    }
                    allUnchecked = false
                }
            }

            // 选中状态改变了
            val oldChecked = checkedStates[parent.area.id]

            if (allChecked) {
                checkedStates[parent.area.id] = true
            } else if (allUnchecked) {
                checkedStates[parent.area.id] = false
            } else {
                checkedStates[parent.area.id] = null
            }
            // The two branches together mean the new state differs from the old one, null
            // included.
            if (oldChecked == null && checkedStates[parent.area.id] != null
                || oldChecked != null && oldChecked != checkedStates[parent.area.id]
            ) {
                recreate = true
            }
        }
        return recreate
    }
}
