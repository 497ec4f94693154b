/*
 * Implements a drill-down browser over a category tree that shows issue counts at each step.
 * Tapping a category opens its children, or, for a leaf, its check items; tapping a check item
 * opens an operation panel for it; tapping the breadcrumb goes back one step. Three pieces of
 * state drive the screen: categoryPath (the breadcrumb), categoryStack (the list shown before each
 * category was entered) and checkItem (the selected check item). Issue counts are queried on an io
 * thread with a clone of the shared filter and applied on the main thread. Each step is reported
 * to a CategoryTreeListener by key.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.building.R;
import cn.nordalix.building.domain.biz.IssueFilterCondition;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import app.building.helper.BuildingIssueManager;
import app.building.helper.CheckItemCache;
import app.building.helper.TaskRoleHelper;
import app.name.UserSession;
import adapter.BaseRecyclerAdapter;

public class CategoryTreeLayout extends LinearLayout {

    /**
     * Keeps one entry per category in categoryPath. Each entry is the category list the adapter
     * showed just before that category was entered. pushCategory adds to both collections, and the
     * back path removes from both, so their sizes stay equal. An empty stack therefore means the
     * top level is showing.
     */
    private Stack<List<Category>> categoryStack = new Stack<>();
    /**
     * Holds the breadcrumb from the top level down to the open category; its last element is the
     * category whose total count is shown.
     */
    private List<Category> categoryPath = new LinkedList<>();
    private TextView currentPathView;
    private LinearLayout pathRootLayout;
    private LinearLayout operationLayout;
    private TextView addIssueView;
    private ImageView infoImage;
    private ListView categoryListView;
    private CategoryAdapter categoryAdapter;
    private CheckItemAdapter checkItemAdapter;
    /**
     * Holds the in-flight count loads. Each one is disposed before a new load of the same kind
     * starts, so a result computed for an earlier list cannot be applied to the rows now showing.
     */
    private Disposable categoryDisposable;
    private Disposable checkItemDisposable;
    private Disposable totalCountDisposable;
    /**
     * A non-null value means a check item is selected: the operation panel replaces the total
     * count, the check item list is empty and the breadcrumb ends with this item's name.
     */
    private CheckItem checkItem;
    private CategoryTreeListener listener;
    private IssueFilterCondition filterCondition;
    /**
     * Holds whether the current user has the checker role on the task. setData sets it, and it
     * decides whether add-issue buttons are shown on rows and in the panel.
     */
    private boolean canAddIssue = true;
    private TextView issueTotalCountView;

    public CategoryTreeLayout(Context context) {
        super(context);
        initViews();
    }

    public CategoryTreeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CategoryTreeLayout(Context context, AttributeSet attrs, int
            defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Resets all navigation state and shows the given top-level categories. This must run before
     * any count load, because the count queries clone filterCondition. Emptying the check item
     * adapter keeps leaf items from an earlier tree off the screen.
     */
    public void setData(BuildingTask task, List<Category> categories,
                        IssueFilterCondition issueFilterCondition,
                        CategoryTreeListener categoryTreeListener) {
        listener = categoryTreeListener;
        filterCondition = issueFilterCondition;
        categoryStack.clear();
        categoryPath.clear();
        checkItem = null;
        categoryAdapter.setData(new ArrayList());
        checkItemAdapter.setData(new ArrayList());
        categoryAdapter.setData(categories);
        loadCategoryIssueCounts();
        pathRootLayout.setVisibility(View.GONE);
        // A tree with exactly one top category that has children is opened at once. post defers
        // the click until the ListView has taken the new data, and getCount is checked again
        // inside the runnable. performItemClick goes through the normal item listener, so the
        // listener also receives onCategorySelected.
        if (categories.size() == 1 && categories.get(0).getSortedChildren().size() > 0) {
            categoryListView.post(new Runnable() {
                @Override
                public void run() {
                    if (categoryListView.getCount() == 1) {
                        categoryListView.performItemClick(categoryListView, 0, 0);
                    }
                }
            });
        }
        // Reads the task id, so task must be non-null.
        canAddIssue = TaskRoleHelper.getInstance().hasCheckerRole(UserSession.getInstance().getUserId(), task.getTask_id());
    }

    /**
     * Re-queries only the total count; the rows are redrawn with the per-row counts they already
     * hold, which are not reloaded here.
     */
    public void notifyDataChanged() {
        refreshIssueCount();
        categoryAdapter.notifyDataSetChanged();
        checkItemAdapter.notifyDataSetChanged();
    }

    /**
     * Blanks the count first, so it shows nothing until the new value arrives. With a check item
     * selected it stays blank, because the operation panel occupies that space. With an empty path
     * the view is made visible but stays empty.
     */
    private void refreshIssueCount() {
        issueTotalCountView.setText("");
        if (checkItem != null) {
            return;
        }
        issueTotalCountView.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        if (categoryPath.size() > 0) {
            // The total belongs to the deepest category on the path, that is, the one currently
            // open.
            final Category category = categoryPath.get(categoryPath.size() - 1);
            // A count still loading for an earlier category is dropped, so it cannot land last.
            if (totalCountDisposable != null && !totalCountDisposable.isDisposed()) {
                totalCountDisposable.dispose();
            }
            totalCountDisposable = Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> e) throws Exception {
                    e.onSuccess(computeCategoryIssueCount(category));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            issueTotalCountView.setText(String.valueOf(integer));
                            // For example, a count of 3 gets the "exist" background and a count of
                            // 0 gets the "zero" one, the same rule the rows use.
                            if (integer > 0) {
                                issueTotalCountView.setBackgroundResource(R
                                        .drawable.building_shape_category_issue_num_exist);
                            } else {
                                issueTotalCountView.setBackgroundResource(R
                                        .drawable.building_shape_category_issue_num_zero);
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds the breadcrumb and starts the total-count refresh. For a path [A, B] with no check
     * item it shows "A" in the secondary colour and "/B" in dark. With check item C selected it
     * shows "A/B" in the secondary colour and "/C" in dark. An empty path hides the whole bar.
     */
    private void renderPath() {
        refreshIssueCount();
        if (categoryPath.size() > 0) {
            pathRootLayout.setVisibility(View.VISIBLE);

            // Cleared because every segment below is appended.
            currentPathView.setText("");
            for (int i = 0; i < categoryPath.size(); i++) {
                String pathText = categoryPath.get(i).getName();
                if (i != 0) {
                    pathText = "/" + pathText;
                }
                if (i == categoryPath.size() - 1) {
                    //最后一级：未选中检查项时使用深色
                    SpannableString ss = new SpannableString(pathText);
                    if (checkItem == null) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(getContext().getResources()
                                .getColor(R.color.base_text_black_3));
                        ss.setSpan(fcs, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        //已选中检查项时，分类使用主题次要文字颜色
                        ForegroundColorSpan fcs = new ForegroundColorSpan(getContext().getResources()
                                .getColor(R.color.theme_secondary_text));
                        ss.setSpan(fcs, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    currentPathView.append(ss);
                } else {
                    //其他层级使用主题次要文字颜色
                    SpannableString ss = new SpannableString(pathText);
                    ForegroundColorSpan fcs = new ForegroundColorSpan(getContext().getResources()
                            .getColor(R.color.theme_secondary_text));
                    ss.setSpan(fcs, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    currentPathView.append(ss);
                }
            }
            //选中了检查项时，追加检查项名称，使用深色
            if (checkItem != null) {
                SpannableString ss = new SpannableString("/" + checkItem.getName());
                ForegroundColorSpan fcs = new ForegroundColorSpan(getContext().getResources()
                        .getColor(R.color.base_text_black_3));
                ss.setSpan(fcs, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                currentPathView.append(ss);
            }
        } else {
            pathRootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the layout and creates both adapters and all click handlers; each constructor calls
     * it, so the adapters exist before setData runs.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.building_layout_category_tree, this);
        pathRootLayout = findViewById(R.id.ll_current_path_root);
        currentPathView = findViewById(R.id.tv_current_path);
        operationLayout = findViewById(R.id.ll_operation);
        infoImage = findViewById(R.id.iv_show_info);
        addIssueView = findViewById(R.id.tv_add_issue_by_check_item);
        issueTotalCountView = findViewById(R.id.tv_issue_total_count);
        categoryListView = findViewById(R.id.lv_category);
        ListView checkItemListView = findViewById(R.id.lv_check_item);
        categoryAdapter = new CategoryAdapter(getContext(), null);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forwards the click to the GrowingIO auto-track hook before the click is handled.
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                Category category = (Category) categoryAdapter.getItem(position);
                // The view moves into the category before the listener is told, so the listener
                // sees the new state.
                pushCategory(category);
                if (listener != null) {
                    listener.onCategorySelected(category.getKey());
                }
            }
        });
        // Treats a breadcrumb tap as a single step back. With a check item selected, the step
        // drops that item; otherwise it leaves the current category.
        pathRootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // Stays in the current category: its check items are reloaded from the cache and
                // the selection is cleared before renderPath, so the item name leaves the
                // breadcrumb. The return skips the stack pop, so the category list stays empty as
                // it was for this leaf.
                if (checkItem != null) {
                    //点击路径，回到当前分类的检查项列表，清除选中的检查项
                    int removeIndex = categoryPath.size() - 1;
                    Category category = categoryPath.get(removeIndex);
                    if (listener != null) {
                        listener.onCategorySelected(category.getKey());
                    }
                    checkItemAdapter.setData(CheckItemCache.getInstance().getCheckItemsByCategory(category.getKey()));
                    loadCheckItemIssueCounts();
                    checkItem = null;
                    renderPath();
                    return;
                } else {
                    // Example: for path [A, B], removeIndex is 1, the listener gets A's key, B is
                    // removed, and the pop restores the list that was showing when B was tapped.
                    // For a single-element path the listener gets onBackToRoot instead.
                    int removeIndex = categoryPath.size() - 1;
                    String parentKey = null;
                    if (removeIndex - 1 >= 0) {
                        parentKey = categoryPath.get(removeIndex - 1).getKey();
                        if (listener != null) {
                            listener.onCategorySelected(parentKey);
                        }
                    } else {
                        //回到顶级菜单
                        if (listener != null) {
                            listener.onBackToRoot();
                        }
                    }
                    checkItemAdapter.setData(new ArrayList());
                    // Removal is guarded by the stack, because an empty stack means an empty path,
                    // where removeIndex would be -1.
                    if (!categoryStack.isEmpty()) {
                        categoryPath.remove(removeIndex);
                    }
                }
                // Called after the path is shortened, so the breadcrumb and total count describe
                // the parent category.
                renderPath();
                if (!categoryStack.isEmpty()) {
                    categoryAdapter.setData(categoryStack.pop());
                    loadCategoryIssueCounts();
                }
            }
        });
        checkItemAdapter = new CheckItemAdapter(getContext(), null);
        checkItemListView.setAdapter(checkItemAdapter);
        checkItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                // Stored before renderPath so the breadcrumb can append the item name. The list is
                // then emptied and the panel is bound to this item.
                checkItem = (CheckItem) checkItemAdapter.getItem(position);

                if (listener != null) {
                    listener.onCheckItemSelected(checkItem.getKey());
                }
                renderPath();

                checkItemAdapter.setData(new ArrayList());

                bindOperationPanel();
            }
        });
    }

    /**
     * Opens a category. The path grows first, so renderPath and the total count reflect the new
     * category. The adapter's current list is pushed so the back path can restore it. A category
     * with children replaces the list with them; a leaf empties the category list and shows its
     * check items from CheckItemCache instead.
     */
    private void pushCategory(Category category) {
        categoryPath.add(category);
        renderPath();

        categoryStack.push(categoryAdapter.getData());
        List<Category> children = category.getSortedChildren();
        if (!children.isEmpty()) {
            categoryAdapter.setData(children);
            loadCategoryIssueCounts();
        } else {
            categoryAdapter.setData(new ArrayList());
            List<CheckItem> checkItems = CheckItemCache.getInstance().getCheckItemsByCategory(category.getKey());
            checkItemAdapter.setData(checkItems);
            loadCheckItemIssueCounts();
        }
    }

    /**
     * Lists categories with a per-row issue count. issueCounts is parallel to the rows by position
     * and filled asynchronously; a row past its end shows a blank count until the load arrives.
     */
    private class CategoryAdapter extends BaseRecyclerAdapter {

        private List<Integer> issueCounts = new ArrayList<>();

        public CategoryAdapter(Context context, List<Category> mList) {
            super(context, mList);
        }

        @Override
        public int getLayoutId() {
            return R.layout.building_item_cardview_category_list;
        }

        @Override
        public View bindView(int position, View convertView,
                                 ViewHolder holder) {
            TextView name = (TextView) holder.getView(R.id.tv_name);
            TextView issueCountView = (TextView) holder.getView(R.id.tv_issue_count);
            Category item = (Category) getItem(position);
            name.setText(item.getName());
            if (issueCounts.size() > position) {
                int count = issueCounts.get(position);
                issueCountView.setText(String.valueOf(count));
                if (count > 0) {
                    issueCountView.setBackgroundResource(R
                            .drawable.building_shape_category_issue_num_exist);
                } else {
                    issueCountView.setBackgroundResource(R
                            .drawable.building_shape_category_issue_num_zero);
                }
            } else {
                issueCountView.setText("");
            }
            return convertView;
        }

        @Override
        public void setData(List mList) {
            // Clears old counts so they are never drawn against rows of a new list.
            issueCounts.clear();
            super.setData(mList);
        }

        /**
         * Appends rather than replaces. This relies on setData having cleared the list and on the
         * previous load having been disposed; otherwise counts would shift to the wrong rows.
         */
        public void addIssueCounts(List<Integer> issueCounts) {
            this.issueCounts.addAll(issueCounts);
            notifyDataSetChanged();
        }

        /**
         * Exposes the base adapter's data list. pushCategory saves it on the stack, and the count
         * load iterates it.
         */
        @Override
        public List getData() {
            return data;
        }
    }

    /**
     * Lists check items with a per-row count, an info button on every row, and an add-issue button
     * only when canAddIssue is true.
     */
    private class CheckItemAdapter extends BaseRecyclerAdapter {

        private List<Integer> issueCounts = new ArrayList<>();

        public CheckItemAdapter(Context context, List<CheckItem> mList) {
            super(context, mList);
        }

        @Override
        public int getLayoutId() {
            return R.layout.building_item_cardview_check_item_list;
        }

        @Override
        public View bindView(int position, View convertView,
                                 ViewHolder holder) {
            TextView name = (TextView) holder.getView(R.id.tv_name);
            ImageView iShowInfo = (ImageView) holder.getView(R.id.iv_show_info);
            TextView addIssueByCheckItem = (TextView) holder.getView(R.id
                    .tv_add_issue_by_check_item);
            TextView issueCountView = (TextView) holder.getView(R.id.tv_issue_count);
            // This local shadows the layout's checkItem field, so the row buttons report this
            // row's item, not the selected one.
            final CheckItem checkItem = (CheckItem) getItem(position);
            name.setText(checkItem.getName());
            if (issueCounts.size() > position) {
                int count = issueCounts.get(position);
                issueCountView.setText(String.valueOf(count));
                if (count > 0) {
                    issueCountView.setBackgroundResource(R.drawable.building_shape_category_issue_num_exist);
                } else {
                    issueCountView.setBackgroundResource(R.drawable.building_shape_category_issue_num_zero);
                }
            } else {
                issueCountView.setText("");
            }
            // The info icon is always the gray one here, whether or not the item has a
            // description, unlike the operation panel.
            iShowInfo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_base_information_gray));
            iShowInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    if (listener != null) {
                        listener.onShowInfo(checkItem.getKey());
                    }
                }
            });
            if (canAddIssue) {
                addIssueByCheckItem.setVisibility(VISIBLE);
                addIssueByCheckItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewClickInjector.viewOnClick(this, v);
                        if (listener != null) {
                            listener.onAddIssueByCheckItem(checkItem.getKey());
                        }
                    }
                });
            } else {
                addIssueByCheckItem.setVisibility(GONE);
            }
            return convertView;
        }

        @Override
        public void setData(List mList) {
            issueCounts.clear();
            super.setData(mList);
        }

        /**
         * Replaces the counts wholesale, so a repeated load cannot double them.
         */
        public void setIssueCounts(List<Integer> issueCounts) {
            this.issueCounts.clear();
            this.issueCounts.addAll(issueCounts);
            notifyDataSetChanged();
        }
    }

    /**
     * Counts the issues that match the shared filter narrowed to one category key; it runs on the
     * io thread. The clone leaves filterCondition unchanged for the other queries.
     */
    private int computeCategoryIssueCount(Category category) {
        IssueFilterCondition cloneCondition = filterCondition.clone();
        cloneCondition.setCategoryKeyInPath(category.getKey());
        List<?> issues = BuildingIssueManager.getInstance()
                .queryIssues(cloneCondition);
        return issues.size();
    }

    /**
     * Works like the category count, but narrows the filter to one check item key.
     */
    private int computeCheckItemIssueCount(CheckItem checkItem) {
        IssueFilterCondition cloneCondition = filterCondition.clone();
        cloneCondition.setCheckItemKey(checkItem.getKey());
        List<?> issues = BuildingIssueManager.getInstance()
                .queryIssues(cloneCondition);
        return issues.size();
    }

    /**
     * Swaps the total count for the operation panel of the selected check item. The info button is
     * active only when the item has a description; otherwise it shows the negative icon and has no
     * click handler.
     */
    private void bindOperationPanel() {
        if (checkItem == null) {
            return;
        }
        operationLayout.setVisibility(VISIBLE);
        issueTotalCountView.setVisibility(GONE);
        if (!TextUtils.isEmpty(checkItem.getDesc())) {
            infoImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_base_information_gray));
            infoImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    if (listener != null) {
                        listener.onShowInfo(checkItem.getKey());
                    }
                }
            });
        } else {
            infoImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_informationn_negative));
            infoImage.setOnClickListener(null);
        }
        if (canAddIssue) {
            addIssueView.setVisibility(VISIBLE);
            addIssueView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    // Checks checkItem again at click time, because the breadcrumb may have
                    // cleared the selection since the panel was bound.
                    if (listener != null && checkItem != null) {
                        listener.onAddIssueByCheckItem(checkItem.getKey());
                    }
                }
            });
        } else {
            addIssueView.setVisibility(GONE);
        }
    }

    /**
     * Computes one count per row of the current category list and delivers them together on the
     * main thread.
     */
    private void loadCategoryIssueCounts() {
        if (categoryDisposable != null && !categoryDisposable.isDisposed()) {
            categoryDisposable.dispose();
        }

        categoryDisposable = Single.create(new SingleOnSubscribe<List<Integer>>() {
            @Override
            public void subscribe(SingleEmitter<List<Integer>> e) throws Exception {
                List<Integer> issueCounts = new ArrayList<>();
                // Reads the adapter's list inside subscribe, so the counts follow the rows present
                // when the io task runs, in row order.
                List<Category> currentCategories = categoryAdapter.getData();
                for (Category category : currentCategories) {
                    issueCounts.add(computeCategoryIssueCount(category));
                }
                e.onSuccess(issueCounts);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Integer>>() {
                    @Override
                    public void accept(List<Integer> integers) throws Exception {
                        categoryAdapter.addIssueCounts(integers);
                    }
                });
    }

    /**
     * Works like the category load but for the check item list; the result replaces the adapter's
     * counts.
     */
    private void loadCheckItemIssueCounts() {
        if (checkItemDisposable != null && !checkItemDisposable.isDisposed()) {
            checkItemDisposable.dispose();
        }
        checkItemDisposable = Single.create(new SingleOnSubscribe<List<Integer>>() {
            @Override
            public void subscribe(SingleEmitter<List<Integer>> e) throws Exception {
                List<Integer> issueCounts = new ArrayList<>();
                List<CheckItem> currentCheckItems = checkItemAdapter.getData();
                for (CheckItem checkItem : currentCheckItems) {
                    issueCounts.add(computeCheckItemIssueCount(checkItem));
                }
                e.onSuccess(issueCounts);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Integer>>() {
                    @Override
                    public void accept(List<Integer> integers) throws Exception {
                        checkItemAdapter.setIssueCounts(integers);
                    }
                });
    }

    /**
     * Receives the navigation events as keys: a category was entered, a check item was chosen, the
     * top level was restored, or an add-issue or info action was tapped.
     */
    public interface CategoryTreeListener {

        void onCategorySelected(String categoryKey);

        void onCheckItemSelected(String checkItemKey);

        void onBackToRoot();

        void onAddIssueByCheckItem(String checkItemKey);

        void onShowInfo(String key);
    }
}
