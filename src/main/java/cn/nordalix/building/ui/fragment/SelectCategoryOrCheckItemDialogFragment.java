/*
 * Lets the user drill down the task project's category tree and pick either a category with no
 * children and no check items, or a check item; the choice goes to CategoryOrCheckItemListener and
 * the dialog closes. The list shows one level at a time. Each drill-down pushes the tapped
 * position onto positionStack, and the back button pops it and replays the remaining positions
 * from rootCategories to rebuild the parent level and its title. At the top level, when
 * recentIssuesEnabled is set, recent issues are fetched off the main thread and shown as adapter
 * headers: a collapsible "latest" header, one row per issue, and an "all" label. Any row tap
 * removes these headers, and they are restored when back returns to the top level.
 */
package cn.nordalix.building.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordalix.bizbase.login.LoginInfo;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.service.UserSettingService;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.service.BuildingIssueService;
import app.building.helper.CategoryCache;
import app.building.helper.CheckItemCache;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.building.ui.adapter.CheckItemNodeAdapter;
import cn.nordalix.util.common.ListUtil;
import logging.Logger;
import widget.dialog.LoadingDialogManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择的分类或检查项的对话框
 */

@SuppressLint("ValidFragment")
public class SelectCategoryOrCheckItemDialogFragment extends DialogFragment {
    private CheckItemNodeAdapter adapter;
    private CategoryOrCheckItemListener listener;
    /**
     * Row positions tapped at each level, from the top down. Its size is the current depth, and
     * [2, 0] means child 0 of top-level entry 2.
     */
    private LinkedList<Integer> positionStack = new LinkedList<>();
    private TextView titleView;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private AlertDialog dialog;
    private List<Category> rootCategories;

    private List<BuildingIssue> recentIssues;
    /**
     * One header row per recent issue, reused each time the headers are re-added.
     */
    private List<View> recentIssueViews;
    /**
     * Whether the issue rows are shown under the latest header. It flips only after
     * UserSettingService accepts the new value.
     */
    private boolean expanded;

    private View latestHeaderView;
    private View allHeaderView;
    private boolean recentIssuesEnabled;
    private BuildingTask task;


    public interface CategoryOrCheckItemListener {
        void onCategorySelected(Category category);

        void onCheckItemSelected(CheckItem checkItem);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.building_fragment_select_check_item_list, null);
        backButton = (ImageView) contentView.findViewById(R.id.iv_check_item_back);
        titleView = (TextView) contentView.findViewById(R.id.tv_check_item_title);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rc_check_item_or_check_standard);

        // Reads the task's project id, so task must be set before the dialog is created.
        rootCategories = CategoryCache.getInstance().getRootCategories(Long.valueOf(task.getProject_id()), task);
        // a single root category is skipped and its children are shown directly
        if (rootCategories.size() == 1) {
            rootCategories = rootCategories.get(0).getSortedChildren();
        }
        adapter = new CheckItemNodeAdapter(buildCategoryNodes(rootCategories));
        recyclerView.setAdapter(adapter);

        // Either sets up the list straight away, or starts the fetch, which sets it up when it
        // completes.
        loadRecentIssues();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping before the replay makes the loop walk to the parent of the level being
                // left. For example, [2, 1] becomes [2], so the title is the name of top-level
                // entry 2 and the rows are its children. If the stack becomes empty, the top level
                // returns along with its headers.
                if (!positionStack.isEmpty()) {
                    positionStack.removeLast();
                    if(positionStack.isEmpty()) {
                        loadRecentIssues();
                    }

                    Category category = null;
                    List<Category> nodes = rootCategories;
                    for (int i = 0; i < positionStack.size(); i++) {
                        int position = positionStack.get(i);
                        category = nodes.get(position);
                        nodes = category.getSortedChildren();
                    }

                    if (category != null) { // set parent name to title view
                        titleView.setText(category.getName());
                    } else { // reset to initial state
                        backButton.setVisibility(View.INVISIBLE);
                        titleView.setText("");
                    }

                    adapter.setNewData(buildCategoryNodes(nodes));
                } else { // reset to category root node
                    // With nothing on the stack, back just redraws the top level.
                    adapter.setNewData(buildCategoryNodes(rootCategories));
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(null);
        builder.setView(contentView);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Kept in a field so the row and header click handlers can close the dialog after
        // reporting a choice.
        dialog = builder.create();
        return dialog;
    }

    private void loadRecentIssues() {
        if(!recentIssuesEnabled) {
            initRecyclerView();
            return;
        }
        // Issues are fetched only while none are held. Later returns to the top level only re-add
        // the existing header views.
        if (ListUtil.isEmpty(recentIssues)) {
            LoadingDialogManager.getInstance().showLoading(getContext());
            Single.create(new SingleOnSubscribe<List<BuildingIssue>>() {
                @Override
                public void subscribe(SingleEmitter<List<BuildingIssue>> emitter) throws Exception {
                    // Asks for at most 5 recent issues of the logged-in user for this task on an
                    // IO thread; both the result and any error are handled on the main thread.
                    emitter.onSuccess(BuildingIssueService.getInstance().getRecentIssues(Long.valueOf(LoginInfo.getInstance().getUserId()),
                            task.getTask_id(), 5));
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<BuildingIssue>>() {
                        @Override
                        public void accept(List<BuildingIssue> issues) throws Exception {
                            recentIssues = issues;
                            showRecentHeaders();
                            initRecyclerView();
                            LoadingDialogManager.getInstance().dismiss();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.error(throwable.getMessage());
                            // On failure the list still gets its layout manager and click handler,
                            // just without recent headers.
                            initRecyclerView();
                            LoadingDialogManager.getInstance().dismiss();
                        }
                    });
        } else {
            showRecentHeaders();// Don't need to reload
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() { // add click event
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Headers belong only to the top level, so every tap clears them, including a tap
                // that ends the dialog.
                SelectCategoryOrCheckItemDialogFragment.this.adapter.removeAllHeaderView();
                CategoryCheckItemNode node = (CategoryCheckItemNode) adapter.getData().get(position);
                Category category = node.getCategory();
                CheckItem checkItem = node.getCheckItem();

                if (category != null) { // category
                    List<Category> nextCategories = category.getSortedChildren();
                    if (nextCategories == null || nextCategories.isEmpty()) { // if have no child then try to load check items
                        List<CheckItem> checkItems = CheckItemCache.getInstance().getCheckItemsByCategory(category.getKey());
                        if (checkItems == null || checkItems.isEmpty()) { // if have no check items then return category to caller
                            if (listener != null) {
                                listener.onCategorySelected(category);
                            }
                            dialog.dismiss();
                        } else {
                            // The category's position is pushed even though the next level holds
                            // check items. Back then pops it and shows this category's siblings
                            // again: [2] becomes [2, 1], then returns to [2].
                            positionStack.add(position);
                            titleView.setText(category.getName());
                            SelectCategoryOrCheckItemDialogFragment.this.adapter.setNewData(buildCheckItemNodes(checkItems));
                            backButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        positionStack.add(position);
                        SelectCategoryOrCheckItemDialogFragment.this.adapter.setNewData(buildCategoryNodes(nextCategories));
                        titleView.setText(node.getName());
                        backButton.setVisibility(View.VISIBLE);
                    }
                } else if (checkItem != null) {
                    if (listener != null) {
                        listener.onCheckItemSelected(checkItem);
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Adds nothing when there are no recent issues. Otherwise the order is the latest header, then
     * the issue rows if expanded, then the "all" label; each header view is created once and
     * reused.
     */
    private void showRecentHeaders() {
        if (!ListUtil.isEmpty(recentIssues)) {
            // build recent issues
            if (latestHeaderView == null) {
                latestHeaderView = createRecentHeaderView(
                        R.string.building_latest_checkitem);
            }
            adapter.addHeaderView(latestHeaderView);

            // Issue rows are built only while none exist, so showing the headers again does not
            // duplicate them.
            if (recentIssueViews.size() == 0) {
                for (BuildingIssue issue : recentIssues) {
                    View view = createRecentIssueView(issue);
                    recentIssueViews.add(view);
                }

            }
            if (expanded) {
                for (View view : recentIssueViews) {
                    adapter.addHeaderView(view);
                }
            }

            // build label for all checkitems
            if (allHeaderView == null) {
                allHeaderView = createHeaderView(
                        R.string.building_all_checkitem);
            }
            adapter.addHeaderView(allHeaderView);
        }
    }

    private View createHeaderView(int title) {
        View headerView = LayoutInflater.from(getContext()).inflate(
                R.layout.building_item_history_checkitem, null);
        TextView textView = (TextView) headerView
                .findViewById(R.id.tv_name);
        textView.setTextColor(getContext().getResources().getColor(
                R.color.primary_text_color));
        textView.setText(title);
        return headerView;
    }

    private View createRecentHeaderView(int title) {
        View headerView = LayoutInflater.from(getContext()).inflate(
                R.layout.building_recent_checkitem_header, null);
        TextView textView = (TextView) headerView
                .findViewById(R.id.tv_name);
        textView.setText(title);

        final ImageView indicatorView = (ImageView) headerView
                .findViewById(R.id.iv_indicator);
        updateExpandIcon(indicatorView);

        indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle takes effect only if the setting is stored; otherwise the headers and
                // icon stay unchanged.
                if (UserSettingService.getInstance().setRecentCheckItemExpanded(!expanded)) {
                    if (expanded) {// delete
                        for (View recentView : recentIssueViews) {
                            adapter.removeHeaderView(recentView);
                        }
                    } else {
                        for (int i = 0, n = recentIssueViews.size(); i < n; i++) {
                            View recentView = recentIssueViews.get(i);
                            // Inserting at i + 1 places the rows right after the latest header at
                            // index 0, in order. Three rows land at 1, 2 and 3, ahead of the "all"
                            // label.
                            adapter.addHeaderView(recentView, i + 1);// after header
                        }
                    }
                    // Flipped after the views change, so the branch above reads the old state.
                    expanded = !expanded;
                    updateExpandIcon(indicatorView);
                }
            }
        });
        return headerView;
    }

    /**
     * Shows the up icon while expanded and the down icon while collapsed; runs at creation and
     * after each successful toggle.
     */
    private void updateExpandIcon(ImageView indicatorView) {
        if (expanded) {
            indicatorView.setImageDrawable(getContext().getResources()
                    .getDrawable(R.drawable.ic_expandup1));
        } else {
            indicatorView.setImageDrawable(getContext().getResources()
                    .getDrawable(R.drawable.ic_expanddown1));
        }
    }

    /**
     * The label prefers the check item's path and falls back to the category's full name. A tap
     * reports the same item and closes the dialog.
     */
    private View createRecentIssueView(BuildingIssue recentIssue) {

        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.building_item_history_checkitem, null);
        TextView nameView = (TextView) view.findViewById(R.id.tv_name);

        final String categoryKey = recentIssue.getCategory_key();
        final String checkItemKey = recentIssue.getCheck_item_key();
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(checkItemKey)) {
            builder.append(CheckItemCache.getInstance().getCheckItemPath(checkItemKey));
        } else if (!TextUtils.isEmpty(categoryKey)) {
            builder.append(CategoryCache.getInstance().getCategoryFullName(categoryKey));
        }
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkItemKey != null) {
                    CheckItem checkItem = CheckItemCache.getInstance()
                            .getCheckItem(checkItemKey);
                    if (listener != null) {
                        listener.onCheckItemSelected(checkItem);
                    }
                } else if (categoryKey != null) {
                    Category category = CategoryCache.getInstance().getCategory(categoryKey);
                    if (listener != null) {
                        listener.onCategorySelected(category);
                    }
                }
                dialog.dismiss();
            }
        });

        // show only the part after the first '-'
        int bracketIndex = builder.indexOf("-") + 1;
        if (bracketIndex > 0) {
            nameView.setText(builder.substring(bracketIndex));
        } else {
            nameView.setText(builder.toString());
        }
        return view;
    }

    /**
     * Each category becomes a tree row keyed and named after it, in the given order.
     */
    private List<CategoryCheckItemNode> buildCategoryNodes(List<Category> categories) {
        List<CategoryCheckItemNode> nodes = new ArrayList<>();
        for (Category category : categories) {
            nodes.add(new CategoryCheckItemNode(
                    category.getKey(), category.getName(), category));
        }
        return nodes;
    }

    private List<CategoryCheckItemNode> buildCheckItemNodes(List<CheckItem> checkItems) {
        List<CategoryCheckItemNode> nodes = new ArrayList<>();
        for (CheckItem checkItem : checkItems) {
            nodes.add(new CategoryCheckItemNode(checkItem));
        }
        return nodes;
    }
}
