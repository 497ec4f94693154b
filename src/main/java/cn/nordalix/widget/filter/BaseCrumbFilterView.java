/*
 * Shows a tree of nodes one level at a time in a list. Tapping a node that has children replaces
 * the list with those children, saving the previous list on stack and the tapped node in items.
 * Tapping a leaf changes nothing. Subclasses supply node names and children, and rows are labelled
 * through getNodeName by DefaultNodeAdapter.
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

import app.widget.dotted.NodeListBaseBinding;

import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import adapter.BaseRecyclerAdapter;

public abstract class BaseCrumbFilterView<T> extends LinearLayout {
    /**
     * stack holds the adapter's earlier data lists, one per level entered, and items holds the
     * matching nodes in the order they were opened, so the two grow together.
     */
    protected Stack stack = new Stack();
    protected List items = new LinkedList();
    protected NodeAdapter adapter;
    private NodeListBaseBinding binding;

    public BaseCrumbFilterView(Context context) {
        this(context, null);
    }

    public BaseCrumbFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, this view becomes the parent of the inflated layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_base_crumb_filter, this, true);
        // The adapter starts with a null list; rows appear once its data is set.
        adapter = new DefaultNodeAdapter(this, context, null);
        binding.nslvNode.setAdapter(adapter);
        binding.nslvNode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                Object node = adapter.getItem(position);
                pushNode(node);
            }
        });
    }

    private void pushNode(Object node) {
        // A null or empty child list marks a leaf, and the tap then changes nothing.
        List nodes = getChildNodes(node);
        if (nodes == null || nodes.isEmpty())
            return;

        items.add(node);
        // The current list is saved before setData replaces it, so the previous level is kept.
        stack.push(adapter.getData());
        adapter.setData(nodes);
    }

    public abstract String getNodeName(Object node);

    public abstract List getChildNodes(Object node);

    /**
     * This is an inner, non-static class, so each instance is bound to a BaseCrumbFilterView and
     * can call its getChildNodes.
     */
    public abstract class NodeAdapter extends BaseRecyclerAdapter {

        public NodeAdapter(Context context, List<T> items) {
            super(context, (List) items);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_base_choice_filter;
        }

        @Override
        public View bindView(int position, View convertView, BaseRecyclerAdapter.ViewHolder holder) {
            final Object node = getItem(position);
            TextView nameView = (TextView) holder.getView(R.id.tv_name);
            nameView.setText(getLabel(getItem(position)));

            TextView nextBtn = (TextView) holder.getView(R.id.tv_self);
            // The tv_self view is hidden for leaves and shown for nodes that have children.
            if (getChildNodes(node) == null || getChildNodes(node).isEmpty()) {
                nextBtn.setVisibility(GONE);
            } else {
                nextBtn.setVisibility(VISIBLE);
                nextBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewClickInjector.viewOnClick(this, view);
                        getNodeClickListener();
                    }
                });

            }

            return convertView;
        }

        abstract String getLabel(Object node);

    }

    // No node click listener is kept, so this always yields null
    NodeClickListener getNodeClickListener() {
        return null;
    }

    public void setNodeOnClickListener(NodeClickListener listener) {

    }

    public interface NodeClickListener {

    }
}
