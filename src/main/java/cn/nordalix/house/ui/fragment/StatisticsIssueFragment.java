/*
 * Shows issue statistics for one project task as a drill-down of category fragments in the child
 * fragment manager, each level pushed onto the back stack and mirrored by a breadcrumb view.
 * onCreateView reads the project, task and name arguments once, then initViews wires the begin and
 * end date dialogs and the building spinner. Each filter change calls refreshBreadCrumb, which
 * pops back to the root level and asks the root fragment to reload. Selecting a non-leaf or
 * "other" category pushes a deeper level through addCategoryLevel, while clicking a category opens
 * the issue list activity with the current filters.
 */
package cn.nordalix.house.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import house.adapter.BuildingSpinnerAdapter;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsBuilding;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueByCategory;
import cn.nordalix.house.ui.activity.statistic.StatisticsIssueListActivity;
import cn.nordalix.house.ui.activity.statistic.TaskStatisticsActivity;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.crumbview.BreadCrumbCustomView;
import cn.nordalix.widget.fragment.BaseFragment;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.List;

public class StatisticsIssueFragment extends BaseFragment {

    /**
     * Cached so a later onCreateView call returns the same view tree without reading arguments or
     * wiring listeners again.
     */
    private View rootView;
    private TextView beginTimeView;
    private TextView endTimeView;
    private Spinner buildingSpinner;
    private List<StatisticsBuilding> buildings;

    private Long projectId;
    private Long taskId;
    private String name;
    /**
     * These filters start at 0 until the user picks a building or a date, and are passed unchanged
     * to every crumb fragment and to the issue list.
     */
    private Long buildingId = 0L;
    private Long beginTime = 0L;
    private Long endTime = 0L;
    /**
     * Starts at -1 so the first reported selection never counts as a repeat of the current
     * position.
     */
    private int buildingPosition = -1;
    /**
     * Depth of the visible crumb fragment, 1 for the root; it is passed to new fragments and reset
     * to 1 by popToRoot.
     */
    private long level = 1L;
    private StatisticsIssueBreadCrumbFragment rootCrumbFragment = null;
    private FragmentManager.OnBackStackChangedListener backStackListener = null;

    public StatisticsIssueFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.house_fragment_statistics_issue, container, false);
            Bundle bundle = getArguments();
            // The -1 defaults mark a missing argument; on failure the bare layout is returned and
            // initViews never runs, so no fragments or listeners exist.
            projectId = bundle.getLong("PROJECT_ID", -1L);
            if (projectId.equals(-1L)) {
                ToastUtils.showToast(getActivity(), "获取项目ID失败");
                return rootView;
            }
            taskId = bundle.getLong("TASK_ID", -1L);
            if (taskId.equals(-1L)) {
                ToastUtils.showToast(getActivity(), "获取任务ID失败");
                return rootView;
            }
            name = bundle.getString("NAME");
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        // The listener must be registered before setupBreadCrumb commits the root fragment, so
        // that the root's back stack entry produces the first crumb.
        setupBackStackListener();
        setupBreadCrumb();

        // Both dialogs are created once and captured by each other's listeners, so each confirmed
        // date can bound the other dialog's range.
        final StatisticTimeDialogFragment beginDialog = new StatisticTimeDialogFragment();
        final StatisticTimeDialogFragment endDialog = new StatisticTimeDialogFragment();
        beginTimeView = (TextView) rootView.findViewById(R.id.tv_begin_on);
        beginTimeView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        ViewClickInjector.viewOnClick(this, v);
                        beginDialog.setTime(beginTime);
                        beginDialog.show(getActivity().getFragmentManager(), "statistic_time_begin");
                    }
                });
        beginDialog.setListener(
                new StatisticTimeDialogFragment.TimeDialogListener() {
                    @Override
                    public void onConfirmed() {
                        beginTime = beginDialog.getTime();
                        // Normalised to the start of the day, then set as the end dialog's minimum
                        // so the end cannot be picked before the begin.
                        beginTime = TimeUtils.startOfDayMillis(beginTime);
                        beginTimeView.setText(TimeUtils.formatDate(beginTime));
                        endDialog.setMinDate(beginTime);
                        refreshBreadCrumb();
                    }

                    @Override
                    public void onNegativeClicked() {

                    }

                    @Override
                    public void onCancelled() {

                    }
                });

        endTimeView = (TextView) rootView.findViewById(R.id.tv_end_on);
        endTimeView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        ViewClickInjector.viewOnClick(this, v);
                        endDialog.setTime(endTime);
                        endDialog.show(getActivity().getFragmentManager(), "statistic_time_end");
                    }
                });
        endDialog.setListener(
                new StatisticTimeDialogFragment.TimeDialogListener() {
                    @Override
                    public void onConfirmed() {
                        endTime = endDialog.getTime();
                        // Normalised to the end of the day so the whole last day is included, then
                        // set as the begin dialog's maximum.
                        endTime = TimeUtils.endOfDayMillis(endTime);
                        endTimeView.setText(TimeUtils.formatDate(endTime));
                        beginDialog.setMaxDate(endTime);
                        refreshBreadCrumb();
                    }

                    @Override
                    public void onNegativeClicked() {

                    }

                    @Override
                    public void onCancelled() {

                    }
                });

        buildingSpinner = (Spinner) rootView.findViewById(R.id.spinner_select_building);
        // The host must be a TaskStatisticsActivity, otherwise the cast throws.
        buildings = ((TaskStatisticsActivity) getActivity()).getBuildings();
        // With no buildings the spinner gets no adapter and buildingId stays 0.
        if (ListUtil.isEmpty(buildings)) {
            return;
        }
        final BuildingSpinnerAdapter adapter = new BuildingSpinnerAdapter(getActivity(), buildings);
        buildingSpinner.setAdapter(adapter);
        buildingSpinner.setSelection(buildingSpinner.getSelectedItemPosition(), false);
        buildingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemSelected(this, adapterView, view, position, id);
                // Ignores a repeat of the current position, so only a real change of building
                // resets the drill-down and reloads.
                if (buildingPosition == position) {
                    return;
                }
                buildingId = ((StatisticsBuilding) adapter.getItem(position)).getId();
                buildingPosition = position;
                adapter.setSelectedPosition(buildingPosition);
                refreshBreadCrumb();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setupBreadCrumb() {
        final BreadCrumbCustomView crumbView = (BreadCrumbCustomView) rootView.findViewById(R.id.crumb_view);
        crumbView.setStakeChangeListener(new BreadCrumbCustomView.StakeChangeListener() {
            @Override
            public void onChanged() {
                // The bar is shown only when there is more than the root crumb.
                if (crumbView.getItemCount() > 1) {
                    crumbView.setVisibility(View.VISIBLE);
                } else {
                    crumbView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRemovedRange(int position, int pathSize) {
                // Flag 0 pops every entry above the one at position and keeps that entry; level
                // drops by pathSize, for example level 4 with pathSize 2 becomes 2.
                FragmentManager.BackStackEntry entry = getChildFragmentManager().getBackStackEntryAt(position);
                getChildFragmentManager().popBackStack(entry.getId(), 0);
                level = level - pathSize;
            }

            @Override
            public void onRemoved(final int pathSize) {
                // Pops only the top entry; level takes the path size reported by the view.
                getChildFragmentManager().popBackStack();
                level = pathSize;
            }
        });


        // The root fragment is level 1, with a page size of 10, no parent key and a leaf flag of
        // 0.
        level = 1L;
        rootCrumbFragment = StatisticsIssueBreadCrumbFragment.Companion.newInstance(level, projectId, taskId, buildingId, beginTime, endTime,
                10, null, 0);
        rootCrumbFragment.setDealDataListener(new StatisticsIssueBreadCrumbFragment.DealDataListener() {
            @Override
            public void onCategoryClick(StatisticsTaskIssueByCategory category) {
                StatisticsIssueListActivity.launchIssueListByStatKeys(getActivity(),
                        name, projectId, taskId, buildingId, beginTime, endTime,
                        category.getKey(), category.getIs_leaf_node());
            }

            @Override
            public void onCategoryValueSelected(StatisticsTaskIssueByCategory category, long level) {
                // From the root, only the localized "other" entry or a non-leaf category
                // (is_leaf_node 0) opens a deeper level; leaf categories do nothing here.
                if (category != null && (requireContext().getText(R.string.house_statistic_other).equals(category.getName())
                        || category.getIs_leaf_node() == 0)) {
                    addCategoryLevel(category, level + 1);
                }
            }
        });

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A blank title gives the root crumb an empty label.
        ft.setBreadCrumbTitle("");
        ft.replace(R.id.frg_container, rootCrumbFragment);
        // Adding the root to the back stack makes it entry 0, which popToRoot keeps.
        ft.addToBackStack(null);
        ft.commit();
        // Runs the commit at once, so the back stack listener adds the root crumb before any later
        // pop can look at the stack.
        getChildFragmentManager().executePendingTransactions();
    }

    private void addCategoryLevel(StatisticsTaskIssueByCategory category, long newLevel) {
        level = newLevel;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // Pages hold 30 items, or 20 for the "other" group.
        int pageSize = 30;
        if (requireContext().getText(R.string.house_statistic_other).equals(category.getName())) {
            pageSize = 20;
        }
        StatisticsIssueBreadCrumbFragment childCrumbFragment = StatisticsIssueBreadCrumbFragment.Companion.newInstance(level, projectId, taskId, buildingId, beginTime, endTime,
                pageSize, category.getKey(), category.getIs_leaf_node());
        childCrumbFragment.setDealDataListener(new StatisticsIssueBreadCrumbFragment.DealDataListener() {
            @Override
            public void onCategoryClick(StatisticsTaskIssueByCategory category) {
                StatisticsIssueListActivity.launchIssueListByStatKeys(getActivity(),
                        name, projectId, taskId, buildingId, beginTime, endTime,
                        category.getKey(), category.getIs_leaf_node());
            }

            @Override
            public void onCategoryValueSelected(StatisticsTaskIssueByCategory category, long level) {
                if (category != null && requireContext().getText(R.string.house_statistic_other).equals(category.getName())) {
                    addCategoryLevel(category, level + 1);
                } else if (category.getIs_leaf_node() == 0) {
                    addCategoryLevel(category, level + 1);
                }
            }
        });
        // The category name becomes the entry's breadcrumb title, which the back stack listener
        // reads to label the new crumb.
        ft.setBreadCrumbTitle(category.getName());
        ft.replace(R.id.frg_container, childCrumbFragment);
        ft.addToBackStack(null);
        ft.commit();
        getChildFragmentManager().executePendingTransactions();
    }

    private void refreshBreadCrumb() {
        // Popping first means a filter change always shows root-level statistics for the new
        // filters.
        popToRoot(rootView);
        if (rootCrumbFragment != null) {
            // The null check covers the case where setupBreadCrumb has not yet created the root
            // fragment.
            rootCrumbFragment.loadStatistics(buildingId, beginTime, endTime);
        }
    }

    private void popToRoot(View rootView) {
        level = 1L;
        // Acts only when a level deeper than the root is on the stack. popBackStack is
        // asynchronous, so the stack shrinks after the crumbs are cleared; the listener then sees
        // one entry and no crumbs and adds the root crumb back.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            FragmentManager.BackStackEntry entry = getChildFragmentManager().getBackStackEntryAt(0);
            try {
                getChildFragmentManager().popBackStack(entry.getId(), 0);
                BreadCrumbCustomView crumbView = (BreadCrumbCustomView) rootView.findViewById(R.id.crumb_view);
                crumbView.removeAllCrumbs();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void setupBackStackListener() {
        // Created once and reused across calls.
        if (backStackListener == null) {
            final BreadCrumbCustomView crumbView = (BreadCrumbCustomView) rootView.findViewById(R.id.crumb_view);
            backStackListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    int count = getChildFragmentManager().getBackStackEntryCount();
                    // A crumb is added only when the stack has grown past the crumb count, using
                    // the title of the first entry without a crumb; for example, with 2 crumbs and
                    // 3 entries, entry 2's title is added. Pops add nothing.
                    if (crumbView.getItemCount() < count) {
                        CharSequence name = getChildFragmentManager().getBackStackEntryAt(crumbView.getItemCount()).getBreadCrumbTitle();
                        crumbView.addCrumb(name == null ? "" : name.toString());
                    }
                }
            };
        }
        // Removing before adding stops repeated calls from registering the listener twice.
        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
    }
}
