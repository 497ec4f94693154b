/*
 * Lists one level of a tree at a time with a checkbox per row, keeping the checked nodes across
 * levels. Tapping a row either toggles its check state or, depending on the adapter's hasChildren
 * result, loads getChildNodes for it synchronously and shows them as the new level. pathStack
 * holds each previous node and list snapshot, pathNodes holds the entered nodes, and tapping the
 * path bar goes back one level. checkedNodes persists while the user moves between levels and is
 * read through getCheckedNodes.
 */
package cn.nordalix.widget.tree;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 树状图，只可以选择末节点，每个节点显示为一个带CHECKBOX的列表条目
 * <p>
 * 点击某一级，此级以下内容会在当前列表加载。
 */
public abstract class BaseTreeMultiLeafChoiceView<T> extends LinearLayout {
    private RecyclerView recyclerView;
    protected CheckableAdapter adapter;
    /**
     * Holds one entry per entered level, with the parent node and list shown before the descent;
     * kept the same depth as pathNodes.
     */
    protected Stack<ChoicePathEntry> pathStack = new Stack<>();
    protected List<T> pathNodes = new LinkedList<>();
    private TextView pathTextView;
    private View pathRootLayout;
    protected T currentNode = null;
    private boolean lastLevelAddToPath = false;
    /**
     * Holds checked nodes in the order first checked, without duplicates; it is not cleared when
     * the level changes.
     */
    private List<T> checkedNodes = new ArrayList<>();

    public BaseTreeMultiLeafChoiceView(Context context) {
        this(context, null);
    }

    public BaseTreeMultiLeafChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs from the constructor, before subclass field initializers; the layout must contain the
     * three ids looked up below.
     */
    protected void initViews() {
        int layoutID = getDefaultLayout();
        LayoutInflater.from(getContext()).inflate(layoutID, this);
        pathRootLayout = findViewById(R.id.ll_current_node_path_root);
        pathTextView = findViewById(R.id.tv_current_node_path);
        recyclerView = findViewById(R.id.rv_list);
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // When hasChildren is true the tap toggles the check and redraws just that row;
                // otherwise it tries to enter the node.
                T node = (T) adapter.getItem(position);
                if (adapter.hasChildren(node)) {
                    if (adapter.isChecked(node)) {
                        adapter.uncheckNode(node);
                    } else {
                        adapter.checkNode(node);
                    }
                    adapter.notifyItemChanged(position);
                } else {
                    loadChildren(position);
                }
            }
        });
        pathRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back step: the breadcrumb tail is dropped only when a level can be popped, so at
                // the root the bar just refreshes.
                if (!pathStack.isEmpty()) {
                    pathNodes.remove(pathNodes.size() - 1);
                }
                refreshPathView();
                if (!pathStack.isEmpty()) {
                    ChoicePathEntry pathEntry = pathStack.pop();
                    currentNode = (T) pathEntry.getNode();
                    adapter.setList(pathEntry.getChildren());
                }
            }
        });
    }

    private CheckableAdapter getAdapter() {
        return new CheckableNodeAdapter(null);
    }

    /**
     * 加载并加入指定位置的子条目
     *
     * @param position 列表中的位置
     */
    public void loadChildren(int position) {
        // Runs getChildNodes on the calling thread. currentNode is set before the emptiness check,
        // so an empty list with lastLevelAddToPath false leaves currentNode on the tapped node
        // while the path and list stay as they were.
        T prevNode = currentNode;
        List<T> currentLevel = new ArrayList<>(adapter.getData());
        ChoicePathEntry pathEntry = new ChoicePathEntry(prevNode, currentLevel);
        T clickNode = (T) adapter.getItem(position);
        currentNode = clickNode;
        List<T> childNodes = getChildNodes(currentNode);

        if (lastLevelAddToPath) {
            enterLevel(pathEntry, childNodes);
        } else if (!childNodes.isEmpty()) {
            enterLevel(pathEntry, childNodes);
        }
    }

    /**
     * currentNode must already be the entered node, as it is appended to the breadcrumb; the
     * pushed entry is the state from before the descent.
     */
    private void enterLevel(ChoicePathEntry pathEntry, List<T> childNodes) {
        pathNodes.add(currentNode);
        refreshPathView();
        pathStack.push(pathEntry);
        adapter.setList(childNodes);
    }

    /**
     * Returns the live list, so callers see later check changes.
     */
    public List<T> getCheckedNodes() {
        return checkedNodes;
    }

    /**
     * Called after each check and after each uncheck.
     */
    private void onCheckedNodesChanged() {
        //no op
    }

    /**
     * Rebuilds the breadcrumb: nodes A, B, C render as A/B/C, with "/C" in base_text_black_3 and
     * the rest in theme_secondary_text; the bar is hidden when the path is empty.
     */
    private void refreshPathView() {
        //刷新路径
        if (pathNodes.size() > 0) {
            pathRootLayout.setVisibility(View.VISIBLE);
            pathTextView.setText("");
            for (int i = 0; i < pathNodes.size(); i++) {
                String name = getNodeName(pathNodes.get(i));
                if (i != 0) {
                    name = "/" + name;
                }
                if (i == pathNodes.size() - 1) {
                    SpannableString pathNode = new SpannableString(name);
                    pathNode.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.base_text_black_3)), 0, pathNode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pathTextView.append(pathNode);
                } else {
                    SpannableString pathNode = new SpannableString(name);
                    pathNode.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_secondary_text)), 0, pathNode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pathTextView.append(pathNode);
                }
            }
        } else {
            pathRootLayout.setVisibility(View.GONE);
        }
        onPathChanged();
    }

    protected void onPathChanged() {
        //no op
    }

    protected int getDefaultLayout() {
        return R.layout.layout_base_tree_multi_leaf_choice;
    }

    /**
     * When true, a node with an empty child list is still entered as an empty level.
     */
    public void setLastLevelAddToPath(boolean lastLevelAddToPath) {
        this.lastLevelAddToPath = lastLevelAddToPath;
    }

    public void setOnNodeSelectListener(ChoiceNodeSelectListener nodeSelectListener) {
        //no op
    }

    public abstract String getNodeName(T node);

    public abstract List<T> getChildNodes(T node);

    private class CheckableNodeAdapter extends CheckableAdapter {

        CheckableNodeAdapter(List<Object> data) {
            super(data);
        }

        @Override
        public boolean hasChildren(Object node) {
            // Calls getChildNodes on every use, which includes each row bind in convert and each
            // tap.
            List<T> children = getChildNodes((T) node);
            return ListUtil.isEmpty(children);
        }

        @Override
        public boolean isChecked(Object node) {
            return checkedNodes.contains(node);
        }

        @Override
        public String getItemName(Object node) {
            return getNodeName((T) node);
        }

        @Override
        public void checkNode(Object node) {
            // Guards against duplicates. uncheckNode removes the first match and fires the change
            // hook even when nothing was removed.
            if (!checkedNodes.contains(node)) {
                checkedNodes.add((T) node);
                onCheckedNodesChanged();
            }
        }

        @Override
        public void uncheckNode(Object node) {
            checkedNodes.remove(node);
            onCheckedNodesChanged();
        }
    }

    private class ChoicePathEntry {
        /**
         * node is the level's parent (null at the root), and children is the list shown at that
         * level.
         */
        private T node;
        private List<T> children;

        public ChoicePathEntry(T node, List<T> children) {
            this.node = node;
            this.children = children;
        }

        public List<T> getChildren() {
            return children;
        }

        public T getNode() {
            return node;
        }
    }

    public interface ChoiceNodeSelectListener {
    }

    public abstract class CheckableAdapter extends BaseQuickAdapter {

        /**
         * Rows use item_checkbox_and_name, with views tv_name, cb_item and iv_has_children.
         */
        public CheckableAdapter(List<Object> data) {
            this(R.layout.item_checkbox_and_name, data);
        }

        private CheckableAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.tv_name, getItemName(item));

            // Exactly one of the checkbox and the children indicator is shown per row, chosen by
            // hasChildren.
            if (hasChildren(item)) {
                helper.setGone(R.id.cb_item, false);
                helper.setGone(R.id.iv_has_children, true);
            } else {
                helper.setGone(R.id.cb_item, true);
                helper.setGone(R.id.iv_has_children, false);
            }

            AppCompatCheckBox checkBox = helper.getView(R.id.cb_item);
            // The checkbox state is reset on every bind because rows are recycled; checkedNodes
            // holds the real state.
            checkBox.setChecked(isChecked(item));
        }

        public abstract String getItemName(Object item);
        public abstract boolean isChecked(Object item);
        public abstract boolean hasChildren(Object item);
        public abstract void checkNode(Object item);
        public abstract void uncheckNode(Object item);
    }
}
