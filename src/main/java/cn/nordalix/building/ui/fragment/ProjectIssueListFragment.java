/*
 * Shows a project's building issues in a list with two tabs: one view sorted by update ("DYNAMIC")
 * and a to-do view ("CARE") whose statuses, counts and sort depend on the user's role in the
 * project. On creation it reads the saved project, collects the project's task ids and derives
 * roleType, then builds the list, tabs, radio group, status spinner and filter panel. Tab, radio,
 * spinner and filter changes all lead to loadIssues, which clones the shared issueFilterCondition,
 * adds role-based statuses and picks a sort. Selection screens opened from the filter panel report
 * back through onActivityResult, which passes the chosen values into the filter view.
 */
package cn.nordalix.building.ui.fragment;

import cn.nordalix.widget.recyclerview.DividerItemDecoration;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.building.adapter.IssueListAdapter;

import app.binding.IssueListBinding;

import app.building.helper.CategoryCache;
import app.building.helper.TaskRoleHelper;
import app.building.helper.UserSettingCache;

import cn.nordalix.bizbase.util.ImageLoader;
import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.entity.biz.BasicStatusItemEntity;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.helper.BuildingRouter;
import cn.nordalix.building.biz.helper.IssueFilterHelper;
import cn.nordalix.building.biz.service.task.BuildingTaskService;
import cn.nordalix.building.domain.biz.IssueFilterCondition;
import cn.nordalix.building.domain.biz.TaskFilterCondition;
import cn.nordalix.building.ui.activity.issue.AddIssueActivity;
import cn.nordalix.building.ui.activity.issue.SearchIssueActivity;
import cn.nordalix.building.widget.IssueStatusSpinner;
import cn.nordalix.building.widget.filter.IssueConditionFilterView;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.SyncEmptyViewHelper;
import cn.nordalix.widget.filter.BaseConditionFilterView;
import cn.nordalix.widget.filter.FilterCallback;
import cn.nordalix.widget.fragment.BaseFragment;
import cn.nordalix.widget.scroller.FastScrollLinearLayoutManager;
import cn.nordalix.widget.spinner.BaseStatusSpinner;

import com.google.android.material.tabs.TabLayout;

import app.base2.DefaultValues;

import util.DensityUtils;


import app.helper.TaskTypeHelper;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.name.UserSession;

import app.setting.SettingManager;

import com.alibaba.android.arouter.launcher.ARouter;

public class ProjectIssueListFragment extends BaseIssueListFragment implements BaseFragment.BackPressedListener {
    public static final String TAG = "ProjectIssueListFragment";
    /**
     * 界面binding
     */
    private IssueListBinding binding;
    /**
     * 筛选条件的视图
     */
    private IssueConditionFilterView conditionFilterView;
    /**
     * 列表数据的滚动监听
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * 筛选条件
     */
    private IssueFilterCondition issueFilterCondition;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 用户在项目中所属角色的类型，包含检查人,整改责任人
     */
    private int roleType;
    /**
     * 当前筛选模式
     */
    private String filterMode = "DYNAMIC";
    /**
     * 与关注相关筛选框的状态item数据
     */
    private List<String> statusValues = new ArrayList<>();
    /**
     * 筛选状态为当前办理中的筛选条件
     */
    private String statusId = "";
    // 选中的issue记录当前位置
    private int scrollPosition = -1;
    /**
     * 任务的service
     */
    private BuildingTaskService taskService;
    /**
     * 项目下所有专业的任务ID
     */
    private List<Long> taskIds = new ArrayList<>();
    /**
     * 选择用户的类型(1:检查人，2:整改责任人，3:整改跟进人)
     */
    private int selectUserType = 2;
    /**
     * 问题的查询类型(1:我检查的，2:所有问题)
     */
    private int queryType = 0;
    /**
     * 问题状态的item数据
     */
    private List<BasicStatusItemEntity> statusItems = new ArrayList<>();
    /**
     * 与关注相关筛选框
     */
    private IssueStatusSpinner statusSpinner;
    /**
     * 是否自动跳到待办事项 : 在任务页面点了待办故要跳到待办事项tab并触发同步
     */
    private boolean autoJumpToTodo = false;

    /**
     * The task service is resolved here so that it is ready before onCreateView calls
     * initFilterData, which queries tasks through it.
     */
    public ProjectIssueListFragment() {
        taskService = ARouter.getInstance().navigation(BuildingTaskService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read on every call, but the layout and its setup run only once, while
        // rootView is still null; a recreated view reuses the existing binding and listeners.
        // getArguments() must return a bundle here, because getBoolean is called on it directly.
        initArguments();
        autoJumpToTodo = getArguments().getBoolean("is_auto_jump_to_todo_issue", false);
        if (rootView == null) {
            binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.building_fragment_project_issue_list, container, false);
            rootView = binding.getRoot();
            // Filter data must be loaded before initRecyclerView, because the tab and spinner
            // setup there reads roleType and the first tab selection already calls loadIssues.
            initFilterData();
            initRecyclerView();
        }

        return rootView;
    }

    /**
     * Rebuilds the base filter state for the saved project: a fresh issueFilterCondition, the task
     * id list and roleType. If no project is saved, it returns early and leaves these fields
     * unchanged, so loadIssues then does nothing.
     */
    private void initFilterData() {
        // 获取当前项目ID
        projectId = UserSettingCache.getInstance().getSavedProjectId();
        if (projectId == null) {
            return;
        }
        issueFilterCondition = new IssueFilterCondition();
        issueFilterCondition.setProjectId(projectId);
        issueFilterCondition.setContaineFollowers(true);

        // 获取项目下所有专业的任务ID
        TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
        taskFilterCondition.setProjectId(projectId);
        List<Integer> taskCategoryClsList = TaskTypeHelper.getCurrentTypes();
        taskFilterCondition.setCategoryClsList(taskCategoryClsList);
        List<BuildingTask> allTasks = taskService.queryTasks(taskFilterCondition);
        // taskIds is the same list object that is handed to the condition and to openSearch, so it
        // is cleared and refilled in place rather than replaced.
        taskIds.clear();
        // When the project has no tasks, setTaskIds is skipped and the new condition carries no
        // task id restriction.
        if (allTasks.size() > 0) {
            for (BuildingTask buildingTask : allTasks) {
                taskIds.add(buildingTask.getTask_id());
            }
            issueFilterCondition.setTaskIds(taskIds);
        }
        // 设置当前用户在项目下的角色类型 (0:啥角色也不是,1:检查人,2:责任人,3:责任人+检查人)
        Long userId = UserSession.getInstance().getUserId();
        List<Integer> userTypes = TaskRoleHelper.getInstance().getRoleTypesForProject(userId, projectId);
        // Maps the role codes to roleType: a list holding both 10 and 20 gives 3, only 10 gives 1,
        // only 20 gives 2, and neither (including an empty list) gives 0. For example, [20] yields
        // 2, which later selects the deadline-based spinner items and status 30 in CARE mode.
        if (userTypes.contains(10) && userTypes.contains(20)) {
            roleType = 3;
        } else if (userTypes.contains(10)) {
            roleType = 1;
        } else if (userTypes.contains(20)) {
            roleType = 2;
        } else {
            roleType = 0;
        }
    }

    /**
     * The filter panel is created only while conditionFilterView is null, so its listeners are
     * attached once per panel. The filter icon listener and the status spinner are set up again on
     * every call; resetConditionFilterView relies on this to rebuild both.
     */
    private void initFilterView() {
        if (conditionFilterView == null) {
            conditionFilterView = new IssueConditionFilterView(getActivity(), getParentFragmentManager());
            conditionFilterView.setAreaResultListener(new FilterCallback() {
                @Override
                public void onFilter() {
                    // The area result comes back through onActivityResult, where case 131 applies
                    // it with applyAreaFilter.
                    BuildingRouter.INSTANCE.startSelectArea(getActivity(), null
                            , false, projectId, null);
                }
            });
            conditionFilterView.setCategoryResultListener(new FilterCallback() {
                @Override
                public void onFilter() {
                    List<Category> categories = CategoryCache.getInstance()
                            .getRootCategories(UserSettingCache.getInstance().getSavedProjectId(), null);
                    // Only the keys of the project's root categories are sent to the selection
                    // screen, which then returns either a category key or a check item key.
                    ArrayList<String> categoryKeyArrayList = new ArrayList<>();
                    for (Category category : categories) {
                        categoryKeyArrayList.add(category.getKey());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("CATEGORY_KEY_ARRAY_LIST", categoryKeyArrayList);
                    bundle.putBoolean("IS_SELECT_LEAF_ONLY", false);
                    // Request code 129 must match the case handled in onActivityResult.
                    ARouter.getInstance().build("/publicui/activity/select_single_category").with(bundle).navigation(getActivity(), 129);
                }
            });
            conditionFilterView.setRepairerResultListener(new FilterCallback() {
                @Override
                public void onFilter() {
                    String userIds = conditionFilterView.getUserIdsStr();
                    String title = getString(R.string.building_point_repairer);
                    BuildingRouter.INSTANCE.startSelectRepairerByClassify(getActivity(), projectId, null
                            , true, title, userIds);
                    // selectUserType records which user filter launched the selection, so that the
                    // shared request code 2 result in onActivityResult is applied to the right
                    // filter; the same applies to the followers (3) and checker (1) listeners
                    // below.
                    selectUserType = 2;
                }
            });
            conditionFilterView.setRepairFollowersResultListener(new FilterCallback() {
                @Override
                public void onFilter() {
                    String userIds = conditionFilterView.getFollowersUserIdsStr();
                    String title = getString(R.string.building_point_repairer);
                    BuildingRouter.INSTANCE.startSelectRepairerByClassify(getActivity(), projectId, null
                            , true, title, userIds);
                    selectUserType = 3;
                }
            });
            conditionFilterView.setCheckerResultListener(new FilterCallback() {
                @Override
                public void onFilter() {
                    String userIds = conditionFilterView.getCheckerUserIdsStr();
                    String title = getString(R.string.building_select_checker);
                    BuildingRouter.INSTANCE.startSelectChecker(getActivity(), projectId, null
                            , true, title, userIds);
                    selectUserType = 1;
                }
            });
            conditionFilterView.setFilterViewChangeListener(new BaseConditionFilterView.ConditionFilterListener() {
                @Override
                public void onFilterChanged(boolean isFilter) {
                    // Changes that leave isFilter false do not reload the list.
                    if (isFilter) {
                        // 筛选条件变化
                        loadIssues();
                    }
                }
            });
            // 适配全面屏手机
            if (DensityUtils.hasNavigationBar(getActivity())) {
                // On devices with a navigation bar, the panel height is set to the app content
                // area.
                conditionFilterView.setFilterViewHeight(DensityUtils.getAppContentRect(getActivity()));
            }
            // Binds the panel to the shared condition object rather than a copy, so edits made in
            // the panel affect later loadIssues calls.
            conditionFilterView.bindCondition(issueFilterCondition, null, true);
        }
        // 筛选图标点击事件
        binding.mIvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionFilterView.show();
            }
        });
        initStatusSpinner();
    }

    /**
     * Rebuilds the status spinner from roleType. statusItems always starts with an "all" entry
     * whose id is "", while statusValues holds only the real status ids and is passed to the
     * counting call in loadIssues. For roleType 0, the spinner shows only the "all" entry and
     * statusValues stays empty.
     */
    private void initStatusSpinner() {
        statusItems.clear();
        statusValues.clear();
        // The container is emptied first so that a rebuild after resetConditionFilterView does not
        // stack a second spinner next to the old one.
        binding.mLlTodoFilter.removeAllViews();

        statusItems.add(new BasicStatusItemEntity("", requireContext().getString(R.string.building_all_state)));
        // Role 2 gets deadline buckets as ids, while roles 1 and 3 get numeric issue status ids
        // (20 and 50, plus 30 for role 3).
        if (roleType == 2) {
            statusItems.add(new BasicStatusItemEntity("EXCEED", requireContext().getString(R.string.exceed)));
            statusItems.add(new BasicStatusItemEntity("RECENT", requireContext().getString(R.string.recent)));
            statusItems.add(new BasicStatusItemEntity("THREE_TO_SEVEN", requireContext().getString(R.string.three_to_seven)));
            statusItems.add(new BasicStatusItemEntity("LONG", requireContext().getString(R.string.longer)));
            statusItems.add(new BasicStatusItemEntity("NO_TIME", requireContext().getString(R.string.uncertain)));
            statusValues.add("EXCEED");
            statusValues.add("RECENT");
            statusValues.add("THREE_TO_SEVEN");
            statusValues.add("LONG");
            statusValues.add("NO_TIME");
        } else if (roleType == 1) {
            statusItems.add(new BasicStatusItemEntity(String.valueOf(20), requireContext().getString(R.string.wait_appoint)));
            statusItems.add(new BasicStatusItemEntity(String.valueOf(50), requireContext().getString(R.string.wait_audit)));
            statusValues.add(String.valueOf(20));
            statusValues.add(String.valueOf(50));
        } else if (roleType == 3) {
            statusItems.add(new BasicStatusItemEntity(String.valueOf(20), requireContext().getString(R.string.wait_appoint)));
            statusItems.add(new BasicStatusItemEntity(String.valueOf(30), requireContext().getString(R.string.wait_repair)));
            statusItems.add(new BasicStatusItemEntity(String.valueOf(50), requireContext().getString(R.string.wait_audit)));
            statusValues.add(String.valueOf(20));
            statusValues.add(String.valueOf(30));
            statusValues.add(String.valueOf(50));
        }

        statusSpinner = new IssueStatusSpinner(getContext());
        statusSpinner.setData(statusItems);
        // Starts on the "all" entry, whose id "" matches the initial statusId.
        statusSpinner.setStatusName(statusItems.get(0));
        binding.mLlTodoFilter.addView(statusSpinner);
        statusSpinner.setOnOperationSpinnerListener(new BaseStatusSpinner.OnOperationSpinnerListener() {
            @Override
            public void onSpinnerExpanded() {
                statusSpinner.showDropDown();
            }

            @Override
            public void onItemSelected(BasicStatusItemEntity bizStatusItem, int position) {
                statusSpinner.setStatusName(bizStatusItem);
                // The stored id is used only in CARE mode, where loadIssues passes it to
                // applyQuickFilter.
                statusId = bizStatusItem.getId();
                loadIssues();
            }
        });
    }

    private void initRecyclerView() {
        // 设置recyclerView
        FastScrollLinearLayoutManager layoutManager = new FastScrollLinearLayoutManager(getContext());
        // The adapter must exist before initTabLayout below, because adding the first tab selects
        // it and triggers loadIssues, which uses presenter.
        presenter = new IssueListAdapter(getActivity(), null);
        presenter.setDataListener(new IssueListAdapter.DataListener() {
            @Override
            public void onDataLoaded() {
                // 返回加载数据，需要滚动到列表中所选问题的位置
                if (scrollPosition != -1) {
                    binding.mRvIssueList.scrollToPosition(scrollPosition);
                    // 清零位置
                    scrollPosition = -1;
                }
            }
        });
        presenter.setIssueClickListener(new IssueListAdapter.IssueClickListener() {
            @Override
            public void onIssueClick(BuildingIssue issue) {
                if (getActivity() != null) {
                    AddIssueActivity.Launcher.launch(getActivity(), 13, issue.getTask_id(), issue.getUuid());
                }
            }
        });

        View emptyView;
        emptyView = SyncEmptyViewHelper.INSTANCE.createEmptyView(getLayoutInflater(), getContext(), R.string.empty_view_no_issue);
        presenter.setEmptyView(emptyView);
        binding.mRvIssueList.addItemDecoration(new DividerItemDecoration(requireContext()));
        binding.mRvIssueList.setAdapter(presenter);
        binding.mRvIssueList.setLayoutManager(layoutManager);

        presenter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Rapid repeated taps are ignored, so a double tap opens only one detail screen.
                if (ClickFilter.isFastClick()) return;

                // 打开问题详情
                BuildingIssue issue = presenter.getIssue(position);
                // Positions with no issue, such as an empty list, are ignored.
                if (issue == null) return;

                presenter.updateLoadedCount();

                // Remembers the tapped row so that the next loadIssues can scroll back to it when
                // the list is reloaded.
                pendingResultCode = position;
                IssueFilterHelper.openIssueDetail(hostActivity, issue);
            }
        });
        scrollListener = ImageLoader.INSTANCE.createScrollListener();

        // The order matters: tabs first, then the radio group, then the filter panel. The first
        // tab selection already loads issues using the condition built by initFilterData.
        initTabLayout();
        initCareRadioGroup();
        initFilterView();

        // 从任务里面点"待办事项"跳到这里要切到待办事项tab
        if (autoJumpToTodo) {
            // Posting delays the tab switch until the view has been laid out. Selecting index 1
            // moves the list into CARE mode, and startSync then runs the sync or asks about it.
            binding.mTlMulti.post(new Runnable() {
                @Override
                public void run() {
                    binding.mTlMulti.getTabAt(1).select();
                    startSync();//跳到这后进行同步
                }
            });
        }
    }

    /**
     * 初始化多个tab
     */
    private void initTabLayout() {
        List<String> tabTitleList = new ArrayList<>();
        tabTitleList.add(getString(R.string.building_issue_and_record));
        tabTitleList.add(getString(R.string.wait_deal_matter));

        // 初始化tablayout
        binding.mTlMulti.setTabIndicatorFullWidth(false);
        // The listener is registered before the tabs are added, so addTab(tab, true) for the first
        // tab calls onTabSelected and performs the initial DYNAMIC load.
        binding.mTlMulti.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
                // 切换CARE和DYNAMIC两种筛选模式
                if (tab.getPosition() == 1) {
                    filterMode = "CARE";
                    binding.mLlIssueStatus.setVisibility(View.VISIBLE);
                    // 全部问题已选中时直接加载
                    if (binding.mRgIssueList.getCheckedRadioButtonId() == R.id.rb_all_issue) {
                        loadIssues();
                    } else {
                        binding.mRbCare.setChecked(true);
                    }
                } else {
                    filterMode = "DYNAMIC";
                    binding.mLlIssueStatus.setVisibility(View.GONE);
                    loadIssues();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Each tab uses a custom view whose title starts grey and unselected. Only the first tab
        // starts bold, matching its initial selection; updateTabStyle later switches color and
        // bold on selection changes.
        for (int i = 0; i < tabTitleList.size(); i++) {
            TabLayout.Tab tab = binding.mTlMulti.newTab();
            tab.setCustomView(R.layout.layout_tab_view);
            TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
            String title = tabTitleList.get(i);
            tvTitle.setText(title);
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(requireContext().getColor(R.color.base_text_black_3));
            tvTitle.setSelected(false);
            tvTitle.getPaint().setFakeBoldText(i == 0);
            binding.mTlMulti.addTab(tab, i == 0);
        }
    }

    /**
     * Selected tabs show blue, bold and selected text, while unselected tabs go back to the grey
     * style. Tabs without a custom view are skipped.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        View selectView = tab.getCustomView();
        if (selectView != null) {
            TextView tvTitle = selectView.findViewById(R.id.tv_tab_title);
            tvTitle.setTextColor(isSelected ? requireContext().getColor(R.color.base_blue_1) : requireContext().getColor(R.color.base_text_black_3));
            tvTitle.setSelected(isSelected);
            tvTitle.getPaint().setFakeBoldText(isSelected);
        }
    }

    private void initCareRadioGroup() {
        // 我检查的和全部问题单选按钮
        binding.mRgIssueList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button's bold state is keyed to the other button's id being checked.
                binding.mRbAllIssue.getPaint().setFakeBoldText(checkedId == R.id.rb_care);
                binding.mRbCare.getPaint().setFakeBoldText(checkedId == R.id.rb_all_issue);
                if (checkedId == R.id.rb_care) {
                    // 我检查的
                    queryType = 1;
                    loadIssues();
                } else if (checkedId == R.id.rb_all_issue) {
                    // 所有问题
                    queryType = 2;
                    loadIssues();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The image scroll listener is removed on pause and added again in onResume, so it is
        // attached only while the fragment is resumed and never twice.
        binding.mRvIssueList.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mRvIssueList.addOnScrollListener(scrollListener);
    }

    @Override
    public void loadIssues() {
        // 记录当期数据的位置
        scrollPosition = pendingResultCode;
        presenter.setHasLimit(isResultRefresh);
        if (projectId == null) {
            return;
        }

        // Works on a clone so that the per-load statuses and quick filters never change the shared
        // condition bound to the filter panel.
        IssueFilterCondition filterCondition = issueFilterCondition.clone();
        filterCondition.setProjectId(projectId);
        // 筛选状态
        List<Integer> statusList = new ArrayList<>();
        // In DYNAMIC mode statusList stays empty. In CARE mode it follows roleType: for example,
        // role 3 gives [20, 30, 50], and role 0 adds nothing.
        if (filterMode.equals("CARE")) {
            switch (roleType) {
                case 1:  // 检查人 : 问题待指定+问题待审核
                    statusList.add(20);
                    statusList.add(50);
                    break;
                case 2:  // 整改责任人 : 问题待整改
                    statusList.add(30);
                    break;
                case 3: // 检查人+责任人 : 问题待指定+问题待整改+问题待审核
                    statusList.add(20);
                    statusList.add(30);
                    statusList.add(50);
                    break;
                default:
                    break;
            }
        }

        filterCondition = IssueFilterHelper.mergeFilterCondition(statusList, filterCondition);
        if (filterMode.equals("CARE")) {
            // 统计角标和待办事项的数量
            IssueFilterHelper.countIssuesByScope(filterCondition.clone(), queryType, statusValues, new Consumer<Map<String, Integer>>() {
                @Override
                public void accept(Map<String, Integer> result) {
                    int countTotal = 0;
                    for (Map.Entry<String, Integer> res : result.entrySet()) {
                        countTotal += (int) res.getValue();
                    }
                    updateTodoTabTitle(countTotal);
                    updateStatusCounts(result, countTotal);
                }
            });
        }
        if (filterMode.equals("CARE")) {
            // The spinner choice in statusId and the radio choice in queryType narrow only the
            // condition used for the list.
            IssueFilterHelper.applyQuickFilter(filterCondition, statusId, queryType);
        }
        loadIssuesByMode(filterCondition);
    }

    /**
     * Picks the sort call from mode and role: in CARE mode roles 1 and 3 sort by status, role 2
     * sorts by planned end, and role 0 applies no sort. DYNAMIC mode sorts by update.
     */
    private void loadIssuesByMode(IssueFilterCondition filterCondition) {
        // 问题排序
        if (filterMode.equals("CARE")) {
            switch (roleType) {
                case 1:  // 检查人
                case 3: // 检查人+责任人
                    applyStatusSort(filterCondition);
                    break;
                case 2:  // 整改责任人
                    applyPlanEndSort(filterCondition);
                    break;
                default:
                    break;
            }
        } else if (filterMode.equals("DYNAMIC")) {
            applyUpdateSort(filterCondition);
        }
    }

    private void applyAreaFilter(Long areaId) {
        conditionFilterView.setAreaId(areaId);
    }

    private void applyCategoryFilter(String categoryKey) {
        conditionFilterView.selectCategoryOnly(categoryKey);
    }

    private void applyCheckItemFilter(String checkItemKey) {
        conditionFilterView.selectCategory(checkItemKey);
    }

    /**
     * selectUserType, set by the listener that opened the selection screen, tells the filter view
     * which user filter receives the ids.
     */
    private void applyUserFilter(String stringUserIds) {
        conditionFilterView.setUserFilterByType(stringUserIds, selectUserType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored for every request code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 2:
                applyUserFilter(data.getStringExtra("USER_IDS"));
                break;
            case 129:
                String categoryKey = data.getStringExtra("CATEGORY_KEY");
                String checkItemKey = data.getStringExtra("CHECK_ITEM_KEY");
                // If both extras are present, the category key takes priority and the check item
                // key is ignored.
                if (categoryKey != null) {
                    // 处理从类别选择页面返回的逻辑
                    applyCategoryFilter(categoryKey);
                } else if (checkItemKey != null) {
                    // 处理从专业选择页面返回的逻辑
                    applyCheckItemFilter(checkItemKey);
                }
                break;
            case 131:
                // 处理从区域选择页面返回的逻辑
                applyAreaFilter(data.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER));
                break;
            default:
                break;
        }
    }

    /**
     * Steps must run in this order: project data and roleType are rebuilt first, so that the
     * recreated filter panel binds the new condition and the spinner matches the new role before
     * the list is loaded.
     */
    public void reloadFilterAndIssues() {
        initFilterData();
        resetConditionFilterView();
        loadIssues();
    }

    // 点击搜索键跳转到搜索界面
    public void openSearch() {
        // Passes the same taskIds list built in initFilterData, so a search covers the tasks of
        // the current project's categories.
        SearchIssueActivity.Companion.start(hostActivity, projectId, taskIds, 0F);
        // 取消进出动画
        hostActivity.overridePendingTransition(0, 0);
    }

    @Override
    public boolean onBackPressed() {
        // The back press is consumed only when a filter panel exists and hideIfShowing reports
        // true; otherwise it goes on to the host.
        return (conditionFilterView != null) && conditionFilterView.hideIfShowing();
    }

    public void resetConditionFilterView() {
        // 重置筛选条件视图
        conditionFilterView = null;
        initFilterView();
        // 通过反射将Fragment的字段c置空
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("c");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSync() {
        // The hint dialog appears only when auto sync is off and the per-user flag has not yet
        // been stored. Once the positive button stores the flag, later jumps sync directly and
        // show a toast.
        if (!SettingManager.getInstance().isAutoSyncEnabled() &&
                !PreferenceStore.getInstance().getUserBoolean("is_todo_sync_hint_dialog_showed", false)) {
            new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                    .setMessage(R.string.auto_jump_to_todo_issue_sync_dialog_message)
                    .setPositiveButton(R.string.begin_sync, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The sync is started only when the host activity implements
                            // SyncCallback; otherwise nothing syncs, but the flag is still saved.
                            if (getActivity() instanceof SyncCallback) {
                                ((SyncCallback) getActivity()).startSync();
                            }
                            PreferenceStore.getInstance().putUserBoolean("is_todo_sync_hint_dialog_showed", true);
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            if (getActivity() instanceof SyncCallback) {
                ((SyncCallback) getActivity()).startSync();
            }
            ToastUtils.showToast(getContext(), R.string.begin_sync);
        }
    }

    /**
     * Rewrites each spinner label as its base text plus a count. Ids missing from the result show
     * "0", and the "all" entry (id "") always shows countTotal. For example, with {"30": 4}, role
     * 2 items all show 0 and "all" shows 4.
     */
    private void updateStatusCounts(Map<String, Integer> result, int countTotal) {
        for (BasicStatusItemEntity item : statusItems) {
            String itemId = item.getId();
            String countStr = "0";
            if (result.get(itemId) != null) {
                int count = result.get(itemId);
                countStr = ((Integer) count).toString();
            }
            String val = "";
            switch (item.getId()) {
                case "":
                    val = requireContext().getString(R.string.building_all_state);
                    countStr = countTotal + "";
                    break;
                case "THREE_TO_SEVEN":
                    val = requireContext().getString(R.string.three_to_seven);
                    break;
                case "EXCEED":
                    val = requireContext().getString(R.string.exceed);
                    break;
                case "RECENT":
                    val = requireContext().getString(R.string.recent);
                    break;
                case "LONG":
                    val = requireContext().getString(R.string.longer);
                    break;
                case "NO_TIME":
                    val = requireContext().getString(R.string.uncertain);
                    break;
                case "20":
                    val = requireContext().getString(R.string.wait_appoint);
                    break;
                case "30":
                    val = requireContext().getString(R.string.wait_repair);
                    break;
                case "50":
                    val = requireContext().getString(R.string.wait_audit);
                    break;
                default:
                    break;
            }
            val += String.format(requireContext().getString(R.string.building_num), countStr);
            item.setValue(val);
        }
        // Resets the data so the new labels appear, then reapplies the current selection so the
        // visible name also picks up its new count.
        statusSpinner.setData(statusItems);
        statusSpinner.setStatusName(statusSpinner.getCurrentItem());
    }

    /**
     * 局部刷新"待办事项"的角标数量
     */
    private void updateTodoTabTitle(int num) {
        // Returns early when the to-do tab or its custom view is absent, so badge updates before
        // the tabs exist are ignored.
        TabLayout.Tab tab = binding.mTlMulti.getTabAt(1);
        if (tab == null) {
            return;
        }
        View selectView = tab.getCustomView();
        if (selectView == null) {
            return;
        }
        String title = requireContext().getString(R.string.wait_deal_matter) + "(" + num + ")";
        TextView tvTitle = selectView.findViewById(R.id.tv_tab_title);
        tvTitle.setText(title);
    }

    /**
     * Hosts implement this to receive the sync request from startSync; other hosts never receive
     * it.
     */
    public interface SyncCallback {
        void startSync();
    }
}
