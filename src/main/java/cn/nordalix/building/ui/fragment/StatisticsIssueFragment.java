/*
 * Shows issue statistics for one project task as a drill-down through categories, with each depth
 * held by its own StatisticsIssueBreadCrumbFragment on the child fragment back stack and shown as
 * a crumb in a BreadCrumbCustomView. Choosing a non-leaf category pushes the next depth, and
 * clicking a category opens the issue list for it. Begin and end date dialogs limit each other,
 * and confirming either one returns to the root depth and reloads it for the new range. The
 * back-stack listener adds crumbs as the stack grows, crumb removals pop the stack, and level
 * follows the shown depth.
 */
package cn.nordalix.building.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base2.DefaultValues;

import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueByCategory;
import cn.nordalix.building.ui.activity.StatisticsIssueListActivity;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.crumbview.BreadCrumbCustomView;
import cn.nordalix.widget.fragment.BaseFragment;

public class StatisticsIssueFragment extends BaseFragment {
    private View rootView;

    private Long projectId;
    private Long taskId;
    /**
     * Zero is passed as the area to every child fragment and to the issue list, since nothing here
     * changes it.
     */
    private Long areaId = 0L;
    /**
     * Both bounds start at 0 (copied from areaId) until a date is confirmed, and 0 is sent as-is
     * to the fragments and the list screen.
     */
    private Long beginTime = areaId;
    private Long endTime = areaId;
    private String title;
    private int categoryCls;

    private TextView beginTimeView;
    private TextView endTimeView;

    /**
     * Depth of the category fragment on top; 1 is the root, and each pushed category raises it by
     * one.
     */
    private long level = 1;

    private StatisticsIssueBreadCrumbFragment breadCrumbFragment = null;

    private FragmentManager.OnBackStackChangedListener backStackListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and reused, so a later call returns the cached view without
        // reading the arguments again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.building_fragment_statistics_issue, container, false);
            Bundle bundle = getArguments();
            projectId = bundle.getLong("PROJECT_ID", -1L);
            // getLong gives a primitive that is boxed here, so -1 means the argument was absent;
            // the early return skips initViews, which leaves the view without listeners or a root
            // fragment.
            if (projectId.equals(-1L)) {
                ToastUtils.showToast(getActivity(), "获取项目ID失败");
                return rootView;
            }
            taskId = bundle.getLong("TASK_ID", -1L);
            if (taskId.equals(-1L)) {
                ToastUtils.showToast(getActivity(), "获取任务ID失败");
                return rootView;
            }

            title = bundle.getString("NAME");
            // Read with a default of DefaultValues.invalidInt and only passed on to the issue
            // list.
            categoryCls = bundle.getInt("CATEGORY_CLS", DefaultValues.invalidInt.intValue());
            initViews();
        }

        return rootView;
    }

    private void initViews() {
        // Must run before initCrumbs, so the listener is already registered when the root
        // transaction lands and adds the first crumb.
        initBackStackListener();

        initCrumbs();

        // Both dialogs live for as long as this view, so the min and max limits set on confirm
        // stay in place for later openings.
        final StatisticTimeDialogFragment beginTimeDialog = new StatisticTimeDialogFragment();
        final StatisticTimeDialogFragment endTimeDialog = new StatisticTimeDialogFragment();
        beginTimeView = rootView.findViewById(R.id.tv_begin_on);
        beginTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reopens on the current bound; before any confirm this is 0.
                beginTimeDialog.setSelectedTimeMillis(beginTime);
                beginTimeDialog.show(getActivity().getFragmentManager(), "statistic_time_begin");
            }
        });
        beginTimeDialog.setListener(new StatisticTimeDialogFragment.OnDialogResultListener() {
            @Override
            public void onConfirmed() {
                beginTime = beginTimeDialog.getSelectedTimeMillis();
                // Snapped to the start of its day, so a begin date covers the whole chosen day.
                beginTime = TimeUtils.startOfDayMillis(beginTime);
                beginTimeView.setText(TimeUtils.formatDate(beginTime));
                // The end picker cannot go below the new begin date, which keeps begin no later
                // than end.
                endTimeDialog.setMinDateMillis(beginTime);
                // Changing the range makes every deeper level out of date, so the crumbs are reset
                // and the root reloads.
                resetCrumbs();
            }

            @Override
            public void onDismissed() {

            }

            @Override
            public void onCancelClicked() {

            }
        });

        endTimeView = rootView.findViewById(R.id.tv_end_on);
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTimeDialog.setSelectedTimeMillis(endTime);
                endTimeDialog.show(getActivity().getFragmentManager(), "statistic_time_end");
            }
        });
        endTimeDialog.setListener(new StatisticTimeDialogFragment.OnDialogResultListener() {
            @Override
            public void onConfirmed() {
                endTime = endTimeDialog.getSelectedTimeMillis();
                // Snapped to the end of its day, so issues from anywhere in the last day are
                // counted.
                endTime = TimeUtils.endOfDayMillis(endTime);
                endTimeView.setText(TimeUtils.formatDate(endTime));
                // The begin picker cannot go past this end date.
                beginTimeDialog.setMaxDateMillis(endTime);
                resetCrumbs();
            }

            @Override
            public void onDismissed() {

            }

            @Override
            public void onCancelClicked() {

            }
        });
    }

    /**
     * Shared by the root fragment and every pushed level, so selections at any depth pass through
     * here.
     */
    private StatisticsIssueBreadCrumbFragment.DealDataListener dealDataListener = new StatisticsIssueBreadCrumbFragment.DealDataListener() {
        @Override
        public void onCategorySelected(StatisticsTaskIssueByCategory category, long level) {
            // A null or leaf category (is_leaf_node == 1) has nothing below it, so no level is
            // pushed.
            if (category == null) {
                return;
            }

            if (category.getIs_leaf_node() == 1) {
                return;
            }

            // The new fragment is one level deeper than the one that reported the selection.
            showCategoryAt(category, level + 1);
        }

        @Override
        public void onCategoryClick(StatisticsTaskIssueByCategory category) {
            // Opens the list filtered by this category's key and the current area and date range;
            // the 0 argument is passed unchanged.
            StatisticsIssueListActivity.startTaskIssueList(getActivity(), title, projectId, taskId, 0, category.getKey(), areaId, beginTime, endTime, categoryCls);
        }
    };

    private void initCrumbs() {
        final BreadCrumbCustomView breadCrumbView = rootView.findViewById(R.id.crumb_view);
        breadCrumbView.setStakeChangeListener(new BreadCrumbCustomView.StakeChangeListener() {
            @Override
            public void onRemovedRange(int startPosition, int itemCount) {
                // Crumb positions are used as back-stack indexes; popping with flags 0 leaves the
                // entry at startPosition on top and removes everything above it.
                FragmentManager.BackStackEntry currEntry = getChildFragmentManager().getBackStackEntryAt(startPosition);
                getChildFragmentManager().popBackStack(currEntry.getId(), 0);
                // Depth falls by the number of crumbs removed, e.g. level 4 with itemCount 2
                // becomes 2.
                level -= itemCount;
            }

            @Override
            public void onRemoved(int position) {
                // Removes only the top fragment, and the crumb position becomes the new depth.
                getChildFragmentManager().popBackStack();
                level = position;
            }

            @Override
            public void onChanged() {
                // A single crumb is the root alone, so the bar is shown only once at least one
                // category has been drilled into.
                if (breadCrumbView.getItemCount() > 1) {
                    breadCrumbView.setVisibility(View.VISIBLE);
                } else {
                    breadCrumbView.setVisibility(View.GONE);
                }
            }
        });

        level = 1;
        // The root level has no category and no key, so it shows the top categories for the
        // current date range.
        breadCrumbFragment = StatisticsIssueBreadCrumbFragment.Companion.newInstance(1L, null, projectId, null, taskId, areaId, beginTime, endTime);
        breadCrumbFragment.setDealDataListener(dealDataListener);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // An empty title makes the root crumb read "", because the listener builds crumbs from
        // this title.
        transaction.setBreadCrumbTitle("");
        transaction.replace(R.id.frg_container, breadCrumbFragment);
        // The root is on the back stack as entry 0, which popToRoot and crumb removals rely on.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        // Runs the commit at once, so the back-stack listener adds the crumb before this method
        // returns.
        getChildFragmentManager().executePendingTransactions();
    }

    private void initBackStackListener() {
        if (backStackListener == null) {
            final BreadCrumbCustomView breadCrumbView = rootView.findViewById(R.id.crumb_view);
            backStackListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    int stackCount = getChildFragmentManager().getBackStackEntryCount();
                    // Runs only when the stack has grown, and adds one crumb for the entry at
                    // index crumbCount, the one just pushed; pops add nothing here.
                    if (breadCrumbView.getItemCount() < stackCount) {
                        FragmentManager.BackStackEntry currEntry = getChildFragmentManager().getBackStackEntryAt(breadCrumbView.getItemCount());
                        breadCrumbView.addCrumb(currEntry.getBreadCrumbTitle() != null ? currEntry.getBreadCrumbTitle().toString() : "");
                    }
                }
            };
        }
        // Removing before adding avoids registering the same listener twice if this runs again.
        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    private void showCategoryAt(final StatisticsTaskIssueByCategory category, final long level) {
        if (category != null) {
            // The child fragment is filtered by the category key and the date range in force at
            // push time.
            StatisticsIssueBreadCrumbFragment fragment = StatisticsIssueBreadCrumbFragment.Companion.newInstance(level, category, projectId, category.getKey(), taskId, areaId, beginTime, endTime);
            this.level = level;

            fragment.setDealDataListener(dealDataListener);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // This title becomes the crumb label through the back-stack listener.
            transaction.setBreadCrumbTitle(category.getName());
            transaction.replace(R.id.frg_container, fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
    }

    private void popToRoot(View view) {
        level = 1;
        // 返回到根分类显示
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            FragmentManager.BackStackEntry entry = getChildFragmentManager().getBackStackEntryAt(0);
            try {
                // Flags 0 pops every entry above the root and keeps the root on screen; the
                // exception is caught so a pop that cannot run only logs a stack trace.
                getChildFragmentManager().popBackStack(entry.getId(), 0);
                BreadCrumbCustomView breadCrumbView = view.findViewById(R.id.crumb_view);
                breadCrumbView.removeAllCrumbs();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void resetCrumbs() {
        popToRoot(rootView);
        // breadCrumbFragment is always the root fragment, so reloading it applies the new range at
        // the level popToRoot leaves on screen.
        if (breadCrumbFragment != null) {
            breadCrumbFragment.pullStatisticsTaskIssueByCheckItem(beginTime, endTime);
        }
    }
}
