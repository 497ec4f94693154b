/*
 * Shows a project's quality pass rate above a list of quality categories, under three tabs that
 * change how the list is built. Loading starts in onCreateView or onRefresh with loadProjectStat.
 * On success it sets the pass rate text and then reloads the current tab. Tab 3 shows a tree:
 * loadCategoryStats fetches one level of children for categoryKey and attaches it under the
 * category addressed by indexPath, and insertSubCategories puts the rows into the adapter right
 * after the parent's row. Tabs 1 and 2 instead fetch a flat list and show it sorted by pass rate,
 * descending or ascending.
 */
package cn.nordalix.norvodor.ui.fragement;

import android.content.DialogInterface;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.nordalix.brirevio.crash.exception.BizException;
import app.exception.BizExceptions;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentProjectManager;
import cn.nordalix.norvodor.biz.sync.api.ProcedureSyncApi;
import cn.nordalix.norvodor.databinding.FragmentStatisticsProcedureBinding;
import cn.nordalix.norvodor.domain.response.StatisticsCategoryStatResponse;
import cn.nordalix.norvodor.domain.response.StatisticsQualityProjectStatResponse;
import cn.nordalix.norvodor.domain.statistics.QualityCategoryStat;
import cn.nordalix.norvodor.domain.statistics.QualityProjectStat;
import cn.nordalix.norvodor.ui.adapter.QualityCategoryAdapter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import callback.DialogCallback;
import cn.nordalix.widget.dialog.LoadingDialog;
import cn.nordalix.widget.dialog.NoNetworkHint;
import cn.nordalix.widget.fragment.BaseFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own refresh listener; onRefresh discards the tree and reloads everything, starting
 * from the pass rate.
 */
public class StatisticsProcedureFragment extends BaseFragment implements BaseFragment.OnRefreshListener {
    private FragmentStatisticsProcedureBinding binding;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.norvodor_fragment_statistics_procedure, container, false);
        View rootView = binding.getRoot();
        // initViews must run before the branch below, because it creates the categoryAdapter that
        // both branches use.
        initViews(rootView);
        projectId = CurrentProjectManager.getInstance().getProjectId();
        // With no current project, resetCategoryData returns early, so the adapter is emptied here
        // directly and nothing is requested.
        if (projectId == null) {
            categoryAdapter.setNewData(Collections.<QualityCategoryStat>emptyList());
            resetCategoryData();
        } else {
            resetCategoryData();
            loadProjectStat();
        }
        return rootView;
    }

    /**
     * Orders categories by their dotted order string, compared number by number, so "1.9" comes
     * before "1.10" and "1.2" before "1.2.1"; each segment must parse as an int.
     */
    class CategoryOrderComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            QualityCategoryStat category1 = (QualityCategoryStat) o1, category2 = (QualityCategoryStat) o2;
            // A null or empty order becomes zero segments, so it sorts before any category that
            // has an order.
            String[] number1 = TextUtils.isEmpty(category1.getCategoryOrder()) ? new String[]{} : category1.getCategoryOrder().split("\\.");
            String[] number2 = TextUtils.isEmpty(category2.getCategoryOrder()) ? new String[]{} : category2.getCategoryOrder().split("\\.");
            int length1 = number1.length, length2 = number2.length, n = Math.min(length1, length2), result = 0;
            // Stops at the first segment that differs; for "2.3" against "2.10" the second segment
            // gives 3 < 10, so the result is -1.
            for (int i = 0; i < n && result == 0; i++) {
                if (Integer.parseInt(number1[i]) > Integer.parseInt(number2[i])) {
                    result = 1;
                }
                if (Integer.parseInt(number1[i]) < Integer.parseInt(number2[i])) {
                    result = -1;
                }
            }
            // When all shared segments match, the shorter order is the parent and comes first.
            if (result == 0 && length1 != length2) {
                result = (length1 > length2) ? 1 : -1;
            }
            return result;
        }
    }

    private Long projectId;
    /**
     * Key of the category whose children loadCategoryStats asks for; null requests the root level.
     * It is cleared after each insertion.
     */
    private String categoryKey;
    /**
     * Project pass rate as a fraction; -1 means the response carried no stat, and it is shown as
     * "--".
     */
    private double passRate;
    /**
     * Top level of the category tree; lower levels hang off each item's sub-items, which
     * findSelectedCategory walks.
     */
    private List<QualityCategoryStat> rootCategories = new ArrayList<>();
    private List<QualityCategoryStat> displayedCategories = new ArrayList<>(); // 正在显示的quality category
    /**
     * Holds the flat pass-rate ordering shown on tabs 1 and 2. It is kept apart from the tree so
     * that tab 3 can show the tree again without a reload.
     */
    private List<QualityCategoryStat> sortedCategories = new ArrayList<>();
    /**
     * Index list of the category being expanded, collapsed or selected, e.g. [0, 1] for the second
     * child of the first root. loadCategoryStats and insertSubCategories read it after the request
     * returns, and it is cleared once rows are inserted.
     */
    private List<Integer> indexPath = new ArrayList<>();
    private TextView filterView;
    /**
     * True for tab 1 (highest pass rate first), false for tab 2 (lowest first).
     */
    private boolean sortByDay;
    TextView dayTab;
    TextView monthTab;
    TextView weekTab;
    /**
     * The values 1, 2 and 3 match dayTab, monthTab and weekTab; 3, the tree view, is the start
     * tab.
     */
    private int currentTab = 3;
    private QualityCategoryAdapter categoryAdapter;

    /**
     * Tab 3 rebuilds the tree from categoryKey; the other tabs reload the flat list, whose
     * direction sortByDay already holds.
     */
    private void reloadCurrentTab() {
        if (currentTab == 3) {
            loadCategoryStats();
        } else {
            loadSortedCategoryStats();
        }
    }

    /**
     * Clears the tree and selection so the next loadCategoryStats starts at the roots; with no
     * current project it leaves everything as it is.
     */
    private void resetCategoryData() {
        projectId = CurrentProjectManager.getInstance().getProjectId();
        if (projectId == null) {
            return;
        }
        indexPath.clear();
        categoryKey = null;
        displayedCategories.clear();
        rootCategories.clear();
        categoryAdapter.setNewData(Collections.<QualityCategoryStat>emptyList());
    }

    /**
     * Shows freshly loaded or cached children under the category at indexPath and marks that row
     * expanded; an empty list returns at once without touching indexPath or categoryKey.
     */
    private void insertSubCategories(List<QualityCategoryStat> subCategories) {
        if (ListUtil.isEmpty(subCategories)) {
            return;
        }
        int selectedCategoryIndex = findCategoryPosition(indexPath);
        if (selectedCategoryIndex != -1) {
            displayedCategories.get(selectedCategoryIndex).setExpanded(true);
            // A parent in the last row gets its children appended; otherwise they are inserted
            // right after it, e.g. a parent at row 2 puts its children at rows 3, 4 and onward.
            if (selectedCategoryIndex == displayedCategories.size() - 1) {
                categoryAdapter.addData(subCategories);
            } else {
                categoryAdapter.addData(selectedCategoryIndex + 1, subCategories);
            }
        } else {
            // No row matches when indexPath is empty, as in a root load, so the adapter is given
            // the whole displayed list instead.
            categoryAdapter.setNewData(displayedCategories);
        }
        categoryKey = null;
        indexPath.clear();
    }

    /**
     * Pushes the rate to the adapter too, then prints it as a percentage with two decimals, e.g.
     * 0.8734 becomes "87.34%".
     */
    private void showPassRate() {
        categoryAdapter.setPassRate(passRate);
        if (this.passRate != -1) {
            this.binding.tvPassRate.setText(String.format("%.2f", (this.passRate * 100)) + "%");
        } else {
            this.binding.tvPassRate.setText("--");
        }
    }

    /**
     * @param indexPath 要显示的分类所处rootCategories的index, 如rootCategories = [
     *                  rc1 -> [
     *                  rc1c1 -> [
     *                  rc1c1c1,
     *                  rc1c1c2
     *                  ],
     *                  rc1c2
     *                  ],
     *                  rc2
     *                  ]
     *                  rc1c1c1的indexPath为[0, 0, 0]
     * @return recyclerview中的位置，如果未找到则返回-1
     */
    private int findCategoryPosition(List<Integer> indexPath) {
        // An empty path never matches, so -1 is returned without scanning.
        if (!ListUtil.isEmpty(indexPath)) {
            for (int i = 0; i < displayedCategories.size(); i++) {
                if (isSameIndexPath(indexPath, displayedCategories.get(i).getIndexList())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Finds the first displayed row after the subtree being collapsed. It tries the next sibling;
     * if that is not shown, it climbs one level and tries the parent's next sibling, until a row
     * is found or the path runs out (-1). Example: collapsing [0, 1] with no [0, 2] tries [0, 2],
     * then [1]; if [1] is not shown either, the path empties and -1 means the subtree runs to the
     * end of the list.
     */
    private int findNextIndexPath(List<Integer> indexPath) {
        if (ListUtil.isEmpty(indexPath)) {
            return -1;
        }
        int position = -1;
        for (int i = 0; i < displayedCategories.size(); i++) {
            if (isSameIndexPath(indexPath, displayedCategories.get(i).getIndexList())) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            // Edits the passed list in place, which is why the caller hands in a copy.
            indexPath.remove(indexPath.size() - 1);
            if (indexPath.size() > 0) {
                indexPath.set(indexPath.size() - 1, (indexPath.get(indexPath.size() - 1) + 1));
                return findNextIndexPath(indexPath);
            }
        }
        return position;
    }

    /**
     * Compares two index lists element by element, treating two nulls as equal; lists of different
     * lengths never match.
     */
    private boolean isSameIndexPath(List<Integer> index1, List<Integer> index2) {
        if (index1.size() != index2.size()) {
            return false;
        }
        for (int i = 0; i < index1.size(); i++) {
            Integer first = index1.get(i);
            if (first == null ? index2.get(i) != null : !first.equals(index2.get(i))) {
                return false;
            }
        }
        return true;
    }

    private void initViews(View rootView) {
        filterView = (TextView) rootView.findViewById(R.id.tv_filter);
        filterView.setVisibility(View.GONE);
        dayTab = (TextView) rootView.findViewById(R.id.tv1);
        monthTab = (TextView) rootView.findViewById(R.id.tv2);
        weekTab = (TextView) rootView.findViewById(R.id.tv3);
        // Tabs 1 and 2 refetch the flat list on every switch; a click on the tab already selected
        // does nothing.
        dayTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == 1) {
                    return;
                }
                // The old tab is greyed out before currentTab changes, since setTabSelected picks
                // the view from that number.
                setTabSelected(currentTab, false);
                sortByDay = true;
                loadSortedCategoryStats();
                currentTab = 1;
                setTabSelected(currentTab, true);
            }
        });
        monthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == 2) {
                    return;
                }
                setTabSelected(currentTab, false);
                sortByDay = false;
                loadSortedCategoryStats();
                currentTab = 2;
                setTabSelected(currentTab, true);
            }
        });
        weekTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == 3) {
                    return;
                }
                setTabSelected(currentTab, false);
                // Returning to the tree reuses the rows already built; only an empty tree is
                // fetched again from the roots.
                if (ListUtil.isEmpty(displayedCategories)) {
                    categoryKey = null;
                    indexPath.clear();
                    loadCategoryStats();
                } else {
                    categoryAdapter.setNewData(displayedCategories);
                }
                currentTab = 3;
                setTabSelected(currentTab, true);
            }
        });
        // Starts empty; rows arrive once the pass rate has loaded and reloadCurrentTab runs.
        categoryAdapter = new QualityCategoryAdapter(getContext(), Collections.<QualityCategoryStat>emptyList());
        binding.recyclerView.setAdapter(categoryAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryAdapter.setCategoryListener(new QualityCategoryAdapter.QualityCategoryListener() {


            // Removes every row below the collapsed category, up to the next row outside its
            // subtree, which findNextIndexPath finds.
            @Override
            public void onCategoryCollapse(QualityCategoryStat categoryStat) {
                indexPath.clear();
                indexPath.addAll(categoryStat.getIndexList());
                int currentPosition = findCategoryPosition(indexPath);
                // A copy, because findNextIndexPath trims and bumps the list it is given while
                // climbing levels.
                List<Integer> nextIndexPath = new ArrayList<>();
                nextIndexPath.addAll(indexPath);
                // Next sibling path, e.g. [0, 1] becomes [0, 2].
                nextIndexPath.set(nextIndexPath.size() - 1, (nextIndexPath.get(nextIndexPath.size() - 1) + 1));
                int nextPosition = findNextIndexPath(nextIndexPath);
                if (currentPosition != -1) {
                    displayedCategories.get(currentPosition).setExpanded(false);
                    if (nextPosition != -1) {
                        // Each removal shifts the following rows up, so the same position is
                        // removed nextPosition - currentPosition - 1 times; a parent at row 2 with
                        // the next row at 6 means three removals at position 3.
                        for (int i = currentPosition + 1; i < nextPosition; i++) {
                            categoryAdapter.remove(currentPosition + 1);
                        }
                    } else {
                        // n is read once before removing, so this removes every row after the
                        // parent down to the end of the list.
                        for (int i = currentPosition + 1, n = displayedCategories.size(); i < n; i++) {
                            categoryAdapter.remove(currentPosition + 1);
                        }
                    }
                }
            }

            // Uses sub-items already attached by an earlier load instead of fetching; each child
            // is marked collapsed so that its own children stay hidden.
            @Override
            public void onCategoryExpand(QualityCategoryStat categoryStat) {
                indexPath.clear();
                indexPath.addAll(categoryStat.getIndexList());
                // 扩展
                List<QualityCategoryStat> subCategories = categoryStat.getSubItems();
                for (int i = 0; i < subCategories.size(); i++) {
                    subCategories.get(i).setExpanded(false);
                }
                insertSubCategories(subCategories);
            }

            // Fetches this category's children from the server; loadCategoryStats attaches and
            // inserts the response using the key and path set here.
            @Override
            public void onCategorySelect(QualityCategoryStat categoryStat) {
                categoryKey = categoryStat.getCategoryKey();
                indexPath.clear();
                indexPath.addAll(categoryStat.getIndexList());
                loadCategoryStats();
            }

        });
        // Highlights the start tab.
        setTabSelected(currentTab, true);
    }

    /**
     * Sorts a copy of the response, so the list it was given keeps its order; ties keep their
     * relative order because the sort is stable.
     */
    private void sortByPassRate(List<QualityCategoryStat> categories) {
        List<QualityCategoryStat> list = new ArrayList<>(categories);
        Collections.sort(list, new Comparator<QualityCategoryStat>() {
            @Override
            public int compare(QualityCategoryStat category1, QualityCategoryStat category2) {
                double rate1 = category1.getTaskOnePassRate(), rate2 = category2.getTaskOnePassRate();
                int result = 0;
                if (rate1 > rate2) {
                    result = -1;
                } else if (rate1 < rate2) {
                    result = 1;
                }
                // Negating flips the order: descending by pass rate on tab 1, ascending on tab 2.
                return sortByDay ? result : -result;
            }
        });
        sortedCategories.clear();
        sortedCategories.addAll(list);
        categoryAdapter.setNewData(sortedCategories);
    }

    /**
     * Colours one tab's label; numbers other than 1 to 3 are ignored.
     */
    private void setTabSelected(int tabIndex, boolean selected) {
        TextView textView = null;
        switch (tabIndex) {
            case 1:
                textView = dayTab;
                break;
            case 2:
                textView = monthTab;
                break;
            case 3:
                textView = weekTab;
                break;
            default:
                break;
        }
        if (textView == null) {
            return;
        }
        if (selected) {
            textView.setTextColor(getResources().getColor(R.color.selectable_text_selected));
        } else {
            textView.setTextColor(getResources().getColor(R.color.selectable_text_normal));
        }
    }

    /**
     * Without a network connection only a hint is shown and nothing loads; on failure, the error
     * dialog's positive button retries this same call.
     */
    private void loadProjectStat() {
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            NoNetworkHint.show(getContext());
            return;
        }
        LoadingDialog.getInstance().show(getActivity());
        ProcedureSyncApi.getInstance().getQualityProjectStat(projectId, (String) null).subscribe(new Consumer<StatisticsQualityProjectStatResponse>() {
            @Override
            public void accept(StatisticsQualityProjectStatResponse statResponse) throws Exception {
                QualityProjectStat stat = statResponse.getItem();
                // -1 marks a missing stat for showPassRate.
                passRate = stat != null ? stat.getTaskOnePassRate() : -1;
                showPassRate();
                LoadingDialog.getInstance().dismiss();
                // The category list is fetched only after the pass rate arrives, so a failure here
                // leaves the list unloaded.
                reloadCurrentTab();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LoadingDialog.getInstance().dismiss();
                BizException bizException = BizExceptions.wrapException(throwable, "K52");
                BizExceptions.showDialogDefault(getActivity(), bizException, new DialogCallback() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        loadProjectStat();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Fetches one level of categories under categoryKey, or the roots when it is null, sorts them
     * with CategoryOrderComparator and links them into the tree.
     */
    private void loadCategoryStats() {
        LoadingDialog.getInstance().show(getActivity());
        ProcedureSyncApi.getInstance().getCategoryStat(projectId, null, null, categoryKey, false).subscribe(new Consumer<StatisticsCategoryStatResponse>() {
            @Override
            public void accept(StatisticsCategoryStatResponse statResponse) throws Exception {
                final List<QualityCategoryStat> categoryStatList = statResponse.getCategoryStatList();
                if (!ListUtil.isEmpty(categoryStatList)) {
                    Collections.sort(categoryStatList, new CategoryOrderComparator());
                    for (int i = 0; i < categoryStatList.size(); i++) {
                        // Each child's index list becomes the parent path plus its own position,
                        // e.g. with indexPath [0, 1] the third child gets [0, 1, 2] and level 2;
                        // root items only get their position appended and keep their level.
                        List<Integer> index = categoryStatList.get(i).getIndexList();
                        if (!ListUtil.isEmpty(indexPath)) {
                            index.addAll(0, indexPath);
                            categoryStatList.get(i).setLevel(indexPath.size());
                            categoryStatList.get(i).setItemType(indexPath.size());
                        }
                        index.add(i);
                    }
                    // Resolved before insertSubCategories clears indexPath.
                    QualityCategoryStat selectedCategory = findSelectedCategory();
                    if (selectedCategory != null) {
                        selectedCategory.setSubItems(categoryStatList);
                    } else {
                        // No selected category means a root load, which replaces the roots and
                        // adds them to the displayed rows.
                        rootCategories = categoryStatList;
                        displayedCategories.addAll(rootCategories);
                    }
                    insertSubCategories(categoryStatList);
                }
                LoadingDialog.getInstance().dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LoadingDialog.getInstance().dismiss();
                BizException bizException = BizExceptions.wrapException(throwable, "K52");
                BizExceptions.showDialogDefault(getActivity(), bizException, new DialogCallback() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        loadCategoryStats();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Walks rootCategories one index per level of indexPath and returns the category at the end;
     * returns null when there is no tree yet or no path.
     */
    private QualityCategoryStat findSelectedCategory() {
        if (ListUtil.isEmpty(rootCategories)) {
            return null;
        }
        QualityCategoryStat selectedCategory = null;
        if (!ListUtil.isEmpty(indexPath)) {
            List<QualityCategoryStat> subCategories = rootCategories;
            for (int i = 0; i < indexPath.size(); i++) {
                selectedCategory = subCategories.get(indexPath.get(i));
                subCategories = selectedCategory.getSubItems();
            }
        }
        return selectedCategory;
    }

    /**
     * Requests the whole category list with no key and the last flag set, then shows it sorted by
     * pass rate; an empty or missing list leaves the current rows unchanged.
     */
    private void loadSortedCategoryStats() {
        LoadingDialog.getInstance().show(getActivity());
        ProcedureSyncApi.getInstance().getCategoryStat(projectId, null, null, null, true).subscribe(new Consumer<StatisticsCategoryStatResponse>() {
            @Override
            public void accept(StatisticsCategoryStatResponse statResponse) throws Exception {
                if (statResponse != null && !ListUtil.isEmpty(statResponse.getCategoryStatList())) {
                    sortByPassRate(statResponse.getCategoryStatList());
                }
                LoadingDialog.getInstance().dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LoadingDialog.getInstance().dismiss();
                BizException bizException = BizExceptions.wrapException(throwable, "K52");
                BizExceptions.showDialogDefault(getActivity(), bizException, new DialogCallback() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        loadSortedCategoryStats();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Drops the tree and selection, then reloads the pass rate, which in turn reloads the current
     * tab.
     */
    @Override
    public void onRefresh() {
        resetCategoryData();
        loadProjectStat();
    }
}
