/*
 * Lists the current task's issues under two top tabs, CARE and DYNAMIC, with sub-items chosen by
 * role type, an optional per-area mode and a filter panel. onCreateView runs once per root view:
 * it reads the arguments, then initData, then initViews. onDismiss2 is the central reload. It
 * builds a condition from the tab, the role type and the shared filterCondition, then asks for
 * counts for the tab hints. After that it applies the selected sub key and, in area mode, the
 * opened area. Last, it dispatches to one of three loaders, each of which sets the sort order and
 * display type. isFirstLoad mutes the tab callbacks until onResume, and IssueActivity results
 * under request code 13 either reload or update one row.
 */
package cn.nordalix.norvodor.ui.fragement;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.norvodor.area.ShowDataAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.norvodor.binding.AreaIssueListBinding;

import cn.nordalix.brirevio.db.dataobject.KeyProIssueDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.norvodor.domain.biz.ShowData;
import cn.nordalix.norvodor.domain.biz.ShowDataRefreshParam;
import cn.nordalix.norvodor.ui.activity.biz.IssueActivity;
import cn.nordalix.norvodor.widget.AreaIssueListLayout;
import cn.nordalix.norvodor.widget.filter.ShowDataFilterView;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.bar.MultilayerTabAndFilterBar;
import cn.nordalix.widget.filter.BaseFilterView;
import cn.nordalix.widget.fragment.BaseFragment;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import app.path.NorvoDorPaths;

import decoration.SectionDecoration;

import widget.dialog.LoadingDialogManager;

import app.norvodor.ui.IssueFilterHelper;

import io.reactivex.functions.Consumer;

import app.tabs.ItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger;

import app.name.UserSession;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 问题列表页面
 */
public class IssueListFragment extends BaseFragment implements BaseFragment.BackPressedListener, BaseFragment.DismissListener {

    private AreaIssueListBinding binding;
    /**
     * Null means no specific task, which hides the view-by-area button and turns on task info in
     * the rows.
     */
    private Long taskId;
    private boolean isAreaMode = false; //是否按区域显示问题
    /**
     * Holds a top tab key, CARE or DYNAMIC; onFilterSelected can also set it from an item's group.
     */
    private String currentTab = "CARE";  //当前选中的tab
    protected boolean showSortByArea = false;
    protected boolean addIssue = true;
    private ShowDataFilterView filterView;
    private DataFilterCondition filterCondition = new DataFilterCondition();
    /**
     * Sub-item keys of the CARE tab, rebuilt in initViews. Role 10 gets the five time buckets,
     * roles 20 and 30 get the statuses 1 and 3 as strings, and other roles get none.
     */
    private List subTabKeys = new ArrayList<>();
    /**
     * Selected sub key, passed as the keyword to applyRepairTimeFilter. It is empty on DYNAMIC or
     * when CARE has no sub-items.
     */
    private String subTag = "";
    private int taskType;
    /**
     * Stays true until onResume runs. Tab and filter callbacks return early while it is set, so
     * building the bar starts no loads.
     */
    private boolean isFirstLoad = true;
    /**
     * Last area opened in the area layout. It is applied to the list only while isAreaMode is
     * true.
     */
    private Long areaId;
    private ShowDataAdapter adapter;

    /**
     * Holds only ISSUE once initData runs, and every built condition carries it.
     */
    private ArrayList dataTypeList;

    private View rootView;

    private void startAddIssueActivity() {
        ArrayList<String> dataTypeList = new ArrayList<>();
        dataTypeList.add("ISSUE");
        // Creation is limited to the ISSUE type for the current task, with no check item key.
        IssueActivity.launchBatch(getContext(), this, dataTypeList, taskId, null, null);
    }

    /**
     * 创建查询条件
     *
     * @return condition
     */
    private DataFilterCondition buildFilterCondition() {
        // Worked cases: CARE with role 10 gives statuses [2] and repairerId set to the logged-in
        // user; CARE with any other role gives [1, 3] and no repairer; DYNAMIC gives an empty
        // status list and no repairer.
        List<Integer> statuses = new ArrayList<>();
        Long repairerId = null;
        if (currentTab.equals("CARE")) {
            if (taskType == 10) {
                statuses.add(2);
                repairerId = UserSession.getInstance().getUserId();
            } else {
                statuses.add(1); //待指派
                statuses.add(3); //待审核
            }
        }
        // Built from a clone of filterCondition, so the per-load setters below apply to the
        // returned condition rather than the object the filter panel is bound to.
        DataFilterCondition condition = IssueFilterHelper.copyConditionWithStatus(statuses, filterCondition.clone());
        condition.setProjectId(CurrentTaskState.getInstance().getCurrentUserId());
        condition.setTaskId(taskId);
        condition.setDataTypeList(dataTypeList);
        condition.setRepairerId(repairerId);
        return condition;
    }

    /**
     * Changes the given condition in place and returns that same object.
     */
    private DataFilterCondition applyFilterKeyword(DataFilterCondition condition, String keyword) {
        IssueFilterHelper.applyRepairTimeFilter(condition, keyword);
        return condition;
    }

    /**
     * Builds a fresh condition for the current tab, then adds the keyword; area mode uses this.
     */
    private DataFilterCondition buildKeywordCondition(String keyword) {
        DataFilterCondition condition = buildFilterCondition();
        IssueFilterHelper.applyRepairTimeFilter(condition, keyword);
        return condition;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Role type and task id are read once here; later changes in CurrentTaskState are picked
        // up only after resetState and a new onCreateView.
        taskType = CurrentTaskState.getInstance().getCurrentRoleType();
        taskId = CurrentTaskState.getInstance().getCurrentTaskId();
        dataTypeList = new ArrayList<>();
        dataTypeList.add("ISSUE");

        // Dropping the panel makes the next filter click bind a new panel to the new condition
        // built below.
        filterView = null;
        filterCondition = new DataFilterCondition();
        filterCondition.setProjectId(CurrentTaskState.getInstance().getCurrentUserId());
        filterCondition.setTaskId(taskId);
        filterCondition.setDataTypeList(dataTypeList);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // The add button shows only when the ADD_ISSUE argument allows it and the role type is not
        // 10.
        if (addIssue && taskType != 10) {
            //添加新建问题按钮
            binding.addIssueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    startAddIssueActivity();
                }
            });
            binding.addIssueButton.setVisibility(View.VISIBLE);
        } else {
            binding.addIssueButton.setVisibility(View.GONE);
        }

        // Cleared first because initViews runs again after resetState, and the keys would
        // otherwise be added twice.
        subTabKeys.clear();
        binding.multilayerTabAndFilter.addTab("CARE", R.string.wait_deal_matter);
        if (taskType == 10) {
            binding.multilayerTabAndFilter.addItem("CARE", "EXCEED", R.string.exceed);
            binding.multilayerTabAndFilter.addItem("CARE", "RECENT", R.string.recent);
            binding.multilayerTabAndFilter.addItem("CARE", "THREE_TO_SEVEN", R.string.three_to_seven);
            binding.multilayerTabAndFilter.addItem("CARE", "LONG", R.string.longer);
            binding.multilayerTabAndFilter.addItem("CARE", "NO_TIME", R.string.uncertain);
            subTabKeys.add("EXCEED");
            subTabKeys.add("RECENT");
            subTabKeys.add("THREE_TO_SEVEN");
            subTabKeys.add("LONG");
            subTabKeys.add("NO_TIME");
        } else if (taskType == 20 || taskType == 30) {
            binding.multilayerTabAndFilter.addItem("CARE", String.valueOf(1), R.string.wait_appoint);
            binding.multilayerTabAndFilter.addItem("CARE", String.valueOf(3), R.string.wait_audit);
            subTabKeys.add(String.valueOf(1));
            subTabKeys.add(String.valueOf(3));
        }
        //初始化子类别
        if (!ListUtil.isEmpty(subTabKeys)) {
            // Defaults to the first sub key: EXCEED for role 10, or "1" for roles 20 and 30.
            subTag = (String) subTabKeys.get(0);
        }
        binding.multilayerTabAndFilter.addTab("DYNAMIC", R.string.issue_dynamic);
        binding.multilayerTabAndFilter.checkTab("CARE");
        // The listener is attached after checkTab, and isFirstLoad guards it further until onResume.
        binding.multilayerTabAndFilter.setOnTagChangeListener(new MultilayerTabAndFilterBar.OnTagChangeListener() {
            @Override
            public void onTabSelected(MultilayerTabAndFilterBar.Tab tab) {
                if (isFirstLoad) return;
                // Switching to CARE resets the sub key to the first one, and any other tab clears
                // it.
                currentTab = tab.getKey();
                if (currentTab.equals("CARE")) {
                    subTag = ListUtil.isEmpty(subTabKeys) ? "" : (String) subTabKeys.get(0);
                } else {
                    subTag = "";
                }
                // The area load returns at once outside area mode, and onDismiss2 then reloads the
                // counts and the flat list.
                refreshAreaIssuesOnTab();
                onDismiss2();
            }

            @Override
            public void onFilterSelected(MultilayerTabAndFilterBar.FilterItem filterItem) {
                if (isFirstLoad) return;
                // A null item clears the sub key but keeps the current tab; otherwise the item's
                // group becomes the tab.
                if (filterItem == null) {
                    subTag = "";
                } else {
                    currentTab = filterItem.getGroup();
                    subTag = filterItem.getKey();
                }
                refreshAreaIssuesOnTab();
                onDismiss2();
            }
        });

        adapter = new ShowDataAdapter(getActivity(), null);
        binding.issueRecyclerView.addItemDecoration(new SectionDecoration.ItemDecorationBuilder(ItemTypeAdapter.Companion.getPrimaryType()).build());
        binding.issueRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.issueRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                ShowData showData = adapter.getShowDataAt(adapter, position);
                if (showData == null) {
                    return;
                }
                // launchSingle needs the task id, so rows without a task only show a toast.
                if (showData.getTask() == null) {
                    ToastUtils.showToast(getContext(), getString(R.string.norvodor_can_not_get_task_info));
                    return;
                }
                ArrayList<String> dataTypeList = new ArrayList<>();
                dataTypeList.add(showData.getDataType());
                IssueActivity.launchSingle(getContext(), IssueListFragment.this, dataTypeList, showData.getUuid(), showData.getTask().getId());
            }
        });

        binding.areaIssueListLayout.setOnAreaIssueOpenListener(new AreaIssueListLayout.OnAreaIssueOpenListener() {
            @Override
            public void onListChanged() {
                // The flat list is hidden while the area list changes and shown again once an area
                // is opened.
                binding.issueRecyclerView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAreaOpened(Area area) {
                binding.issueRecyclerView.setVisibility(View.VISIBLE);
                // Because area mode is on, the reload that follows limits the list to this area.
                areaId = area.getId();
                onDismiss2();
            }
        });
        // Area browsing is offered only when a task id exists.
        boolean isProjectMode = (taskId != null);
        // 有任务 id 时才提供“按区域查看”
        if (isProjectMode) {
            binding.multilayerTabAndFilter.setExtendButton(R.string.see_by_area, new MultilayerTabAndFilterBar.OnExtendedCheckedListener() {
                @Override
                public void onChecked(boolean checked) {
                    isAreaMode = checked;
                    if (checked) {
                        binding.areaIssueListLayout.setVisibility(View.VISIBLE);
                        binding.issueRecyclerView.setVisibility(View.INVISIBLE);
                        loadAreaIssues();
                    } else {
                        binding.areaIssueListLayout.setVisibility(View.GONE);
                        binding.issueRecyclerView.setVisibility(View.VISIBLE);
                        onDismiss2();
                    }
                }
            });
        }
        // The panel is built on the first click and reused afterwards; each result reloads the
        // area list and the flat list.
        binding.multilayerTabAndFilter.setOnFilterBtnClickListener(new MultilayerTabAndFilterBar.OnFilterBtnClickListener() {
            @Override
            public void onClick2() {
                if (filterView == null) {
                    filterView = new ShowDataFilterView(hostActivity);
                    filterView.bindCondition(filterCondition, true);
                    filterView.setFilterViewChangeListener(new BaseFilterView.FilterResultListener() {
                        @Override
                        public void onFilterResult(boolean showToolbar) {
                            binding.multilayerTabAndFilter.setFilterChecked(showToolbar);
                            refreshAreaIssuesOnTab();
                            onDismiss2();
                        }

                        @Override
                        public void onDismiss() {
                            //do nothing
                        }
                    });
                }
                filterView.show();
            }
        });
    }

    private void loadAreaIssues() {
        // Does nothing unless area mode is on, so tab and filter changes can call it every time.
        if (!isAreaMode) {
            return;
        }
        LoadingDialogManager.getInstance().showLoading(hostActivity);
        // The area list is filtered by the selected sub key through the repair-time keyword.
        DataFilterCondition condition = buildKeywordCondition(subTag);
        binding.areaIssueListLayout.loadIssues(condition);
        LoadingDialogManager.getInstance().dismiss();
    }

    private void refreshAreaIssuesOnTab() {
        loadAreaIssues();
    }

    /**
     * 加载问题列表
     *
     * @param condition 加载条件
     */
    private void loadIssueList(DataFilterCondition condition) {
        Logger.log("加载一次issue列表");
        // CARE goes to loadCareList for role 10 and to loadStatusList for other roles; DYNAMIC
        // goes to loadDynamicList, and any other tab key loads nothing.
        if (currentTab.equals("CARE")) {
            if (taskType == 10) {
                loadCareList(condition);
            } else {
                loadStatusList(condition);
            }
        } else if (currentTab.equals("DYNAMIC")) {
            loadDynamicList(condition);
        }
    }

    private void loadFilterCounts(DataFilterCondition condition) {
        // 待办事宜数据
        if (currentTab.equals("CARE")) {
            DataFilterCondition countCondition = condition.clone();
            // Both count queries receive the same cloned condition; the callbacks pass untyped
            // maps to the tab hints and the item hints.
            IssueFilterHelper.countIssues(countCondition, new Consumer() {
                @Override
                public void accept(Object statusCounts) {
                    binding.multilayerTabAndFilter.updateTabHints((Map) statusCounts);
                }
            });
            IssueFilterHelper.countIssuesByFilters(countCondition, subTabKeys, new Consumer() {
                @Override
                public void accept(Object filterCounts) {
                    binding.multilayerTabAndFilter.updateItemHints((Map) filterCounts);
                }
            });
        }
    }

    /**
     * Clearing rootView makes the next onCreateView inflate and initialise again. isFirstLoad
     * mutes tab callbacks until the next onResume.
     */
    public void resetState() {
        filterView = null;
        rootView = null;
        isFirstLoad = true;
    }

    /**
     * 加载待办事宜问题列表
     *
     * @param condition 加载条件
     */
    protected void loadCareList(DataFilterCondition condition) {
        // Sorted by plan end, descending, with show type 1. Task info appears only when no
        // specific task is set.
        condition.setOrderProperty(KeyProIssueDao.Properties.Plan_end_on);
        condition.setOrderAscOrDesc("desc");
        ShowDataRefreshParam refreshParam = new ShowDataRefreshParam();
        refreshParam.setShowType(1);
        refreshParam.setShowWholeAreaPath(true);
        refreshParam.setShowTaskInfo(taskId == null || taskId == NorvoDorPaths.NO_ID);
        adapter.refresh(condition, refreshParam);
    }

    /**
     * 加载整改状态的问题列表
     *
     * @param condition 加载条件
     */
    protected void loadStatusList(DataFilterCondition condition) {
        // Sorted by status, ascending, with show type 2.
        condition.setOrderProperty(KeyProIssueDao.Properties.Status);
        condition.setOrderAscOrDesc("asc");
        ShowDataRefreshParam refreshParam = new ShowDataRefreshParam();
        refreshParam.setShowType(2);
        refreshParam.setShowWholeAreaPath(true);
        refreshParam.setShowTaskInfo(taskId == null || taskId == NorvoDorPaths.NO_ID);
        adapter.refresh(condition, refreshParam);
    }

    /**
     * 加载动态tab的问题列表
     *
     * @param condition 加载条件
     */
    protected void loadDynamicList(DataFilterCondition condition) {
        // Sorted by update time, descending, with show type 0.
        condition.setOrderProperty(KeyProIssueDao.Properties.Update_at);
        condition.setOrderAscOrDesc("desc");
        ShowDataRefreshParam refreshParam = new ShowDataRefreshParam();
        refreshParam.setShowType(0);
        refreshParam.setShowWholeAreaPath(true);
        refreshParam.setShowTaskInfo(taskId == null || taskId == NorvoDorPaths.NO_ID);
        adapter.refresh(condition, refreshParam);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the inherited autoTrack flag is set, then clears it so later resumes
        // do not reload.
        if (autoTrack) {
            onDismiss2();
        }
        autoTrack = false;
        // Cleared after the reload above, so tab and filter callbacks start acting only from now
        // on.
        isFirstLoad = false;
    }

    /**
     * 重新加载问题列表及各标签数量
     */
    @Override
    public void onDismiss2() {
        // Skips the reload when no current user id is set or before onCreateView has built the
        // adapter.
        if (CurrentTaskState.getInstance().getCurrentUserId() == null || adapter == null) return;
        DataFilterCondition condition = buildFilterCondition();
        // Counts use the condition before the sub-key keyword is added below.
        loadFilterCounts(condition);
        condition = applyFilterKeyword(condition, subTag);
        if (isAreaMode) {
            if (areaId != null) {
                condition.setAreaId(areaId);
            }
        }
        loadIssueList(condition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 13) {
            switch (resultCode) {
                // With request 13, result 10 reloads everything on CARE but only updates the
                // selected row on DYNAMIC.
                case 10:
                    if (currentTab.equals("CARE")) {
                        onDismiss2();
                    } else {
                        adapter.updateSelectedItem();
                    }
                    break;
                case 11:
                    onDismiss2();
                    break;
                case 12:
                    onDismiss2();
                    break;
                // Any other result code updates just the selected row.
                default:
                    adapter.updateSelectedItem();
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return filterView != null && filterView.hideIfShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Bundle.getBoolean returns false for a missing key, so an arguments bundle without
            // ADD_ISSUE hides the add button even though the field defaults to true.
            Bundle arguments = getArguments();
            if (arguments != null) {
                showSortByArea = arguments.getBoolean("SHOW_SORT_BY_AREA");
                addIssue = arguments.getBoolean("ADD_ISSUE");
            }

            // Inflated only when rootView is null, which happens on the first call and after
            // resetState.
            binding = DataBindingUtil.inflate(inflater, R.layout.norvodor_fragment_issue_list, container, false);
            rootView = binding.getRoot();
            initData();
            initViews();
        }
        return rootView;
    }

}
