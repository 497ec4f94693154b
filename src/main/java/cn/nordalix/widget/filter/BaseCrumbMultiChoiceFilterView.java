/*
 * Shows a tree of nodes one level at a time for multi-choice filtering. Tapping a leaf reports its
 * key to the ItemSelectionListener. Tapping a node with children drills down: the current node and
 * list are pushed on stack as a NavigationLevel, the children are registered with dataSource, and
 * the list is reloaded with their check states. navigateBack pops levels and restores a saved node
 * and list. Subclasses supply keys, names and children, and dataSource must be set before
 * drillDown or navigateBack use it.
 */
package cn.nordalix.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.widget.dotted.ListViewBaseBinding;

import tree.check.CheckTreeHelper;

import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import adapter.BaseRecyclerAdapter;

public abstract class BaseCrumbMultiChoiceFilterView<T, K> extends LinearLayout {
    protected Stack stack = new Stack();
    /**
     * Nodes opened by drillDown, appended in the order they were opened.
     */
    protected List selectedItems = new LinkedList();
    protected MultiChoiceAdapter2 adapter;
    protected CheckTreeHelper dataSource;
    private ListViewBaseBinding binding;
    private ItemSelectionListener itemListener;
    /**
     * selectedNode is null at the root level, so getSelectedNodeName passes null to getNodeName
     * there.
     */
    protected Object selectedNode = null;
    private boolean initialized = false;

    public BaseCrumbMultiChoiceFilterView(Context context) {
        this(context, null);
    }

    public BaseCrumbMultiChoiceFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_base_crumb_multi_choice_filter, this, true);
        adapter = new MultiChoiceAdapter2(getContext(), null
            , new MultiChoiceListener() {

        });
        binding.nslvNode.setAdapter(adapter);

        binding.nslvNode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                Object node = adapter.getItem(position);
                // Leaf nodes are reported as selected, other nodes are opened
                if (getChildNodes(node).isEmpty()) {
                    if (itemListener != null)
                        itemListener.onItemSelected(getNodeKey(node));
                } else {
                    drillDown(position);
                }
            }
        });
    }

    public void drillDown(int position) {
        // The level is captured before selectedNode and the adapter data change, so popping it
        // later restores the list as it was.
        NavigationLevel currentLevel = new NavigationLevel((T) selectedNode, adapter.getData());
        Object node = adapter.getItem(position);
        Object key = getNodeKey(node);
        List childNodes = getChildNodes(node);
        if (!childNodes.isEmpty()) {
            // Children are registered under the key before getCheckStateMap reads that same key.
            dataSource.addChildren(key, childNodes);
            selectedItems.add(node);
            selectedNode = node;

            stack.push(currentLevel);
            Map checkMap = dataSource.getCheckStateMap(key);
            adapter.setItemsWithChecks(childNodes, checkMap);

            if (itemListener != null)
                itemListener.onTitleChanged(getNodeName(selectedNode));
        }
    }

    public void navigateBack(int level) {
        NavigationLevel levelData = null;
        // Pop the given number of levels; the last one popped is restored
        for (int i = level - 1; i >= 0; i--) {
            if (i == 0) {
                levelData = (NavigationLevel) stack.pop();
            } else {
                stack.pop();
            }
        }

        if (levelData != null) {
            selectedNode = levelData.getNode();
            // When the root level is restored, selectedNode is null, so the check map is looked up
            // with a null key.
            Object key = selectedNode != null ? getNodeKey(selectedNode) : null;
            Map checkMap = dataSource.getCheckStateMap(key);
            adapter.setItemsWithChecks(levelData.getItems(), checkMap);
        }
    }

    public abstract Object getNodeKey(Object node);

    public abstract String getNodeName(Object node);

    public abstract List getChildNodes(Object node);

    public String getSelectedNodeName() {
        return getNodeName(selectedNode);
    }

    /**
     * This is an inner class, so bindView can use the outer getNodeName, getChildNodes, getNodeKey
     * and itemListener.
     */
    public class MultiChoiceAdapter2 extends BaseRecyclerAdapter {
        private List checkedStates = new ArrayList<>();
        private MultiChoiceListener choiceListener;

        public MultiChoiceAdapter2(Context context, List<T> mData, MultiChoiceListener listener) {
            super(context, (List) mData);
            choiceListener = listener;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_base_choice_filter;
        }

        @Override
        public View bindView(int position, View convertView, BaseRecyclerAdapter.ViewHolder holder) {
            final Object node = getItem(position);
            TextView nameView = (TextView) holder.getView(R.id.tv_name);
            nameView.setText(getNodeName(node));

            TextView nextBtn = (TextView) holder.getView(R.id.tv_self);
            // For a node with children, tapping tv_self reports that node's own key to
            // onItemSelected, whereas tapping the row opens the node.
            if (getChildNodes(node).isEmpty()) {
                nextBtn.setVisibility(GONE);
            } else {
                nextBtn.setVisibility(VISIBLE);
                nextBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewClickInjector.viewOnClick(this, view);
                        if (itemListener != null)
                            itemListener.onItemSelected(getNodeKey(node));
                    }
                });

            }

            return convertView;
        }

        public void setItems(List items) {
            setItemsWithChecks(items, null);
        }

        public void setItemsWithChecks(List items, Map checkMap) {
            super.setData(items);
            // Each entry starts as false so that set(i) below has an index to write to.
            checkedStates = new ArrayList<>(items.size());
            for (Object item : data) {
                checkedStates.add(false);
            }

            for (int i = 0; i < data.size(); i++) {
                Object item = data.get(i);
                // With no check map, every row stays false. With one, each row takes the value
                // mapped to its key: keys a and b mapped to true and false give [true, false].
                Boolean isChecked = false;
                if (checkMap != null) {
                    isChecked = (Boolean) checkMap.get(getNodeKey(item));
                }
                checkedStates.set(i, isChecked);
            }
            notifyDataSetChanged();
        }

    }

    public interface MultiChoiceListener {
    }

    public void setItemListener(ItemSelectionListener listener) {
        itemListener = listener;
    }

    public interface ItemSelectionListener {
        public void onItemSelected(Object key);

        public void onTitleChanged(String title);
    }

    /**
     * Pairs a parent node with the list shown under it. The node is null for the root level.
     */
    private class NavigationLevel {
        public NavigationLevel(T node, List<T> items) {
            this.node = node;
            this.items = items;
        }

        public List getItems() {
            return items;
        }

        public Object getNode() {
            return node;
        }

        private Object node;
        private List items;
    }
}
