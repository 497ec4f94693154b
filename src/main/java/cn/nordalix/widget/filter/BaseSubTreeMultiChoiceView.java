/*
 * A drill-down multi-select over a tree whose nodes map to keys of type K. A header row folds the
 * panel and reports to OnExpandListener. The list shows one level with tri-state checkboxes, and a
 * select-all box covers that level. The full check state lives in treeManager, which a subclass
 * must assign before any row, back or enter action runs. The adapter mirrors only one level, in a
 * per-row state list rebuilt from treeManager.getCheckStateMap on each level change. A row change
 * updates treeManager, then the select-all box, then nodeCheckListener. enterNode pushes a
 * PathNode snapshot and the path click pops it, so pathStack and pathList stay the same size.
 */
package cn.nordalix.widget.filter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.widget.dotted.FilterTreeBaseBinding;

import cn.nordalix.widget.R;

import com.buildware.widget.indeterm.IndeterminateCheckBox;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import tree.check.CheckTreeHelper;

import adapter.BaseRecyclerAdapter;

public abstract class BaseSubTreeMultiChoiceView<T, K> extends LinearLayout {

    private FilterTreeBaseBinding binding;

    /**
     * Works by K keys: rows report getNodeKey(item), and checkStateMap lookups use those same
     * keys.
     */
    protected CheckTreeHelper treeManager;
    protected CheckableTreeAdapter adapter;
    protected Stack pathStack = new Stack<>();
    protected List pathList = new LinkedList<>();

    /**
     * The node whose children are listed; null at the top level, and that null is passed to
     * getCheckStateMap as the key.
     */
    protected Object currentNode = null;
    protected OnNodeCheckListener nodeCheckListener;
    protected OnExpandListener expandListener;

    /**
     * True only while updateSelectAllCheck sets the box in code.
     */
    private boolean updatingChecked = false;

    public abstract int getItemTitleResId();

    public abstract String getNodeName(T node);

    public abstract List<T> getChildNodes(T node);

    public abstract K getNodeKey(T node);

    public BaseSubTreeMultiChoiceView(Context context) {
        this(context, null);
    }

    public BaseSubTreeMultiChoiceView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_base_sub_tree_multi_choice_filter, this, true);
        // Called during construction, so getItemTitleResId overrides run before subclass fields
        // are initialized.
        binding.tvFilterItemTitle.setText(getItemTitleResId());
        binding.llFilterItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.llFilterTreeRoot.getVisibility() == View.VISIBLE) {
                    binding.llFilterTreeRoot.setVisibility(View.GONE);
                    binding.ivFilterItemIndicator.setBackgroundResource(R.drawable.ic_black_expand_down);
                    if (expandListener != null) {
                        expandListener.onCollapsed();
                    }
                } else {
                    binding.llFilterTreeRoot.setVisibility(View.VISIBLE);
                    binding.ivFilterItemIndicator.setBackgroundResource(R.drawable.ic_black_expand_up);
                    if (expandListener != null) {
                        expandListener.onExpanded();
                    }
                }
            }
        });
        binding.cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // ignore changes made by updateSelectAllCheck()
                if (!updatingChecked) {
                    // Without this guard, after one row was unchecked, updateSelectAllCheck would
                    // set the box to false, run checkAll(false) and clear every row on the level.
                    adapter.checkAll(checked);
                }
            }
        });
        // The first argument this listener receives is the node key, since bindView passes
        // getNodeKey(item); treeManager.setChecked gets keys here just as in setCheckedPathList.
        adapter = new CheckableTreeAdapter(getContext(), null, new OnNodeCheckListener() {
            @Override
            public void onNodeChecked(Object node, boolean newChecked) {
                treeManager.setChecked(node, newChecked, true);
                // Recomputed after the tree update, so the box reflects the row that just changed.
                updateSelectAllCheck();
                if (nodeCheckListener != null) {
                    nodeCheckListener.onNodeChecked(node, newChecked);
                }
            }
        });
        binding.nslvNode.setAdapter(adapter);
        binding.nslvNode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                enterNode(i);
            }
        });
        binding.llCurrentNodePathRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // on page path click, restore current level node and its child list from stack,
                // and remove current node from path list.
                if (!pathStack.isEmpty()) {
                    pathList.remove(pathList.size() - 1);
                }
                refreshPathText();
                if (!pathStack.isEmpty()) {
                    PathNode pathNode = (PathNode) pathStack.pop();
                    currentNode = pathNode.getNode();

                    // get check state map of restored node and update adapter with its child list.
                    Object nodeKey = currentNode != null ? getNodeKey((T) currentNode) : null;
                    Map checkStateMap = treeManager.getCheckStateMap(nodeKey);
                    // Row states are reloaded from treeManager rather than kept in the snapshot,
                    // so checks made deeper down show on the parent level's rows.
                    adapter.updateItems(pathNode.getChildren(), checkStateMap);
                    updateSelectAllCheck();
                }
            }
        });
    }

    /**
     * Non-static so it can use the view's T; it holds the node and the row list of the level that
     * was left.
     */
    private class PathNode {
        private List children;
        private Object node;

        public PathNode(T node, List<T> children) {
            this.node = node;
            this.children = children;
        }

        public List getChildren() {
            return children;
        }

        public Object getNode() {
            return node;
        }
    }

    private void refreshPathText() {
        if (pathList.size() > 0) {
            binding.llCurrentNodePathRoot.setVisibility(View.VISIBLE);
            binding.tvCurrentNodePath.setText("");
            for (int i = 0; i < pathList.size(); i++) {
                // Same breadcrumb format as the single-choice picker: the first segment is bare,
                // later ones get a leading slash, and the last uses base_text_black_3.
                String pathItem = getNodeName((T) pathList.get(i));
                pathItem = i == 0 ? pathItem : "/" + pathItem;

                if (i == (pathList.size() - 1)) {
                    SpannableString spannableString = new SpannableString(pathItem);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.base_text_black_3));
                    spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvCurrentNodePath.append(spannableString);
                } else {
                    SpannableString spannableString = new SpannableString(pathItem);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_secondary_text));
                    spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvCurrentNodePath.append(spannableString);
                }
            }
        } else {
            binding.llCurrentNodePathRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Snapshots the current level before anything is replaced. getChildNodes must not return null.
     * A leaf leaves the view unchanged.
     */
    public void enterNode(int itemPos) {
        // remember current level node and its child list.
        Object node = currentNode;
        // Captured before updateItems replaces the adapter data, so the PathNode holds the list
        // being left.
        List children = adapter.getData();
        PathNode pathNode = new PathNode((T) node, children);

        // get item data
        T item = (T) adapter.getItem(itemPos);

        // get next level child list
        Object nodeKey = getNodeKey(item);
        Map checkStateMap = treeManager.getCheckStateMap(nodeKey);
        List childList = getChildNodes(item);

        // update adapter
        if (!childList.isEmpty()) {
            pathList.add(item);
            refreshPathText();
            // Set before the push so the back click can restore the parent from the snapshot and
            // look up its key.
            currentNode = item;
            pathStack.push(pathNode);
            adapter.updateItems(childList, checkStateMap);
            updateSelectAllCheck();
        }
    }

    public void updateSelectAllCheck() {
        updatingChecked = true;
        // isAllChecked needs every row state to be TRUE, so one unchecked or indeterminate row
        // leaves the box off, while an empty level counts as all checked.
        if (adapter.isAllChecked()) {
            binding.cbSelectAll.setChecked(true);
        } else {
            binding.cbSelectAll.setChecked(false);
        }
        updatingChecked = false;
    }

    public void setAllChecked(boolean newChecked) {
        // Updates the tree first, then the visible rows, whose stored states checkAll rewrites
        // directly without a map reload.
        treeManager.setAllChecked(newChecked);
        adapter.checkAll(newChecked);
    }


    public List<K> getCheckedPathList() {
        return treeManager.getCheckedLeaves();
    }

    public boolean isAllSelected() {
        return treeManager.isAllChecked();
    }

    /**
     * False until a subclass assigns treeManager; several public methods here use it without
     * checking.
     */
    public boolean hasTreeData() {
        return treeManager != null;
    }

    public boolean hasPartialSelection() {
        return treeManager.isAllUnchecked();
    }

    public void setHintVisible(boolean visible) {
        if (visible) {
            binding.llSelectAll.setVisibility(View.VISIBLE);
        } else {
            binding.llSelectAll.setVisibility(View.GONE);
        }
    }

    public void setCheckedPathList(List<K> checkedPathList) {
        // Only sets keys to checked; keys not in the list keep whatever state treeManager already
        // holds.
        for (K path : checkedPathList) {
            treeManager.setChecked(path, true, true);
        }
        updateSelectAllCheck();
        if (!adapter.isEmpty()) {
            // Simulates entering row 0 and then tapping the path row, which pops straight back;
            // this round trip reloads the level's row states from treeManager. At the top level,
            // if row 0 has no children, nothing is pushed and no reload happens.
            binding.nslvNode.performItemClick(binding.nslvNode, 0, 0);
            binding.llCurrentNodePathRoot.performClick();
        }
    }

    public interface OnNodeCheckListener {

        void onNodeChecked(Object obj, boolean newChecked);
    }

    public interface OnExpandListener {

        void onExpanded();

        void onCollapsed();
    }

    /**
     * Non-static so rows can call the view's getNodeName and getNodeKey; checkStates holds one
     * Boolean per row, with null for the indeterminate state.
     */
    public class CheckableTreeAdapter extends BaseRecyclerAdapter {

        private List checkStates = new ArrayList();
        private OnNodeCheckListener listener;

        public CheckableTreeAdapter(Context context, List<T> data, OnNodeCheckListener listener) {
            super(context, (List) data);
            this.listener = listener;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_filter_name_and_checkbox;
        }

        @Override
        public View bindView(final int position, View convertView, ViewHolder holder) {
            final T item = (T) getItem(position);
            ((TextView) holder.getView(R.id.tv_name)).setText(getNodeName(item));
            IndeterminateCheckBox cb = (IndeterminateCheckBox) holder.getView(R.id.cb);
            cb.setOnStateChangedListener(new IndeterminateCheckBox.OnStateChangedListener() {
                @Override
                public void onStateChanged(IndeterminateCheckBox checkBox, Boolean checkState) {
                    // The state is stored before the listener runs, so the isAllChecked call later
                    // in that chain already sees it.
                    checkStates.set(position, checkState);
                    // An indeterminate (null) state is stored but never reported to treeManager.
                    if (listener != null && checkState != null) {
                        listener.onNodeChecked(getNodeKey(item), checkState);
                    }
                }
            });
            // The listener is attached before setState, so any state change that setState reports
            // runs through the same update path.
            cb.setState((Boolean) checkStates.get(position));

            return convertView;
        }

        public void checkAll(boolean checked) {
            for (int i = 0; i < checkStates.size(); i++) {
                checkStates.set(i, checked);
            }
            notifyDataSetChanged();
        }

        public boolean isAllChecked() {
            for (int i = 0; i < checkStates.size(); i++) {
                Boolean state = (Boolean) checkStates.get(i);
                if (state == null || !state) {
                    return false;
                }
            }
            return true;
        }

        public void setItems(List childList) {
            updateItems(childList, null);
        }

        public void updateItems(List childList, Map checkStateMap) {
            super.setData(childList);

            // new ArrayList(n) only reserves capacity and has size 0, so the add loop must run
            // before set(i) below can be used.
            checkStates = new ArrayList(childList.size());
            for (Object ignored : data) {
                checkStates.add(false);
            }

            for (int i = 0; i < data.size(); i++) {
                Object item = data.get(i);
                Boolean checked = false;
                if (checkStateMap != null) {
                    // A key missing from the map gives null, so that row is passed to setState as
                    // null and counts as unchecked for select-all.
                    checked = (Boolean) checkStateMap.get(getNodeKey((T) item));
                }
                checkStates.set(i, checked);
            }

            notifyDataSetChanged();
        }
    }
}
