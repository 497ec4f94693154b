/*
 * Shows one level of a tree at a time in a list. Tapping an item descends into that node's
 * children, and tapping the path bar returns one level. Each descent pushes the previous node and
 * a copy of the visible list onto pathStack, and appends the entered node to pathNodes, which the
 * path bar renders as a slash-joined breadcrumb; going back pops both. Subclasses supply
 * getNodeName and getChildNodes. loadChildren fetches children on an IO thread behind a loading
 * dialog, while selectPath fetches them on the calling thread. A tapped node whose child list
 * comes back empty is reported to the NodeSelectListener.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.widget.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import widget.dialog.LoadingDialogManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 层级树状图
 * 每组显示为一个分层
 * 点击列表条目，列表条目下的子项显示在当前列表中
 * 不可以选择多个列表条目构成路径
 */
public abstract class BaseLevelTreeView<T> extends LinearLayout {
    private RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    /**
     * Holds one entry per entered level, with the node and list shown before the descent;
     * enterLevel and the back handler keep it the same depth as pathNodes.
     */
    protected Stack<PathEntry> pathStack = new Stack<>();
    /**
     * Holds the entered nodes, root first; refreshPathView renders them as the breadcrumb.
     */
    protected List<T> pathNodes = new LinkedList<>();
    private TextView pathTextView;
    /**
     * Node whose children are listed; null at the root level.
     */
    protected T currentNode = null;
    private View pathRootLayout;
    private NodeSelectListener nodeSelectListener;
    /**
     * Chooses whether a node with no children is entered as an empty level before being reported;
     * read in handleNodes.
     */
    private boolean lastLevelAddToPath = false;
    private LinearLayout extraOperationLayout;

    public BaseLevelTreeView(Context context) {
        this(context, null);
    }

    public BaseLevelTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Called from the constructor, so subclass overrides of getDefaultLayout and getAdapter run
     * before subclass fields are initialized. The layout must contain the four ids looked up
     * below.
     */
    protected void initViews() {
        int layoutID = getDefaultLayout();
        LayoutInflater.from(getContext()).inflate(layoutID, this);
        pathRootLayout = findViewById(R.id.ll_current_node_path_root);
        pathTextView = findViewById(R.id.tv_current_node_path);
        extraOperationLayout = findViewById(R.id.ll_extra_operation);
        recyclerView = findViewById(R.id.rv_list);
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                loadChildren(position);
            }
        });
        pathRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back step: the breadcrumb tail is dropped only if there is a level to return to,
                // so at the root the bar just refreshes and stays hidden.
                if (!pathStack.isEmpty()) {
                    pathNodes.remove(pathNodes.size() - 1);
                }
                refreshPathView();
                if (!pathStack.isEmpty()) {
                    // Restores the parent node and the list snapshot taken when this level was
                    // entered.
                    PathEntry pathEntry = pathStack.pop();
                    currentNode = (T) pathEntry.getNode();
                    adapter.setList(pathEntry.getChildren());
                }
            }
        });

    }

    /**
     * Overridable; a replacement must accept the node objects getChildNodes returns, since setList
     * passes those lists to it.
     */
    protected BaseQuickAdapter getAdapter() {
        return new TreeNodeAdapter(null);
    }

    /**
     * 加载并加入指定位置的子条目
     *
     * @param position 列表中的位置
     */
    public void loadChildren(final int position) {
        final T prevNode = currentNode;
        // The copy is taken now, so the back step restores the list that was visible at the tap.
        final List<T> currentLevel = new ArrayList<>(adapter.getData());
        final PathEntry pathEntry = new PathEntry(prevNode, currentLevel);
        final T clickNode = (T) adapter.getItem(position);
        // The field moves only when a level is entered; subscribe() reads clickNode.
        Observable.create(new ObservableOnSubscribe<List>() {
            @Override
            public void subscribe(ObservableEmitter<List> e) throws Exception {
                List<T> childNodes = getChildNodes(clickNode);
                e.onNext(childNodes);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List>() {
            @Override
            public void onSubscribe(Disposable d) {
                LoadingDialogManager.getInstance().showLoading(getContext());
            }

            @Override
            public void onNext(List list) {
                handleNodes(list);
            }

            // Example with lastLevelAddToPath false: tapping a node with children enters it, while
            // tapping one with an empty list only reports it, leaving list and path unchanged.
            // With the flag true, the empty level is entered first, then the node is reported.
            private void handleNodes(List list) {
                if (lastLevelAddToPath) {
                    currentNode = clickNode;
                    enterLevel(pathEntry, list);
                    if (list.isEmpty()) {
                        notifyNodeSelected(clickNode);
                    }
                } else {
                    if (list.isEmpty()) {
                        notifyNodeSelected(clickNode);
                    } else {
                        currentNode = clickNode;
                        enterLevel(pathEntry, list);
                    }
                }
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // A failed fetch leaves currentNode, the path and the list unchanged; only the
                // dialog is closed.
                e.printStackTrace();
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * currentNode must already be the entered node, since it is what gets appended to the
     * breadcrumb; the pushed entry is the state from before the descent.
     */
    private void enterLevel(PathEntry pathEntry, List list) {
        pathNodes.add(currentNode);
        refreshPathView();
        pathStack.push(pathEntry);
        adapter.setList(list);
    }

    private void notifyNodeSelected(T node) {
        if (nodeSelectListener != null) {
            nodeSelectListener.onNodeSelected(node);
        }
    }

    /**
     * Rebuilds the breadcrumb from scratch: nodes A, B, C render as A/B/C, with "/C" in
     * base_text_black_3 and the earlier parts in theme_secondary_text. The bar is hidden when the
     * path is empty.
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

    /**
     * Hook called after every breadcrumb refresh, both on descent and on back.
     */
    protected void onPathChanged() {
        //no op
    }

    protected int getDefaultLayout() {
        return R.layout.layout_base_level_tree_default;
    }

    /**
     * 代码模拟选择指定路径
     *
     * @param path 含末节点在内的完整路径
     */
    public void selectPath(final List<T> path) {
        // Walks the path from the current level; each node must appear in the list currently
        // shown. The first node that does not ends the walk, keeping the levels entered so far. No
        // listener is notified and no dialog is shown.
        for (T node : path) {
            if (adapter.getData().contains(node)) {
                T currentNode = this.currentNode;
                final List<T> currentLevel = new ArrayList<>(adapter.getData());
                final PathEntry pathEntry = new PathEntry(currentNode, currentLevel);
                this.currentNode = node;
                // Runs getChildNodes synchronously on the calling thread, unlike loadChildren.
                List<T> childNodes = getChildNodes(node);
                enterLevel(pathEntry, childNodes);
            } else {
                return;
            }
        }
    }

    public abstract String getNodeName(T node);

    public abstract List<T> getChildNodes(T node);

    /**
     * 设定最后一级是否加入路径
     */
    public void setLastLevelAddToPath(boolean lastLevelAddToPath) {
        this.lastLevelAddToPath = lastLevelAddToPath;
    }

    public void setOnNodeSelectListener(NodeSelectListener listener) {
        this.nodeSelectListener = listener;
    }

    /**
     * Default adapter, labelling each row with getNodeName.
     */
    private class TreeNodeAdapter extends TextNodeAdapter {
        TreeNodeAdapter(List<Object> data) {
            super(data);
        }

        @Override
        public String getItemName(Object item) {
            return getNodeName((T) item);
        }
    }


    /**
     * 记录节点路径入栈时状态
     */
    private class PathEntry {
        /**
         * node is the level's parent (null at the root), and children is the list shown at that
         * level.
         */
        private T node;
        private List<T> children;

        public PathEntry(T node, List<T> children) {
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

    /**
     * Receives the tapped node whose child list came back empty.
     */
    public interface NodeSelectListener {
        void onNodeSelected(Object node);
    }

    /**
     * Rows use item_cardview_only_name and show getItemName in tv_name.
     */
    public abstract class TextNodeAdapter extends BaseQuickAdapter {

        public TextNodeAdapter(List<Object> data) {
            this(R.layout.item_cardview_only_name, data);
        }

        private TextNodeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.tv_name, getItemName(item));
        }

        public abstract String getItemName(Object item);
    }
}
