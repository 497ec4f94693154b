/*
 * Shows a drill-down list of inspection categories that ends in check items, with a clickable
 * breadcrumb path and issue-count badges. setData loads the root categories and the add-issue
 * permission. Tapping a category calls enterCategory, which saves the shown list on categoryStack
 * and then shows either the child categories or, for a leaf, its check items. Tapping the
 * breadcrumb goes back one level. categoryStack, selectedCategories and selectedCheckItem hold the
 * navigation state, and refreshPath redraws the breadcrumb from them. Counts are computed on the
 * RxJava io scheduler and applied on the main thread, and each navigation step is reported to the
 * CategoryTreeListener.
 */
package cn.nordalix.house.widget;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.house.helper.CheckItemService2;
import app.house.helper.IssueDataHelper;
import app.house.helper.TaskRolePermission;
import app.name.UserSession;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.condition.IssueFilterCondition;
import cn.nordalix.util.common.ListUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CategoryTreeLayout extends LinearLayout {

    /**
     * Breadcrumb row, hidden while no category is selected. Clicking it steps back one level.
     */
    private LinearLayout currentPathRoot;
    private TextView currentPathView;
    /**
     * Info and add-issue buttons for the selected check item. updateOperationViews shows this in
     * place of issueTotalCountView, and refreshTotalCount swaps them back.
     */
    private LinearLayout operationLayout;
    private ImageView infoImage;
    private ImageView addIssueImage;
    private TextView issueTotalCountView;

    private RecyclerView categoryRecyclerView;
    /**
     * Shows the category list of the current level. At a leaf it is emptied and checkItemAdapter
     * takes over.
     */
    private CategoryAdapter categoryAdapter;

    /**
     * Filled only at a leaf category. It is emptied when a check item is tapped, and the
     * breadcrumb then ends with that item's name.
     */
    private CheckItemAdapter checkItemAdapter;

    /**
     * One pending count job each for category rows, check item rows and the total. Each new
     * request disposes the pending job of its kind, so a stale result is not applied over a newer
     * one.
     */
    private Disposable categoryCountDisposable;
    private Disposable checkItemCountDisposable;
    private Disposable totalCountDisposable;

    private CategoryTreeListener listener;
    /**
     * Category lists of the levels above the current one. Each push in enterCategory pairs with an
     * add to selectedCategories, and each pop in the back click pairs with a removal, so both grow
     * and shrink together.
     */
    private Stack<List<Category>> categoryStack = new Stack<>();
    /**
     * Path from the root down to the current category. The last entry is the category whose
     * children or check items are on screen.
     */
    private List<Category> selectedCategories = new LinkedList<>();
    /**
     * Non-null once a check item was tapped. While it is set, refreshTotalCount, refreshPath and
     * the breadcrumb click all take their check-item branch.
     */
    private CheckItem selectedCheckItem;

    /**
     * Base filter for every count query. countIssuesInCategory narrows a clone, so this shared
     * instance stays unchanged.
     */
    private IssueFilterCondition filterCondition;

    /**
     * Starts true and is replaced by the task admin check in setData. It is read when operation
     * views and check item rows are next bound.
     */
    private boolean canAddIssue = true;

    /**
     * Every constructor runs initViews, so views and adapters exist before setData or refresh is
     * called.
     */
    public CategoryTreeLayout(Context context) {
        super(context);
        initViews();
    }

    public CategoryTreeLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initViews();
    }

    public CategoryTreeLayout(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        initViews();
    }

    /**
     * Restarts the total count for the deepest selected category and the counts of whichever list
     * currently has rows. The counting reads filterCondition, so setData must have run first.
     */
    public void refresh() {
        refreshTotalCount();

        if (!ListUtil.isEmpty(categoryAdapter.getData())) {
            refreshCategoryCounts();
        }
        if (!ListUtil.isEmpty(checkItemAdapter.getData())) {
            refreshCheckItemCounts();
        }
    }

    /**
     * Resets all navigation state and shows categoryList as the root level. The list is copied
     * into the adapter. No category counts are requested here; a later refresh call starts them.
     */
    public void setData(HouseTask houseTask, List<Category> categoryList
            , IssueFilterCondition filterCondition, CategoryTreeListener listener) {
        this.listener = listener;
        this.filterCondition = filterCondition;

        categoryStack.clear();
        selectedCategories.clear();
        selectedCheckItem = null;

        categoryAdapter.getData().clear();
        categoryAdapter.notifyDataSetChanged();
        // Clears check items left from a previous leaf, which would otherwise stay under the new
        // root list.
        checkItemAdapter.getData().clear();
        checkItemAdapter.notifyDataSetChanged();

        categoryAdapter.setList(new ArrayList<>(categoryList));
        // Hidden because selectedCategories was just cleared.
        currentPathRoot.setVisibility(View.GONE);
        // A single root category with children is entered automatically
        if (categoryList.size() == 1 && categoryList.get(0).getSortedChildren().size() > 0) {
            // Posted so the click runs after the RecyclerView has laid out the new row; before
            // layout, findViewHolderForAdapterPosition can return null. The click goes through the
            // category item listener, so enterCategory and onCategorySelected run as for a user
            // tap. The size check skips it if the list changed before the post ran.
            categoryRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (categoryAdapter.getData().size() == 1) {
                        RecyclerView.ViewHolder viewHolder = categoryRecyclerView.findViewHolderForAdapterPosition(0);
                        if (viewHolder != null) {
                            viewHolder.itemView.performClick();
                        }
                    }
                }
            });
        }

        // Only task admins get the add-issue buttons. The check item list is empty at this point,
        // so every row bound later sees the new value.
        boolean isTaskAdmin =
                TaskRolePermission.getInstance().isTaskAdmin(
                        UserSession.getInstance().getUserId(), houseTask.getTask_id()
                );
        canAddIssue = isTaskAdmin;
    }

    /**
     * Inflates the layout into this LinearLayout, creates both adapters and wires the category
     * tap, breadcrumb back click and check item tap.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.house_layout_category_tree, this);

        currentPathRoot = (LinearLayout) findViewById(R.id.ll_current_path_root);
        currentPathView = (TextView) findViewById(R.id.tv_current_path);
        operationLayout = (LinearLayout) findViewById(R.id.ll_operation);
        infoImage = (ImageView) findViewById(R.id.iv_show_info);
        addIssueImage = (ImageView) findViewById(R.id.iv_add_issue_by_check_item);
        issueTotalCountView = (TextView) findViewById(R.id.tv_issue_total_count);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.rv_category);
        RecyclerView checkItemRecyclerView = (RecyclerView) findViewById(R.id.rv_check_item);

        categoryAdapter = new CategoryAdapter(null);
        categoryRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryRecyclerView.setAdapter(categoryAdapter);
        // Local state changes before the listener is told, so a listener that reads this layout
        // already sees the new level.
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Category category = (Category) categoryAdapter.getItem(i);
                enterCategory(category);
                if (listener != null) {
                    listener.onCategorySelected(category.getKey());
                }
            }
        });
        currentPathRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // Back from a selected check item. The leaf category is still the last entry in
                // selectedCategories, so its check item list is reloaded and categoryStack is left
                // untouched.
                if (selectedCheckItem != null) {
                    int currentCategoryPos = selectedCategories.size() - 1;
                    Category selectedCategory = selectedCategories.get(currentCategoryPos);
                    if (listener != null) {
                        listener.onCategorySelected(selectedCategory.getKey());
                    }
                    // The check item list is reloaded from CheckItemService2 because tapping an
                    // item emptied it.
                    checkItemAdapter.setList(
                            new ArrayList<>(
                                    CheckItemService2.getInstance().listItemsByCategory(selectedCategory.getKey())));
                    refreshCheckItemCounts();
                    // Cleared before refreshPath so the breadcrumb drops the item and
                    // refreshTotalCount switches back from the operation buttons to the total
                    // badge.
                    selectedCheckItem = null;
                    refreshPath();
                } else {
                    // Back from a category level: the listener hears about the parent, or gets
                    // onRootSelected from the top category. For example, path A/B/C gives
                    // currentCategoryPos 2, so B is reported. C is removed, and the popped list is
                    // B's children, where C was tapped.
                    int currentCategoryPos = selectedCategories.size() - 1;
                    int newSelectionPos = currentCategoryPos - 1;
                    if (newSelectionPos >= 0) {
                        String selectedCategoryKey = selectedCategories.get(newSelectionPos).getKey();
                        if (listener != null) {
                            listener.onCategorySelected(selectedCategoryKey);
                        }
                    } else {
                        if (listener != null) {
                            listener.onRootSelected();
                        }
                    }
                    // Going up always leaves a leaf, so any check items are cleared.
                    checkItemAdapter.getData().clear();
                    checkItemAdapter.notifyDataSetChanged();
                    // The stack guard keeps this removal paired with the pop below.
                    if (!categoryStack.isEmpty()) {
                        selectedCategories.remove(currentCategoryPos);
                    }
                    refreshPath();
                    if (!categoryStack.isEmpty()) {
                        List<Category> category = categoryStack.pop();
                        categoryAdapter.setList(new ArrayList<>(category));
                        // setList emptied the counts, so they are requested again for the restored
                        // list.
                        refreshCategoryCounts();
                    }
                }
            }
        });

        checkItemAdapter = new CheckItemAdapter(null);
        checkItemRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        checkItemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        checkItemRecyclerView.setAdapter(checkItemAdapter);
        // Selecting a check item hides the item list and shows the operation bar for that item.
        // refreshPath runs after the field is set, so the item appears in the breadcrumb and
        // refreshTotalCount leaves the total hidden.
        checkItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                selectedCheckItem = (CheckItem) checkItemAdapter.getItem(i);
                if (listener != null) {
                    listener.onCheckItemSelected(selectedCheckItem.getKey());
                }
                refreshPath();
                checkItemAdapter.getData().clear();
                checkItemAdapter.notifyDataSetChanged();
                updateOperationViews();
            }
        });
    }

    /**
     * Records the category in the path and saves a copy of the shown list for the back click; the
     * copy is needed because setList replaces the adapter data. It then shows the children with
     * fresh counts or, for a leaf, the check items from CheckItemService2. refreshPath runs first,
     * so the total count targets this category.
     */
    private void enterCategory(Category category) {
        selectedCategories.add(category);
        refreshPath();

        categoryStack.push(new ArrayList<>(categoryAdapter.getData()));
        List<Category> children = category.getSortedChildren();
        if (!children.isEmpty()) {
            categoryAdapter.setList(new ArrayList<>(children));
            refreshCategoryCounts();
        } else {
            // A leaf shows no category rows and fills the check item list instead.
            categoryAdapter.getData().clear();
            categoryAdapter.notifyDataSetChanged();
            List<CheckItem> checkItems =
                    CheckItemService2.getInstance().listItemsByCategory(category.getKey());
            checkItemAdapter.setList(new ArrayList<>(checkItems));
            refreshCheckItemCounts();
        }
    }

    /**
     * Does nothing without a selected check item. The info button is active only when the item has
     * a description; otherwise it gets the negative icon and its listener is removed.
     */
    private void updateOperationViews() {
        if (selectedCheckItem == null) {
            return;
        }
        operationLayout.setVisibility(View.VISIBLE);
        issueTotalCountView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(selectedCheckItem.getDesc())) {
            infoImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.house_ic_info));
            infoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewClickInjector.viewOnClick(this, view);
                    if (listener != null) {
                        listener.onInfoClick(selectedCheckItem.getKey());
                    }
                }
            });
        } else {
            infoImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_informationn_negative));
            infoImage.setOnClickListener(null);
        }

        // The add-issue click reads selectedCheckItem when clicked, so it reports whichever item
        // is selected then.
        if (canAddIssue) {
            addIssueImage.setVisibility(View.VISIBLE);
            addIssueImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewClickInjector.viewOnClick(this, view);
                    if (listener != null && selectedCheckItem != null) {
                        listener.onAddIssueClick(selectedCheckItem.getKey());
                    }
                }
            });
        } else {
            addIssueImage.setVisibility(View.GONE);
        }
    }

    /**
     * Category rows with an issue badge. counts is indexed by adapter position and arrives
     * asynchronously, so rows bind with a blank badge until setCounts runs.
     */
    private static class CategoryAdapter extends BaseQuickAdapter {
        private List<Integer> counts = new ArrayList<>();

        public CategoryAdapter(List<Category> data) {
            super(R.layout.house_item_category_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindCategory(helper, (Category) item);
        }

        /**
         * Replacing the rows empties counts because old counts belong to old positions. Any row
         * whose position is beyond counts shows a blank badge until setCounts supplies new values.
         */
        @Override
        public void setList(Collection newData) {
            super.setList(newData);
            counts.clear();
        }

        protected void bindCategory(BaseViewHolder helper, Category category) {
            TextView nameView = helper.getView(R.id.tv_name);
            TextView issueCountView = helper.getView(R.id.tv_issue_count);

            // With counts [3, 0], position 0 shows 3 on the non-zero background, position 1 shows
            // 0 on the zero background, and position 2 stays blank.
            int index = helper.getAdapterPosition();
            nameView.setText(category.getName());
            if (counts.size() > index) {
                int count = counts.get(index);
                issueCountView.setText(String.valueOf(count));

                if (count > 0) {
                    issueCountView.setBackgroundResource(R.drawable.house_shape_category_issue_num_exist);
                } else {
                    issueCountView.setBackgroundResource(R.drawable.house_shape_category_issue_num_zero);
                }
            } else {
                issueCountView.setText("");
            }
        }

        /**
         * Copies the given counts and rebinds all rows so the badges update.
         */
        public void setCounts(List<Integer> counts) {
            this.counts.clear();
            this.counts.addAll(counts);
            notifyDataSetChanged();
        }
    }

    /**
     * Not static because bindCheckItem reads listener and canAddIssue from the enclosing layout.
     */
    private class CheckItemAdapter extends BaseQuickAdapter {
        private List<Integer> counts = new ArrayList<>();

        public CheckItemAdapter(List<CheckItem> data) {
            super(R.layout.house_item_check_item_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindCheckItem(helper, (CheckItem) item);
        }

        /**
         * Same position-indexed counts rule as CategoryAdapter.setList.
         */
        @Override
        public void setList(Collection newData) {
            super.setList(newData);
            counts.clear();
        }

        /**
         * Each row's info and add-issue listeners capture that row's checkItem, so tapping them
         * reports the item's key without selecting it. Unlike the operation bar, the row's info
         * button is always active, whatever the description.
         */
        protected void bindCheckItem(BaseViewHolder helper, CheckItem checkItem) {
            TextView nameView = helper.getView(R.id.tv_name);
            ImageView infoImage = helper.getView(R.id.iv_show_info);
            ImageView addIssueImage = helper.getView(R.id.iv_add_issue_by_check_item);
            TextView issueCountView = helper.getView(R.id.tv_issue_count);

            nameView.setText(checkItem.getName());

            int index = helper.getAdapterPosition();
            if (counts.size() > index) {
                int count = counts.get(index);
                issueCountView.setText(String.valueOf(count));
                if (count > 0) {
                    issueCountView.setBackgroundResource(R.drawable.house_shape_category_issue_num_exist);
                } else {
                    issueCountView.setBackgroundResource(R.drawable.house_shape_category_issue_num_zero);
                }
            } else {
                issueCountView.setText("");
            }
            infoImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.house_ic_info));
            infoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewClickInjector.viewOnClick(this, view);
                    if (listener != null) {
                        listener.onInfoClick(checkItem.getKey());
                    }
                }
            });

            if (canAddIssue) {
                addIssueImage.setVisibility(View.VISIBLE);
                addIssueImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewClickInjector.viewOnClick(this, view);
                        if (listener != null) {
                            listener.onAddIssueClick(checkItem.getKey());
                        }
                    }
                });
            } else {
                addIssueImage.setVisibility(View.GONE);
            }
        }

        /**
         * Copies the given counts and rebinds all rows so the badges update.
         */
        public void setCounts(List<Integer> counts) {
            this.counts.clear();
            this.counts.addAll(counts);
            notifyDataSetChanged();
        }
    }

    /**
     * Restarts the total count, then rebuilds the breadcrumb from selectedCategories and
     * selectedCheckItem. The last segment is drawn in base_text_black_3 and earlier ones in
     * theme_secondary_text. With a check item selected, the item becomes the dark last segment.
     * For example, categories A and B with item X render "A/B/X" with only "/X" dark.
     */
    private void refreshPath() {
        refreshTotalCount();

        if (selectedCategories.size() > 0) {
            currentPathRoot.setVisibility(View.VISIBLE);
            // Emptied because the segments are appended below.
            currentPathView.setText("");

            for (int i = 0; i < selectedCategories.size(); i++) {
                Category category = selectedCategories.get(i);
                String itemName = category.getName();
                // Every segment except the first gets a leading slash.
                if (i != 0) {
                    itemName = "/" + itemName;
                }
                if (i == selectedCategories.size() - 1) {
                    SpannableString spannableString = new SpannableString(itemName);
                    if (selectedCheckItem == null) {
                        spannableString.setSpan(
                                new ForegroundColorSpan(getContext().getResources().getColor(R.color.base_text_black_3)),
                                0,
                                spannableString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    } else {
                        spannableString.setSpan(
                                new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_secondary_text)),
                                0,
                                spannableString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                    currentPathView.append(spannableString);
                } else {
                    SpannableString spannableString = new SpannableString(itemName);
                    spannableString.setSpan(
                            new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_secondary_text)),
                            0,
                            spannableString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    currentPathView.append(spannableString);
                }
            }
            if (selectedCheckItem != null) {
                SpannableString spannableString = new SpannableString("/" + selectedCheckItem.getName());
                spannableString.setSpan(
                        new ForegroundColorSpan(getContext().getResources().getColor(R.color.base_text_black_3)),
                        0,
                        spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                currentPathView.append(spannableString);
            }
        } else {
            currentPathRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Counts issues for each shown category row off the main thread and hands the result to the
     * adapter. Index i of the result belongs to row i of the copied list.
     */
    private void refreshCategoryCounts() {
        if (categoryCountDisposable != null && !categoryCountDisposable.isDisposed()) {
            categoryCountDisposable.dispose();
        }
        // Copied so the background loop counts a fixed set of rows even if the adapter list
        // changes meanwhile.
        final List<Category> categories = new ArrayList<>(categoryAdapter.getData());
        categoryCountDisposable =
                Single.create(new SingleOnSubscribe<List<Integer>>() {
                    @Override
                    public void subscribe(SingleEmitter<List<Integer>> e) {
                        // Runs on the io scheduler over a copy of the adapter's list taken when the
                        // count is requested; results are applied on the main thread.
                        e.onSuccess(countCategoryIssues(categories));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Integer>>() {
                    @Override
                    public void accept(List<Integer> counts) {
                        categoryAdapter.setCounts(counts);
                    }
                });
    }

    /**
     * Same pattern as refreshCategoryCounts, applied to the check item rows.
     */
    private void refreshCheckItemCounts() {
        if (checkItemCountDisposable != null && !checkItemCountDisposable.isDisposed()) {
            checkItemCountDisposable.dispose();
        }
        final List<CheckItem> checkItems = new ArrayList<>(checkItemAdapter.getData());
        checkItemCountDisposable =
                Single.create(new SingleOnSubscribe<List<Integer>>() {
                    @Override
                    public void subscribe(SingleEmitter<List<Integer>> e) {
                        e.onSuccess(countCheckItemIssues(checkItems));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Integer>>() {
                    @Override
                    public void accept(List<Integer> counts) {
                        checkItemAdapter.setCounts(counts);
                    }
                });
    }

    /**
     * Runs on the io scheduler. It clones the filter so setting the category key does not change
     * filterCondition, and returns how many issues the query matched.
     */
    private int countIssuesInCategory(Category category) {
        IssueFilterCondition f = filterCondition.clone();
        f.setCategoryKeyInPath(category.getKey());
        List<HouseIssue> houseIssueList = IssueDataHelper.getInstance().queryIssues(f);
        return houseIssueList.size();
    }

    /**
     * Loads issue paths for the filter once, then for each category counts the issues whose path
     * contains "/key/". The slashes match whole segments: key 12 matches "/5/12/" but not
     * "/5/123/". A null key or path counts as no match, and the result keeps the input order.
     */
    private List<Integer> countCategoryIssues(List<Category> categoryList) {
        List<Integer> list = new ArrayList<>();
        List<HouseIssue> houseIssueList = IssueDataHelper.getInstance().listCategoryAndCheckItemPaths(filterCondition);

        for (Category category : categoryList) {
            int count = 0;
            for (HouseIssue houseIssue : houseIssueList) {
                if (houseIssue.getCategory_path_and_key() != null && category.getKey() != null &&
                        houseIssue.getCategory_path_and_key().contains("/" + category.getKey() + "/")) {
                    count++;
                }
            }
            list.add(count);
        }
        return list;
    }

    /**
     * Loads issue check item keys for the filter once, then counts exact key matches per item,
     * with null keys never matching. The result has one entry per input item, in the same order.
     */
    private List<Integer> countCheckItemIssues(List<CheckItem> checkItemList) {
        List<Integer> list = new ArrayList<>();
        List<HouseIssue> houseIssueList = IssueDataHelper.getInstance().listCheckItemKeys(filterCondition);
        for (CheckItem checkItem : checkItemList) {
            int count = 0;
            for (HouseIssue houseIssue : houseIssueList) {
                if (houseIssue.getCheck_item_key() != null && checkItem.getKey() != null &&
                        houseIssue.getCheck_item_key().equals(checkItem.getKey())) {
                    count++;
                }
            }
            list.add(count);
        }
        return list;
    }

    /**
     * Fills the total badge with the issue count of the deepest selected category. With a check
     * item selected it only blanks the text and leaves visibility to updateOperationViews. With no
     * category selected, the badge is shown but stays blank.
     */
    private void refreshTotalCount() {
        issueTotalCountView.setText("");

        if (selectedCheckItem != null) {
            return;
        }

        issueTotalCountView.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);

        if (selectedCategories.size() > 0) {
            final Category category = selectedCategories.get(selectedCategories.size() - 1);
            // A count still loading for an earlier category is dropped, so it cannot land last.
            if (totalCountDisposable != null && !totalCountDisposable.isDisposed()) {
                totalCountDisposable.dispose();
            }
            totalCountDisposable = Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> e) {
                    e.onSuccess(countIssuesInCategory(category));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer count) {
                    issueTotalCountView.setText(String.valueOf(count));
                    if (count > 0) {
                        issueTotalCountView.setBackgroundResource(R.drawable.house_shape_category_issue_num_exist);
                    } else {
                        issueTotalCountView.setBackgroundResource(R.drawable.house_shape_category_issue_num_zero);
                    }
                }
            });
        }
    }

    /**
     * Callbacks for navigation and actions, all called from click handlers on the main thread.
     * onRootSelected fires when the back click leaves the top category.
     */
    public interface CategoryTreeListener {
        void onInfoClick(String checkItemKey);

        void onAddIssueClick(String checkItemKey);

        void onCategorySelected(String categoryKey);

        void onCheckItemSelected(String checkItemKey);

        void onRootSelected();
    }
}
