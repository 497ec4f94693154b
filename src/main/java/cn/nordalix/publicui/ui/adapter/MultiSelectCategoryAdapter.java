/*
 * Shows a category tree as a list in which each row has a three-state checkbox, and keeps parents
 * and children in step when a box changes. A tick on a row goes to setCheckAndNotify, which sets
 * every descendant to the same state and then recomputes each ancestor from its children. When the
 * adapter is built leaf-only, only the ticked node changes. Every state written is also recorded
 * in checkStates, keyed by section, and getCheckedLeafKeys reads that map to collect the ticked
 * leaves. The displayed state lives on the section objects themselves, so the caller's data is
 * changed in place.
 */
package cn.nordalix.publicui.ui.adapter;

import android.view.View;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection;
import cn.nordalix.publicui.R;

import com.buildware.widget.indeterm.IndeterminateCheckBox;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.BaseNodeAdapter;
import util.DensityUtils;

public class MultiSelectCategoryAdapter extends BaseNodeAdapter {

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    private OnDataChangedListener changeListener;
    /**
     * Keyed by CategoryCheckItemSection. A partly ticked parent is recorded here as false while
     * the section itself holds null. Entries added by markChecked exist only here and are not set
     * on the sections.
     */
    private Map checkStates = new HashMap<>();  // 只保存不为null的状态
    /**
     * When true, ticking a node leaves its children and parents alone, and checkboxes show only on
     * rows without a child list.
     */
    private boolean leafOnly;

    public MultiSelectCategoryAdapter(boolean leafOnly) {
        super();
        this.leafOnly = leafOnly;
        this.addNodeProvider(new MultiCategoryNodeProvider());
    }

    /**
     * 设置节点子节点选中状态
     */
    private boolean setDescendantsCheck(CategoryCheckItemSection section, boolean check) {
        // Sets the state on the start node and on every descendant reachable through getChildList,
        // whether or not it is expanded. Returns true only when some visited node had a child
        // list, so a lone leaf reports no change even though its own state was set.
        boolean changed = false;
        // 广度优先遍历子节点
        ArrayDeque<BaseNode> deque = new ArrayDeque<>();
        deque.add(section);
        while (!deque.isEmpty()) {
            BaseNode node = deque.poll();
            if (node instanceof CategoryCheckItemSection) {
                CategoryCheckItemSection cisection = (CategoryCheckItemSection) node;
                cisection.setCheck(check);
                checkStates.put(cisection, check);  // 只保存不为null的状态
                List<BaseNode> children = cisection.getChildList();
                if (children == null) {
                    continue;
                }
                deque.addAll(children);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * 自底向上更新同状态父节点
     */
    private boolean updateParentCheck(CategoryCheckItemSection section) {
        boolean changed = false;
        // 广度优先自底向上遍历父节点
        ArrayDeque<BaseNode> deque = new ArrayDeque<>();
        deque.add(section);
        while (!deque.isEmpty()) {
            BaseNode node = deque.poll();
            if (node instanceof CategoryCheckItemSection) {
                Category fatherCategory = ((CategoryCheckItemSection) node).getFatherCategory();
                if (fatherCategory == null || fatherCategory.getKey() == null) {
                    continue;   // 到达根节点，即顶层的类目节点处
                }
                // 父类目对应的CategoryCheckItemSection
                CategoryCheckItemSection parent = null;
                // The parent is found by matching the father category's key against the rows in
                // getData(). Each row is cast to CategoryCheckItemSection.
                for (Object item : getData()) {
                    CategoryCheckItemSection candidate = (CategoryCheckItemSection) item;
                    if (fatherCategory.getKey().equals(candidate.getCategoryCheckItem().getKey())) {
                        parent = candidate;
                        break;
                    }
                }
                // Stops the upward walk when the parent is not among the listed rows or has no
                // child list.
                if (parent == null || parent.getChildList() == null) {
                    break;
                }
                deque.add(parent);
                // A null child clears both flags, a false child clears only checkAllChildren, and
                // a true child clears only uncheckAllChildren. Example: children true and false
                // give a null, partial parent; true and true give true; false and false give
                // false. A child list with no sections keeps both flags, and the parent becomes
                // true.
                boolean checkAllChildren = true;
                boolean uncheckAllChildren = true;
                for (BaseNode child : parent.getChildList()) {
                    if (child instanceof CategoryCheckItemSection) {
                        CategoryCheckItemSection csection = (CategoryCheckItemSection) child;
                        if (csection.isCheck() == null) {
                            checkAllChildren = false;
                        } else if (csection.isCheck() == false) {
                            checkAllChildren = false;
                            continue;   // 仅当全中或全不中时才改变父节点，否则设置为null
                        }
                        uncheckAllChildren = false;
                    }
                }
                Boolean oldCheck = parent.isCheck();
                if (checkAllChildren) {
                    parent.setCheck(true);
                    checkStates.put(parent, true);
                } else if (uncheckAllChildren) {
                    parent.setCheck(false);
                    checkStates.put(parent, false);
                } else {
                    parent.setCheck(null);
                    checkStates.put(parent, false);
                }
                Boolean newCheck = parent.isCheck();
                // Only a real change of the parent's state counts; null to null or true to true
                // does not.
                if (oldCheck == null && newCheck != null || (oldCheck != null && !oldCheck.equals(newCheck))) {
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Runs when the user toggles a box. It records the node, then either stops (leaf-only) or
     * propagates the state down and then up.
     */
    private void setCheckAndNotify(CategoryCheckItemSection section, boolean check) {
        boolean descendantsChanged = false;
        boolean ancestorsChanged = false;
        section.setCheck(check);
        checkStates.put(section, check);
        if (leafOnly) {
            if (changeListener != null) {
                changeListener.onDataChanged();
            }
            return;
        }
        // 设置子节点状态
        descendantsChanged = setDescendantsCheck(section, check);
        // 更新祖先节点状态
        ancestorsChanged = updateParentCheck(section);
        if (descendantsChanged || ancestorsChanged) {
            // The full refresh is posted to the RecyclerView's queue, so it runs after the current
            // checkbox callback returns. It is only posted when some other row's state may have
            // changed.
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    MultiSelectCategoryAdapter.this.notifyDataSetChanged();
                }
            });
        }
        // The listener is told after every toggle, even when no other node changed.
        if (changeListener != null) {
            changeListener.onDataChanged();
        }
    }

    /**
     * Collects the keys of nodes recorded as true that have no child list, including those added
     * by markChecked. The order follows the HashMap and is not defined.
     */
    public ArrayList<String> getCheckedLeafKeys() {
        ArrayList<String> keys = new ArrayList<>();
        for (Object element : checkStates.entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            if (entry.getValue() != null && (boolean) entry.getValue() == true &&
                    ((CategoryCheckItemSection) entry.getKey()).getChildList() == null) {
                keys.add(((CategoryCheckItemSection) entry.getKey()).getCategoryCheckItem().getKey());
            }
        }
        return keys;
    }

    /**
     * Only records the sections as ticked for getCheckedLeafKeys. It neither sets their displayed
     * state nor refreshes the list.
     */
    public void markChecked(List<CategoryCheckItemSection> sections) {
        for (CategoryCheckItemSection section : sections) {
            checkStates.put(section, true);
        }
    }

    public boolean isAllChecked() {
        // Checks only the rows in getData(). Any null or false row makes the result false, and an
        // empty list gives true.
        boolean allChecked = true;
        for (Object node : getData()) {
            if (node instanceof CategoryCheckItemSection) {
                CategoryCheckItemSection section = (CategoryCheckItemSection) node;
                if (section.isCheck() == null || section.isCheck() == false) {
                    allChecked = false;
                }
            }
        }
        return allChecked;
    }

    /**
     * 清除选中状态（包括对调用者数据的隐式修改）
     */
    public void clearChecks() {
        // The sections are reset first and the map is emptied afterwards, which also drops entries
        // that only markChecked had added.
        setAllChecked(false);
        checkStates.clear();
    }

    public void setAllChecked(boolean check) {
        // Each listed row and all its descendants are set, so rows nested under an expanded parent
        // are visited more than once. The result of setDescendantsCheck is ignored, and the list
        // is refreshed every time.
        for (Object node : getData()) {
            if (node instanceof CategoryCheckItemSection) {
                CategoryCheckItemSection section = (CategoryCheckItemSection) node;
                setDescendantsCheck(section, check);
            }
        }
        notifyDataSetChanged();    // 刷新
        if (changeListener != null) {
            changeListener.onDataChanged();
        }
    }

    @Override
    protected int getItemType(List data, int position) {
        // Every section gets type 1, matching the provider's getItemViewType. Other nodes get -1,
        // for which no provider is added here.
        BaseNode node = (BaseNode) data.get(position);
        if (node instanceof CategoryCheckItemSection) {
            return 1;
        }
        return -1;
    }

    public void setChangeListener(OnDataChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    public class MultiCategoryNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select_multi_category_node;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode item) {
            BaseNode node = (BaseNode) item;
            bindView(helper, node);
        }

        @Override
        public void onChildClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            super.onChildClick(helper, view, data, position);
        }

        public void bindView(BaseViewHolder helper, BaseNode baseNode) {
            CategoryCheckItemSection section = (CategoryCheckItemSection) baseNode;
            ExpandableTextView name = helper.getView(R.id.etv_category_name);
            name.bind(section);
            name.setContent(section.getCategoryCheckItem().getName());
            // The expand arrow follows getChildNode, while the checkbox further down follows
            // getChildList.
            helper.setVisible(R.id.iv_expand, section.getChildNode() != null);
            int level = section.getPathShowLevel();
            View view = helper.getView(R.id.view_level);
            // Indents the row by 10 dp per path level; level 3 gives a 30 dp spacer, converted to
            // pixels.
            view.getLayoutParams().width = level * DensityUtils.dp2px(context, 10.0F);
            if (section.isExpanded() && section.getChildNode() != null) {
                helper.setImageResource(R.id.iv_expand, R.mipmap.ic_category_expand);
            } else {
                helper.setImageResource(R.id.iv_expand, R.mipmap.ic_category_not_expand);
            }
            IndeterminateCheckBox selectView = helper.getView(R.id.cb_select);
            // Under leaf-only the box shows only on rows without a child list; otherwise it shows
            // on every row.
            helper.setVisible(R.id.cb_select, !leafOnly || section.getChildList() == null);
            // A new listener capturing this row's section is bound on every bind. Its guard passes
            // on only a state that differs from the section's, so setting the box from the section
            // below starts no propagation.
            selectView.setOnStateChangedListener(new IndeterminateCheckBox.OnStateChangedListener() {
                @Override
                public void onStateChanged(IndeterminateCheckBox box, Boolean check) {
                    if (check != section.isCheck()) {   // 防止重复触发
                        setCheckAndNotify(section, check);
                    }
                }
            });
            selectView.setButtonDrawable(getContext().getResources().getDrawable(R.drawable.base_custom_indeterminate_check_box));
            selectView.setState(section.isCheck());
        }

        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            BaseNode categoryItemNode = (BaseNode) data;
            onItemClick(helper, view, categoryItemNode, position);
        }

        /**
         * Only rows with a child node react, switching between expanded and collapsed. A row click
         * on a leaf does nothing.
         */
        public void onItemClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            CategoryCheckItemSection node = (CategoryCheckItemSection) data;
            if (node.getChildNode() != null) {
                if (node.isExpanded()) {
                    getAdapter().collapse(position, false, true, null);
                } else {
                    getAdapter().expand(position, false, true, null);
                }
            }
        }
    }
}
