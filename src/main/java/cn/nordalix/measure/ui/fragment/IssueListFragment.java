/*
 * Shows the signed-in user's measurement issues for one task, grouped by zone, with tabs,
 * quick-filter toggles, a condition filter panel and batch actions to appoint a person or a
 * deadline. onCreateView builds the list once; loadIssues then queries a page of issues on a
 * background thread, groups and sorts them, and appends them on the main thread. The fields
 * tabType, currentTabValue, the filter view and the count of loaded issues together drive
 * buildFilterCondition for every query. Action dialogs and finished syncs reset the list, reload
 * it and, after an edit, upload the task.
 */
package cn.nordalix.measure.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.IssueHelper;
import cn.nordalix.measure.biz.manager.IssueUpdateManager;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.biz.manager.ZoneIssueManager;
import cn.nordalix.measure.domain.issue.FilterIssueCondition;
import cn.nordalix.measure.domain.issue.IssueConditionBuilder;
import cn.nordalix.measure.domain.issue.IssueListConfig;
import cn.nordalix.measure.domain.issue.ShowZoneIssue;
import cn.nordalix.measure.widget.filter.IssueFilterView;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.bar.BaseMultilayerTabAndFilterBar;
import cn.nordalix.widget.filter.BaseConditionFilterView3;
import cn.nordalix.widget.fragment.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import measure.issue.ui.MeasureIssueActions;
import measure.adapter.IssueGroupAdapter;
import app.measure.binding.BatchAppointBaseBinding;
import collaboration.callback.ListCallback;
import app.constant.CommonConstant;
import app.base2.DefaultValues;
import widget.dialog.LoadingDialogManager;
import logging.Logger;
import house.sync.MeasureSelectRouter;
import util.DensityUtils;
import app.name.UserSession;
import lorbero.DisposableTask;
import lorbero.MeasureSyncManager;
import lorbero.MeasureUploader;

/**
 * Implements BackPressedListener so an open filter panel can take the back press before the host
 * does.
 */
public class IssueListFragment extends BaseFragment implements BaseFragment.BackPressedListener {
    private Long taskFilterId;
    private Long taskId;
    private Long areaId;
    private String categoryKey;
    private String regionUuid;
    private IssueFilterView filterView;
    private BatchAppointBaseBinding binding;
    private IssueGroupAdapter issueAdapter;
    /**
     * Key of the selected top tab, either CARE or DYNAMIC; it is read on background threads when
     * queries are built.
     */
    private String tabType = "CARE";
    /**
     * Key of the selected toggle under the CARE tab, or null when no toggle applies; it is passed
     * to the quick filter and, for type two, parsed as the sort key.
     */
    private String currentTabValue;
    /**
     * Holds the CARE toggle keys in the order they were added, so index 0 is the default toggle
     * and loadTabCounts counts one badge per key.
     */
    private List tabKeys = new ArrayList<>();
    /**
     * Mirrors every group appended to the adapter, so countLoadedIssues can give the offset of the
     * next page.
     */
    private List<ShowZoneIssue> issues = new ArrayList<>();
    /**
     * Subscription to sync results, alive only between onStart and onStop.
     */
    private DisposableTask refreshListener;//刷新监听
    private View rootView;
    /**
     * Keeps the uuids chosen for person appointment while the person picker runs, for use in
     * onActivityResult.
     */
    private List<String> selectedIssues = new ArrayList<>();
    /**
     * Base condition handed to the filter panel; it is built the first time the filter button is
     * pressed.
     */
    private FilterIssueCondition filterCondition;

    /**
     * Leaves out null ids and empty strings, so onCreate falls back to CommonConstant.noneId for
     * ids and to an empty string for texts.
     */
    public static Bundle createArguments(Long taskId, Long areaId, String categoryKey, String regionUuid) {
        Bundle bundle = new Bundle();
        if (taskId != null) bundle.putLong("TASK_ID", taskId);
        if (areaId != null) bundle.putLong("AREA_ID", areaId);
        if (!TextUtils.isEmpty(categoryKey)) bundle.putString("CATEGORY_KEY", categoryKey);
        if (!TextUtils.isEmpty(regionUuid)) bundle.putString("REGION_UUID", regionUuid);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing ids become CommonConstant.noneId rather than null, so later equals checks
            // against noneId can tell "no area given" apart from a real area.
            taskId = bundle.getLong("TASK_ID", CommonConstant.noneId);
            areaId = bundle.getLong("AREA_ID", CommonConstant.noneId);
            categoryKey = bundle.getString("CATEGORY_KEY", "");
            regionUuid = bundle.getString("REGION_UUID", "");
            // taskFilterId comes from LorbeRoState, not from the arguments.
            taskFilterId = LorbeRoState.getInstance().getProjectId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caches the root view, so the list is built and first loaded only once even when the view
        // is asked for again.
        if (null == rootView) {
            binding = DataBindingUtil.inflate(inflater, R.layout.measure_fragment_issue_list,
                    container, false);
            rootView = binding.getRoot();
            initIssueList();
            loadIssues();
        }
        return rootView;
    }

    /**
     * Clears both the local mirror and the adapter together, so the next loadIssues starts at
     * offset 0.
     */
    private void resetIssueList() {
        issues.clear();
        issueAdapter.clearData();
    }

    private void initIssueList() {
        IssueListConfig config = new IssueListConfig();
        // Area names are shown on items only when the fragment is not limited to one area, that is
        // when areaId is noneId.
        config.setShowArea(areaId.equals(CommonConstant.noneId));
        issueAdapter = new IssueGroupAdapter(getActivity(), new ArrayList<ShowZoneIssue>(), config);
        // Any event the adapter raises asks for the next page through loadIssues.
        issueAdapter.setEventListener(new IssueGroupAdapter.IssueEventListener() {
            @Override
            public void onEvent() {
                loadIssues();
            }
        });
        // The adapter's list callback is reused for row actions: added opens the deadline dialog,
        // updated opens the person picker, removed opens the repair dialog and refreshed opens the
        // audit dialog.
        issueAdapter.setActionListener(new ListCallback() {
            @Override
            public void onAdded(List items) {
                handleAppointTime(items);
            }

            @Override
            public void onUpdated(List items) {
                handleAppointPerson(items);
            }

            @Override
            public void onRemoved(List items) {
                handleSetProject(items);
            }

            @Override
            public void onRefreshed(List items) {
                handleAuditIssues(items);
            }
        });

        binding.appointList.setAdapter(issueAdapter);
        binding.appointList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only type two and type three get the CARE and DYNAMIC tabs; every other type has no tabs
        // and queries with tabType DYNAMIC.
        if (LorbeRoState.getInstance().isTypeTwo() || LorbeRoState.getInstance().isTypeThree()) {
            binding.multilayerTabAndFilter.addTab("CARE", R.string.measure_my_to_do);
            binding.multilayerTabAndFilter.addTab("DYNAMIC", R.string.measure_i_take_part_in);
            tabType = "CARE";
        } else {
            tabType = "DYNAMIC";
        }
        // Type two gets toggles keyed "1" and "3" and type three gets five deadline toggles; in
        // both cases the first key becomes the default toggle and CARE is checked.
        if (LorbeRoState.getInstance().isTypeTwo()) {
            binding.multilayerTabAndFilter.addToggle("CARE", String.valueOf(1), R.string.wait_appoint);
            binding.multilayerTabAndFilter.addToggle("CARE", String.valueOf(3), R.string.wait_audit);
            tabKeys.add(String.valueOf(1));
            tabKeys.add(String.valueOf(3));
            currentTabValue = (String) tabKeys.get(0);
            binding.multilayerTabAndFilter.checkTab(tabType);
        } else if (LorbeRoState.getInstance().isTypeThree()) {
            binding.multilayerTabAndFilter.addToggle("CARE", "EXCEED", R.string.exceed);
            binding.multilayerTabAndFilter.addToggle("CARE", "RECENT", R.string.recent);
            binding.multilayerTabAndFilter.addToggle("CARE", "THREE_TO_SEVEN", R.string.one_week);
            binding.multilayerTabAndFilter.addToggle("CARE", "LONG", R.string.longer);
            binding.multilayerTabAndFilter.addToggle("CARE", "NO_TIME", R.string.uncertain);
            tabKeys.add("EXCEED");
            tabKeys.add("RECENT");
            tabKeys.add("THREE_TO_SEVEN");
            tabKeys.add("LONG");
            tabKeys.add("NO_TIME");
            currentTabValue = (String) tabKeys.get(0);
            binding.multilayerTabAndFilter.checkTab(tabType);
        }
        //设置标签切换监听
        binding.multilayerTabAndFilter.setOnTagChangeListener(new BaseMultilayerTabAndFilterBar.TagChangeListener() {
            @Override
            public void onToggleSelected(BaseMultilayerTabAndFilterBar.ToggleInfo toggleInfo) {
                // A null toggle means none is selected, so the query runs with a null quick-filter
                // value but keeps the current tab.
                if (null == toggleInfo) {
                    currentTabValue = null;
                } else {
                    tabType = toggleInfo.getTabTag();
                    currentTabValue = toggleInfo.getKey();
                }
                resetIssueList();
                loadIssues();
            }

            @Override
            public void onTabSelected(BaseMultilayerTabAndFilterBar.TabInfo tabInfo) {
                tabType = tabInfo.getTag();
                if (tabType.equals("CARE")) {
                    // Switching to CARE goes back to its first toggle, while DYNAMIC has no toggle
                    // value.
                    currentTabValue = (String) tabKeys.get(0);
                } else {
                    currentTabValue = null;
                }
                // Only a tab without toggles reloads here; for a tab with toggles the reload comes
                // through onToggleSelected.
                if (ListUtil.isEmpty(tabInfo.getToggles())) {
                    resetIssueList();
                    loadIssues();
                }
            }
        });
        //设置过滤监听
        binding.multilayerTabAndFilter.setOnFilterBtnClickListener(new BaseMultilayerTabAndFilterBar.FilterButtonListener() {
            @Override
            public void onFilterClicked() {
                // The base condition and the panel are each created only once and then reused, so
                // choices made in the panel are kept between openings.
                if (filterCondition == null) {
                    filterCondition = IssueConditionBuilder.buildBaseIssueFilterCondition(taskId, UserSession.getInstance().getUserId());
                }
                if (null == filterView) {
                    filterView = new IssueFilterView(requireContext());
                    // The last argument tells the panel whether the DYNAMIC tab is active, which
                    // decides which condition groups it offers.
                    filterView.showIssueFilter(getActivity(), taskId, filterCondition, !tabType.equals("CARE"));
                    filterView.setFilterViewChangeListener(new BaseConditionFilterView3.ConditionFilterListener3() {

                        @Override
                        public void onFilterChanged(boolean hasChangesToFilterBar) {
                            // Marks the filter button as checked when the panel reports changes,
                            // then reloads from the first page with the new condition.
                            binding.multilayerTabAndFilter.setFilterTextChecked(hasChangesToFilterBar);
                            resetIssueList();
                            loadIssues();
                        }
                    });
                }
                // Refreshed on every opening because the tab may have changed since the panel was
                // created.
                filterView.updateFilterState(!tabType.equals("CARE"));
                if (DensityUtils.isPad(hostActivity)) {//平板
                    filterView.setFilterViewHeight(DensityUtils.getAppContentRect(hostActivity));//限制选面板高度
                }
                filterView.show();
            }
        });
        // The bottom bar is shown and holds the batch button; the batch action frame inside it
        // starts in the state set by the layout.
        binding.bottomControlBar.setVisibility(View.VISIBLE);

        //批量指按钮事件
        binding.batchAppointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAppointBar();
            }
        });
        //取消按钮事件
        binding.bottomControlFrame.findViewById(R.id.tv_cancel_appoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAppointBar();
            }
        });
        //全选事件
        CheckBox checkBox = (CheckBox) binding.bottomControlFrame.findViewById(R.id.cb_appoint_all);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking select-all marks every row in the adapter; the appoint buttons below
                // then also fetch the rows not yet loaded.
                issueAdapter.setAllChecked(isChecked);
            }
        });
        //指派按钮事件
        binding.bottomControlFrame.findViewById(R.id.tv_appoint_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With select-all on, operation 1 gathers every matching uuid in the background
                // before the person picker opens; otherwise only the rows the user ticked are
                // used.
                if (issueAdapter.isAllChecked()) {
                    loadSelectedIssues(1);
                } else {
                    List<String> selectedUuids = issueAdapter.getSelectedUuids();
                    handleAppointPerson(selectedUuids);
                }
            }
        });
        //指派时间按钮事件
        if (LorbeRoState.getInstance().isTypeOne() || LorbeRoState.getInstance().isTypeTwo()) {
            binding.bottomControlFrame.findViewById(R.id.tv_appoint_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (issueAdapter.isAllChecked()) {
                        loadSelectedIssues(2);
                    } else {
                        List<String> selectedUuids = issueAdapter.getSelectedUuids();
                        handleAppointTime(selectedUuids);
                    }
                }
            });
        } else {
            binding.bottomControlFrame.findViewById(R.id.tv_appoint_time).setVisibility(View.GONE);
        }
    }

    /**
     * Flips between normal and edit mode. Leaving edit mode unchecks select-all, and through its
     * listener this clears the adapter's all-checked state before the adapter exits edit mode.
     */
    public void updateAppointBar() {
        if (issueAdapter.isEditMode()) {
            binding.bottomControlFrame.setVisibility(View.GONE);
            ((CheckBox) binding.bottomControlFrame.findViewById(R.id.cb_appoint_all)).setChecked(false);
            binding.batchAppointButton.setVisibility(View.VISIBLE);
            issueAdapter.exitEditMode();
        } else {
            binding.bottomControlFrame.setVisibility(View.VISIBLE);
            binding.batchAppointButton.setVisibility(View.GONE);
            issueAdapter.enterEditMode();
        }
    }

    /**
     * Loads the next page of up to 300 issues. The offset is the number of issues already loaded,
     * not the number of groups: groups holding 2 and 5 issues give offset 7, so the next query
     * asks for issues from 7 to 306.
     */
    public void loadIssues() {
        Logger.debug("加载issue列表");
        // While the load-more module is already loading, no blocking dialog is shown on top of it.
        if (!issueAdapter.getLoadMoreModule().isLoading()) {
            LoadingDialogManager.getInstance().showLoading(getActivity());
        }
        Observable.create(new ObservableOnSubscribe<List<ShowZoneIssue>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ShowZoneIssue>> emitter) throws Exception {
                // tabType and currentTabValue are read on the worker thread, so a tab switch
                // during a query can mix values from before and after it.
                boolean isCare = tabType.equals("CARE");
                String value = currentTabValue;
                FilterIssueCondition condition = buildFilterCondition(isCare, value, countLoadedIssues(), 300);
                // Orders by update time so that offset paging walks a stable sequence.
                condition.setOrderByUpdateAt(true);
                List<MeasureIssue> measureIssues = IssueUpdateManager.getInstance().queryIssues(condition);
                List<ShowZoneIssue> zoneIssues = ZoneIssueManager.getInstance().groupIssuesByZone(measureIssues);
                // sort stays null except for the CARE tab of type two, where the toggle key is
                // parsed; toggle "3" gives sort 3 for sortIssuesByState.
                Integer sort = null;
                // Each tab and type labels its groups in its own way: by appointment and audit, by
                // repair time, or by last update, before the final state sort.
                if (tabType.equals("CARE")) {
                    if (LorbeRoState.getInstance().isTypeTwo()) {
                        if (null != currentTabValue) {
                            sort = Integer.parseInt(currentTabValue);
                        }
                        ZoneIssueManager.getInstance().sortAndLabelByAppointAudit(getActivity(), zoneIssues);
                    } else if (LorbeRoState.getInstance().isTypeThree()) {
                        ZoneIssueManager.getInstance().sortAndLabelByRepairTime(getActivity(), zoneIssues);
                    }
                } else {
                    ZoneIssueManager.getInstance().sortAndLabelByLastUpdated(getActivity(), zoneIssues);
                }
                ZoneIssueManager.getInstance().sortIssuesByState(zoneIssues, sort);
                emitter.onNext(zoneIssues);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ShowZoneIssue>>() {
                               @Override
                               public void accept(List<ShowZoneIssue> showZoneIssues) throws Exception {
                                   // Tab badges are counted again after every page so they follow
                                   // local changes.
                                   loadTabCounts();
                                   // An empty page tells the load-more module that the end is
                                   // reached; a page with data is appended to both the mirror and
                                   // the adapter.
                                   if (!ListUtil.isEmpty(showZoneIssues)) {
                                       issues.addAll(showZoneIssues);
                                       issueAdapter.appendGroups(showZoneIssues);
                                       issueAdapter.getLoadMoreModule().loadMoreComplete();
                                   } else {
                                       issueAdapter.getLoadMoreModule().loadMoreEnd();
                                   }
                                   LoadingDialogManager.getInstance().dismiss();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed query marks load-more as failed so it can be retried,
                                // and dismisses the dialog that loadIssues may have shown.
                                issueAdapter.getLoadMoreModule().loadMoreFail();
                                throwable.printStackTrace();
                                Logger.error(throwable.getMessage());
                                LoadingDialogManager.getInstance().dismiss();
                            }
                        });
    }

    /**
     * Counts issues for each CARE toggle key on a worker thread, with no offset, so the condition
     * carries no paging and the whole count is taken.
     */
    private void loadTabCounts() {
        Observable.create(new ObservableOnSubscribe<Map<String, Integer>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, Integer>> emitter) throws Exception {
                Map<String, Integer> map = new HashMap<>();
                // Counts are always built with the CARE flag set, whatever tab is shown, because
                // the badges belong to CARE toggles.
                for (String tabKey : (List<String>) tabKeys) {
                    FilterIssueCondition condition = buildFilterCondition(true, tabKey, null, null);
                    int count = IssueUpdateManager.getInstance().countIssues(condition);
                    map.put(tabKey, count);
                }
                emitter.onNext(map);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Map<String, Integer>>() {
                    @Override
                    public void accept(Map<String, Integer> tabMap) throws Exception {
                        // The CARE tab badge is the sum of its toggle counts: EXCEED 2, RECENT 4
                        // and the rest 0 give a CARE badge of 6.
                        int careCount = 0;
                        for (Map.Entry<String, Integer> entry : tabMap.entrySet()) {
                            careCount += entry.getValue();
                        }
                        Map<String, Integer> tabBadgeMap = new HashMap<>();
                        tabBadgeMap.put("CARE", careCount);
                        binding.multilayerTabAndFilter.setTabBadges(tabBadgeMap);
                        binding.multilayerTabAndFilter.setToggleBadges(tabMap);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Used when select-all is on: it queries the issues past the loaded ones, keeps only those
     * that IssueHelper says need dealing with, and joins them with the adapter's selected uuids.
     * operationType 1 opens the person picker and 2 opens the deadline dialog.
     */
    private void loadSelectedIssues(final int operationType) {
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                String value = currentTabValue;
                boolean isTabCare = tabType.equals("CARE");
                // The offset skips issues already loaded, whose uuids come from the adapter's
                // selection instead; the length is passed as -1.
                FilterIssueCondition condition = buildFilterCondition(isTabCare, value, countLoadedIssues(), -1);
                List<MeasureIssue> measureIssues = IssueUpdateManager.getInstance().queryIssues(condition);
                List<String> uuids = new ArrayList<>();
                if (!ListUtil.isEmpty(measureIssues)) {
                    for (MeasureIssue issue : measureIssues) {
                        if (IssueHelper.getInstance().isNeedDeal(issue)) {
                            uuids.add(issue.getUuid());
                        }
                    }
                }
                emitter.onNext(uuids);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> uuids) throws Exception {
                // The extra uuids are added to the list the adapter returns, so any uuid that is
                // in both lists stays duplicated.
                List<String> selectedUuids = issueAdapter.getSelectedUuids();
                if (!ListUtil.isEmpty(uuids)) {
                    selectedUuids.addAll(uuids);
                }
                if (operationType == 1) {
                    handleAppointPerson(selectedUuids);
                } else if (operationType == 2) {
                    handleAppointTime(selectedUuids);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Starts from the base condition for the task and user, adds the fixed scope from the
     * arguments, then the quick filter for the tab and toggle, then any values set in the filter
     * panel, and finally paging when an offset is given.
     */
    private FilterIssueCondition buildFilterCondition(boolean isTabCare, String value, Integer offset, Integer length) {
        FilterIssueCondition condition = IssueConditionBuilder
                .buildBaseIssueFilterCondition(taskId, UserSession.getInstance().getUserId());

        condition.setTaskFilterId(taskFilterId);
        condition.setAreaId(areaId);
        condition.setCategoryKey(categoryKey);
        condition.setRegionUuid(regionUuid);
        IssueConditionBuilder.addQuickFilterToCondition(isTabCare, value, condition);
        if (filterView != null) {
            FilterIssueCondition filterCondition = filterView.getCurrentCondition();
            if (filterCondition.getSquadId() != null) {
                condition.setSquadId(filterCondition.getSquadId());
            }
            // The panel's status list applies only outside the CARE tab, since the CARE toggles
            // already decide status through the quick filter.
            if (filterCondition.getStatusList() != null && !isTabCare) {
                condition.setStatusList(filterCondition.getStatusList());
            }
            if (!ListUtil.isEmpty(filterCondition.getCategoryKeyInPathList())) {
                condition.setCategoryKeyInPathList(filterCondition.getCategoryKeyInPathList());
            }
            if (filterCondition.getAreaIdInPath() != null) {
                // The panel's area path is used only when the fragment was opened without a fixed
                // area, so a given areaId is never widened or replaced.
                if (areaId == null || areaId.equals(CommonConstant.noneId)) {
                    condition.setAreaIdInPath(filterCondition.getAreaIdInPath());
                }
            }
            if (filterCondition.getRepairEmpty() != null) {
                condition.setRepairEmpty(filterCondition.getRepairEmpty());
            }
            if (filterCondition.getRepairTimeBegin() != null) {
                condition.setRepairTimeBegin(filterCondition.getRepairTimeBegin());
            }
            if (filterCondition.getRepairTimeEnd() != null) {
                condition.setRepairTimeEnd(filterCondition.getRepairTimeEnd());
            }
            if (filterCondition.getFilterRepairerId() != null) {
                condition.setFilterRepairerId(filterCondition.getFilterRepairerId());
            }
        }
        // Limit is set only together with an offset; when offset is null the condition has no
        // paging at all.
        if (offset != null) {
            condition.setOffset(offset);
            condition.setLimit(length);
        }
        return condition;
    }

    private void handleAppointPerson(List<String> selectedUuids) {
        // An empty selection shows a toast and stops before anything is opened.
        if (ListUtil.isEmpty(selectedUuids)) {
            ToastUtils.showToast(getActivity(), getString(R.string.measure_no_issue_to_appoint));
            return;
        }
        // Replaces rather than adds, so uuids from an earlier picker session are not carried over.
        selectedIssues.clear();
        selectedIssues.addAll(selectedUuids);
        // The picked person comes back through onActivityResult with request code 103, where
        // selectedIssues is used.
        MeasureSelectRouter.INSTANCE.openPersonSelect(getActivity(), false,
                requireContext().getString(R.string.measure_select_corrective_person),
                null);
    }

    private void handleAppointTime(List<String> selectedUuids) {
        if (ListUtil.isEmpty(selectedUuids)) {
            ToastUtils.showToast(getActivity(), getString(R.string.measure_no_issue_to_appoint));
            return;
        }
        // For users whose fixing preset day cannot be changed, the whole batch is refused as soon
        // as one selected issue already has plan_end_on above 0.
        if (IssueHelper.getInstance().canNotChangeFixingPresetDay(LorbeRoState.getInstance().getCurrentUserId())) {
            boolean planEndOnAnySet = false;
            for (String uuid : selectedUuids) {
                MeasureIssue issue = IssueUpdateManager.getInstance().getIssue(uuid);
                if (issue.getPlan_end_on() > 0) {
                    planEndOnAnySet = true;
                    break;
                }
            }
            if (planEndOnAnySet) {
                ToastUtils.showToast(requireContext(), R.string.can_not_change_issue_repair_time_by_setting);
                return;
            }
        }
        // After the dialog confirms, the list leaves edit mode if it is in it, reloads from the
        // first page and uploads the task's changes.
        MeasureIssueActions.showAppointTimeDialog(hostActivity, selectedUuids, new Runnable() {
            @Override
            public void run() {
                if (issueAdapter.isEditMode()) {
                    updateAppointBar();
                }
                resetIssueList();
                loadIssues();
                MeasureUploader.INSTANCE.uploadLorbeRo(taskId);
            }
        });
    }

    /**
     * The second callback of the audit dialog does nothing, so leaving the dialog keeps the list
     * as it is.
     */
    private void handleAuditIssues(List<MeasureIssue> items) {
        MeasureIssueActions.showAuditDialog(hostActivity, LorbeRoState.getInstance().getCurrentUserId(),
                items, new Runnable() {
                    @Override
                    public void run() {
                        resetIssueList();
                        loadIssues();
                        MeasureUploader.INSTANCE.uploadLorbeRo(taskId);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }


    private void handleSetProject(List<MeasureIssue> issueList) {
        // The repair dialog gets the project of the first issue; an empty list passes
        // DefaultValues.invalidLong.
        Long projectId = DefaultValues.invalidLong;
        if (!issueList.isEmpty()) {
            projectId = issueList.get(0).getProject_id();
        }
        // The result callback is left empty; only the success runnable reloads the list and
        // uploads.
        MeasureIssueActions.showRepairDialog(hostActivity, projectId, issueList, new Runnable() {
            @Override
            public void run() {
                resetIssueList();
                loadIssues();
                MeasureUploader.INSTANCE.uploadLorbeRo(taskId);
            }
        }, new MeasureIssueActions.ResultCallback() {
            @Override
            public void onResult(String error) {

            }
        });
    }

    /**
     * Sums the sizes of each group's issue list and skips groups whose list is null; it is the
     * paging offset for loadIssues and loadSelectedIssues.
     */
    private int countLoadedIssues() {
        if (issues == null) return 0;
        int count = 0;
        for (int i = 0; i < issues.size(); i++) {
            ShowZoneIssue zoneIssue = issues.get(i);
            if (zoneIssue.getIssueList() != null) {
                count += zoneIssue.getIssueList().size();
            }
        }
        return count;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes to sync results while the fragment is started; every successful sync resets
        // and reloads the list.
        refreshListener = new DisposableTask() {
            @Override
            public void execute() {
                disposable = MeasureSyncManager.getInstance().observeSyncResult()
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(Bundle bundle) throws Exception {
                                final boolean refreshSuccess = bundle.getBoolean("SUCCESS");
                                if (refreshSuccess) {
                                    // The reload is posted to the UI thread because the
                                    // subscription does not set a thread for observing, and
                                    // adapter changes must run on the main thread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            resetIssueList();
                                            loadIssues();
                                        }
                                    });
                                }
                            }
                        });
            }
        };
        refreshListener.execute();
    }

    @Override
    public void onStop() {
        // Cancelling here and creating a new task in onStart keeps exactly one subscription per
        // start and stop cycle.
        super.onStop();
        if (refreshListener != null) {
            refreshListener.cancel();
            refreshListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The filter panel is removed from the window on destroy, and the field is cleared so a
        // new panel is built if the fragment is used again.
        if (filterView != null) {
            filterView.removeFromWindow();
            filterView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 10, 11 and 12 for request 13 reload the list from the first page; other
        // results leave it as it is.
        if (requestCode == 13) {
            switch (resultCode) {
                case 10:
                case 11:
                case 12:
                    resetIssueList();
                    loadIssues();
                    break;
                default:
                    break;
            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // The chosen person's USER_ID is applied to the uuids stored by handleAppointPerson;
            // after confirmation the list leaves edit mode, reloads and uploads.
            Long personId = data.getLongExtra("USER_ID", CommonConstant.noneId);
            MeasureIssueActions.showAppointDialog(getActivity(), personId, selectedIssues, new Runnable() {
                @Override
                public void run() {
                    if (issueAdapter.isEditMode()) {
                        updateAppointBar();
                    }
                    resetIssueList();
                    loadIssues();
                    MeasureUploader.INSTANCE.uploadLorbeRo(taskId);
                }
            });
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the panel existed and was showing and has now been hidden, so the
        // back press is used up; otherwise the host handles it.
        return filterView != null && filterView.hideIfShowing();
    }

}
