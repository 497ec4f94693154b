/*
 * Drives an issue filter panel in which each property sub-view writes its selection into one
 * shared IssueFilterCondition and then asks for a fresh issue count. bind must run before users
 * interact, since every listener writes into issueFilterCondition. bind stores the condition and
 * task list, applies the visibility config and fills the serious-level, category-type and label
 * filters, the last two loaded on an io thread and applied on the main thread. updateFilterCount
 * turns care, taskList and the condition into a query, counts matching issues off the main thread
 * and posts the number through setFilterCount. onReset clears every sub-view, and the getters turn
 * selected user nodes into id strings through UserService.
 */
package cn.nordalix.house.widget.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.brirevio.entity.biz.TimeScope;
import cn.nordalix.brirevio.entity.condition.UserFilterCondition;
import cn.nordalix.brirevio.service.base.CategoryLabelService;
import cn.nordalix.brirevio.service.base.CategoryTypeService;
import cn.nordalix.brirevio.service.base.TeamService;
import cn.nordalix.brirevio.service.base.UserService;
import cn.nordalix.house.R;
import cn.nordalix.house.biz.helper.IssueFilterHelper;
import cn.nordalix.house.biz.service.task.TaskService;
import cn.nordalix.house.domain.condition.IssueFilterCondition;
import cn.nordalix.house.domain.condition.TaskFilterCondition;
import cn.nordalix.house.domain.config.IssueFilterViewConfig;
import cn.nordalix.house.ui.activity.issue.SearchIssueActivity;
import cn.nordalix.house.widget.filter.property.CategoryLabelFilterView;
import cn.nordalix.house.widget.filter.property.CategoryTypeFilterView;
import cn.nordalix.house.widget.filter.property.CheckTimeFilterView;
import cn.nordalix.house.widget.filter.property.CheckerFilterView;
import cn.nordalix.house.widget.filter.property.DestroyTimeFilterView;
import cn.nordalix.house.widget.filter.property.RefundFilterView;
import cn.nordalix.house.widget.filter.property.RepairFinishTimeFilterView;
import cn.nordalix.house.widget.filter.property.RepairTimeFilterView;
import cn.nordalix.house.widget.filter.property.RepairerFilterView;
import cn.nordalix.house.widget.filter.property.RepairerFollowersFilterView;
import cn.nordalix.house.widget.filter.property.ReturnDownFilterView;
import cn.nordalix.house.widget.filter.property.SeriousLevelFilterView;
import cn.nordalix.house.widget.filter.property.TaskFilterView;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.filter.BaseConditionFilterView;
import cn.nordalix.widget.filter.ConditionChangeListener;
import cn.nordalix.widget.filter.FilterCallback;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import app.house.helper.IssueDataHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.db.QueryUtils;

import app.issue.sync.ModuleCodeMapper;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Each constructor calls initViews right after super and looks up children with findViewById, so
 * the content layout named by getContentLayoutResId must already be in place when super returns.
 */
public class IssueFilterView extends BaseConditionFilterView {

    /**
     * These services are resolved through ARouter when the fields are initialised, which happens
     * before any constructor body, so initViews and later calls can use them.
     */
    private TaskService taskService = ARouter.getInstance().navigation(TaskService.class);
    private UserService userService = ARouter.getInstance().navigation(UserService.class);
    private TeamService teamService = ARouter.getInstance().navigation(TeamService.class);
    private CategoryTypeService categoryTypeService = ARouter.getInstance().navigation(CategoryTypeService.class);
    private CategoryLabelService categoryLabelService = ARouter.getInstance().navigation(CategoryLabelService.class);

    private TextView searchTextView;
    private CategoryTypeFilterView categoryTypeFilterView;
    private LinearLayout labelLayout;
    private RepairerFilterView repairerFilterView;
    private RepairerFollowersFilterView repairerFollowersFilterView;
    private RepairTimeFilterView repairTimeFilterView;
    private CheckerFilterView checkerFilterView;
    private CheckTimeFilterView checkTimeFilterView;
    private RepairFinishTimeFilterView repairFinishTimeFilterView;
    private DestroyTimeFilterView destroyTimeFilterView;
    private SeriousLevelFilterView seriousLevelFilterView;
    private TaskFilterView taskFilterView;
    private RefundFilterView refundFilterView;
    private ReturnDownFilterView returnDownFilterView;

    /**
     * Shared mutable state: every sub-view listener writes into this object and updateFilterCount
     * reads it. It stays null until bind or setCondition assigns it.
     */
    private IssueFilterCondition issueFilterCondition;
    private FragmentManager fragmentManager;
    /**
     * Passed with taskList to IssueFilterHelper.buildFilterCondition on each count. setCare
     * changes it and recounts.
     */
    private boolean care;
    private List taskList;
    /**
     * Holds the count subscription that is still running, so the next updateFilterCount can
     * dispose it before starting another and an older count cannot overwrite a newer one.
     */
    private Disposable countDisposable;

    /**
     * Runs on the io thread from loadLabelFilters. It keeps a label class of the current team
     * (queried with 0 as second argument) only if the project lists it as required and it has at
     * least one label under the collected root category keys. Example: the team has classes A, B
     * and C, the project requires A and C, and only C has labels under those roots, so the result
     * is [C].
     */
    private List filterCategoryLabels(IssueFilterCondition issueFilterCondition) {
        List<CategoryLabelCls> categoryLabelClsList = categoryLabelService.queryCategoryLabelClsList(teamService.getCurrentTeamId(), 0);
        List<CategoryLabelCls> filterList = new ArrayList<>();

        // 条件中有任务 ID 时只取该任务的根分类 key，否则取项目下所有任务的根分类 key
        List<String> rootCategoryKeys = new ArrayList<>();
        // Without a task id the keys come from every task of the project that matches the current
        // module types, so one key is added per task, duplicates included.
        if (issueFilterCondition.getTaskId() == null) {
            TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
            List<Long> projectIds = new ArrayList<>();
            projectIds.add(issueFilterCondition.getProjectId());
            taskFilterCondition.setProjectIds(projectIds);
            taskFilterCondition.setCategoryClsList(ModuleCodeMapper.getCurrentTypeIds());
            List<HouseTask> taskList = taskService.filterTasks(taskFilterCondition);
            for (HouseTask task : taskList) {
                rootCategoryKeys.add(task.getRoot_category_key());
            }
        } else {
            HouseTask houseTask = taskService.getTask(issueFilterCondition.getTaskId());
            // When getTask returns null, rootCategoryKeys stays empty and the label queries below
            // still run with that empty list.
            if (houseTask != null) {
                rootCategoryKeys.add(houseTask.getRoot_category_key());
            }
        }

        // A null class list gives an empty result, so loadLabelFilters adds no label views.
        if (categoryLabelClsList != null) {
            List<Long> requiredLabelClsIds = IssueDataHelper.getInstance().listRequiredLabelClsIds(issueFilterCondition.getProjectId());
            for (CategoryLabelCls categoryLabelCls : categoryLabelClsList) {
                if (requiredLabelClsIds.contains(categoryLabelCls.getId())) {
                    List labelList = categoryLabelService.queryCategoryLabelMapsByIds(rootCategoryKeys, categoryLabelCls.getId());
                    if (!ListUtil.isEmpty(labelList)) {
                        filterList.add(categoryLabelCls);
                    }
                }
            }
        }
        return filterList;
    }

    /**
     * Removes the old label views at once on the calling thread, then queries classes and their
     * labels on the io thread and builds one CategoryLabelFilterView per class on the main thread.
     * Each view is seeded from the condition's per-class selection and unassigned-flag maps, keyed
     * by class id.
     */
    private void loadLabelFilters(final IssueFilterCondition issueFilterCondition) {
        labelLayout.removeAllViews();
        // Filled inside subscribe before onNext and read only in accept, which handles that same
        // emission.
        final Map<Long, List> labelMap = new HashMap<>();

        Observable.create(new ObservableOnSubscribe<List<CategoryLabelCls>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<CategoryLabelCls>> e) {
                List<CategoryLabelCls> categoryLabelClsList = filterCategoryLabels(issueFilterCondition);

                for (CategoryLabelCls categoryLabelCls : categoryLabelClsList) {
                    labelMap.put(categoryLabelCls.getId(), categoryLabelService.queryCategoryLabelsByCategory(categoryLabelCls.getId()));
                }
                e.onNext(categoryLabelClsList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CategoryLabelCls>>() {
                    @Override
                    public void accept(List<CategoryLabelCls> categoryLabelClsList) {
                        for (final CategoryLabelCls categoryLabelCls : categoryLabelClsList) {
                            final long categoryLabelId = categoryLabelCls.getId();
                            final CategoryLabelFilterView labelView = new CategoryLabelFilterView(getContext(), categoryLabelCls.getName());
                            labelView.setOnConditionChangeListener(new ConditionChangeListener() {
                                @Override
                                public void onConditionChanged() {
                                    // Both updates are keyed by this view's class id, so changing
                                    // one label view rewrites only its own class entry in the
                                    // condition's maps.
                                    IssueFilterView.this.issueFilterCondition.updateIsQueryUnassignedCategoryLabel(categoryLabelId, labelView.isEmptyChecked());
                                    IssueFilterView.this.issueFilterCondition.updateCategoryLabelList(categoryLabelId, labelView.getSelectedItems());
                                    updateFilterCount();
                                }
                            });
                            // Earlier selections are looked up by class id. A class with no entry
                            // in either map gets null for that argument.
                            labelView.refreshItems(labelMap.get(categoryLabelCls.getId()),
                                    issueFilterCondition.getCategoryLabelList().get(categoryLabelId),
                                    issueFilterCondition.getIsQueryUnassignedCategoryLabel().get(categoryLabelId));
                            labelLayout.addView(labelView);
                        }
                    }
                });
    }

    /**
     * Queries the team's category types on the io thread, then fills the type filter on the main
     * thread with the condition's current selection and unassigned-type flag.
     */
    private void loadCategoryTypeFilter(final IssueFilterCondition issueFilterCondition) {
        Observable.create(new ObservableOnSubscribe<List>() {
            @Override
            public void subscribe(ObservableEmitter<List> e) {
                List categoryTypeList = categoryTypeService.queryCategoryTypes(teamService.getCurrentTeamId());
                e.onNext(categoryTypeList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List categoryTypeList) {
                        categoryTypeFilterView.refreshItems(categoryTypeList,
                                issueFilterCondition.getCategoryTypeList(),
                                issueFilterCondition.getQueryUnassignedCategoryType());
                    }
                });
    }

    /**
     * The serious-level choices depend on the project, so this needs a bound condition with its
     * project id set.
     */
    private void initSeriousLevelFilter(IssueFilterCondition filterCondition) {
        seriousLevelFilterView.init(getContext(), filterCondition.getProjectId());
    }

    /**
     * fragmentManager is left null here, so the check, repair-finish and destroy time filters
     * receive null in initViews.
     */
    public IssueFilterView(Context context) {
        super(context);
        initViews(true);
    }

    public IssueFilterView(Context context, FragmentManager fragmentManager) {
        this(context, fragmentManager, true);
    }

    /**
     * fragmentManager must be stored before initViews because initViews hands it to the three
     * date-based filters. showRepairer is unboxed there to pick the repairer and follower
     * visibility.
     */
    public IssueFilterView(Context context, FragmentManager fragmentManager, Boolean showRepairer) {
        super(context);
        this.fragmentManager = fragmentManager;
        initViews(showRepairer);
    }

    public IssueFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(true);
    }

    /**
     * Looks up each fixed sub-view and attaches a listener that copies the view's selection into
     * issueFilterCondition and then calls updateFilterCount. The repairer and repairer-follower
     * views are both shown or hidden by showRepairer.
     */
    private void initViews(boolean showRepairer) {
        searchTextView = findViewById(R.id.tv_search);
        categoryTypeFilterView = findViewById(R.id.category_type_filter_view);
        categoryTypeFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                issueFilterCondition.setQueryUnassignedCategoryType(categoryTypeFilterView.isEmptyChecked());
                issueFilterCondition.setCategoryTypeList(categoryTypeFilterView.getSelectedItems());
                updateFilterCount();
            }
        });
        labelLayout = findViewById(R.id.layout_label);
        repairerFilterView = findViewById(R.id.repairer_filter_view);
        repairerFilterView.setVisibility(showRepairer ? VISIBLE : GONE);
        repairerFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                issueFilterCondition.setQueryUnassignedRepairer(repairerFilterView.getUnassignedFlag());
                issueFilterCondition.setRepairerIdList(repairerFilterView.getSelectedItems());
                updateFilterCount();
            }
        });
        repairerFollowersFilterView = findViewById(R.id.repairer_followers_filter_view);
        // Same rule as the repairer view above, with the condition inverted: visible when
        // showRepairer is true.
        repairerFollowersFilterView.setVisibility(!showRepairer ? GONE : VISIBLE);
        repairerFollowersFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                issueFilterCondition.setQueryUnassignedRepairerFollowers(repairerFollowersFilterView.getUnassignedFlag());
                issueFilterCondition.setRepairerFollowersIdList(repairerFollowersFilterView.getSelectedItems());
                updateFilterCount();
            }
        });
        repairTimeFilterView = findViewById(R.id.repair_time_filter_view);
        repairTimeFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                List<TimeScope> timeScopeList = repairTimeFilterView.getSelectedItems();
                // A null selection clears both the time scopes and the repair-empty flag. A
                // non-null selection replaces only the time scopes and leaves repairEmpty as it
                // was.
                if (timeScopeList != null) {
                    issueFilterCondition.setTimeScopeList(timeScopeList);
                } else {
                    issueFilterCondition.setTimeScopeList(null);
                    issueFilterCondition.setRepairEmpty(null);
                }
                updateFilterCount();
            }
        });
        checkerFilterView = findViewById(R.id.checker_filter_view);
        checkerFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                issueFilterCondition.setCheckerIdList(checkerFilterView.getSelectedItems());
                updateFilterCount();
            }
        });
        checkTimeFilterView = findViewById(R.id.check_time_filter_view);
        // Uses init while the repair-finish view below uses setupFilter. Both receive the same
        // fragmentManager, which may be null.
        checkTimeFilterView.init(fragmentManager);
        checkTimeFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                issueFilterCondition.setCheckTime(checkTimeFilterView.getSelectedItem());
                updateFilterCount();
            }
        });
        repairFinishTimeFilterView = findViewById(R.id.repair_finish_time_filter_view);
        repairFinishTimeFilterView.setupFilter(fragmentManager);
        repairFinishTimeFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                issueFilterCondition.setRepairFinishTime(repairFinishTimeFilterView.getSelectedItem());
                updateFilterCount();
            }
        });
        destroyTimeFilterView = findViewById(R.id.destroy_time_filter_view);
        destroyTimeFilterView.init(fragmentManager);
        destroyTimeFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                issueFilterCondition.setDestroyTime(destroyTimeFilterView.getSelectedItem());
                updateFilterCount();
            }
        });
        seriousLevelFilterView = findViewById(R.id.serious_level_filter_view);
        seriousLevelFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                List<Integer> seriousList = seriousLevelFilterView.getSelectedItems();
                issueFilterCondition.setSeriousList(seriousList);
                updateFilterCount();
            }
        });
        taskFilterView = findViewById(R.id.task_filter_view);
        taskFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                issueFilterCondition.setTaskIds(taskFilterView.getSelectedItems());
                updateFilterCount();
            }
        });
        refundFilterView = findViewById(R.id.refund_filter_view);
        refundFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                List<Integer> refundList = refundFilterView.getSelectedItems();
                issueFilterCondition.setRefundList(refundList);
                updateFilterCount();
            }
        });
        returnDownFilterView = findViewById(R.id.return_down_filter_view);
        returnDownFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                List<Integer> returnDownList = returnDownFilterView.getSelectedItems();
                issueFilterCondition.setReturnDownList(returnDownList);
                updateFilterCount();
            }
        });
    }

    /**
     * Runs on the calling thread. It parses id into a list of longs with QueryUtils.parseLongIds,
     * queries those users and routes them by type: 1 to the checker view through setNodes, 2 to
     * the repairer view and 3 to the follower view through setUserList. For any other type the
     * users are still queried but not shown, so type 4 changes nothing.
     */
    public void refreshUserFilter(String id, int type) {
        UserFilterCondition filterCondition = new UserFilterCondition();
        filterCondition.setIdList(QueryUtils.parseLongIds(id));
        List userList = userService.queryUsers(filterCondition);
        // 1: 检查人，2: 整改人，3: 整改跟进人
        switch (type) {
            case 1:
                checkerFilterView.setNodes(userList);
                break;
            case 2:
                repairerFilterView.setUserList(userList);
                break;
            case 3:
                repairerFollowersFilterView.setUserList(userList);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the condition and taskList for later counts. It queries the project's tasks for the
     * current module types on the calling thread and applies the config's visibility flags. It
     * then fills the serious-level filter at once and starts the async category-type and label
     * loads. The first count runs before those loads finish, using the condition as passed in.
     */
    public void bind(final IssueFilterCondition issueFilterCondition, IssueFilterViewConfig issueFilterViewConfig, List taskList) {
        this.issueFilterCondition = issueFilterCondition;
        this.taskList = taskList;

        List<Long> projectIds = new ArrayList<>();
        projectIds.add(issueFilterCondition.getProjectId());

        TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
        taskFilterCondition.setProjectIds(projectIds);
        taskFilterCondition.setCategoryClsList(ModuleCodeMapper.getCurrentTypeIds());
        List<HouseTask> taskList1 = taskService.filterTasks(taskFilterCondition);

        List<Long> taskIds = new ArrayList<>();
        // taskIds holds every matching task's id and is captured by the search click handler
        // below.
        for (HouseTask task : taskList1) {
            taskIds.add(task.getTask_id());
        }
        // When shown, the task filter gets the freshly queried tasks, not the taskList argument,
        // which is kept only for counting.
        if (issueFilterViewConfig.isShowTaskFilter()) {
            taskFilterView.initTasks(taskList1);
        } else {
            taskFilterView.setVisibility(View.GONE);
        }
        // The checker view is the only one set visible again here. The repairer and search views
        // are only ever hidden by the config, so otherwise they keep the visibility they already
        // had, and the follower view is not touched.
        if (!issueFilterViewConfig.isShowChecker()) {
            checkerFilterView.setVisibility(View.GONE);
        } else {
            checkerFilterView.setVisibility(View.VISIBLE);
        }
        if (!issueFilterViewConfig.isShowRepairer()) {
            repairerFilterView.setVisibility(View.GONE);
        }
        if (!issueFilterViewConfig.isShowRepairTime()) {
            repairTimeFilterView.setVisibility(View.GONE);
        }
        if (!issueFilterViewConfig.isShowSearch()) {
            searchTextView.setVisibility(View.GONE);
        }
        initSeriousLevelFilter(issueFilterCondition);
        loadCategoryTypeFilter(issueFilterCondition);
        loadLabelFilters(issueFilterCondition);
        updateFilterCount();

        // Each bind installs a new listener that replaces the previous one, with that call's
        // condition and taskIds.
        searchTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the autotrack click injector before handling it.
                ViewClickInjector.viewOnClick(this, v);
                Long projectId = issueFilterCondition.getProjectId();
                // The cast requires the view's context to be an Activity. The search screen gets
                // the project id and the task ids collected in bind.
                SearchIssueActivity.Companion.start((Activity) getContext(), projectId, taskIds);
            }
        });
    }

    /**
     * Only swaps the condition object. Sub-views and the shown count are not refreshed, so they
     * keep what the previous condition produced until something calls updateFilterCount.
     */
    public void setCondition(IssueFilterCondition filterCondition) {
        this.issueFilterCondition = filterCondition;
    }

    /**
     * Reads care, taskList and issueFilterCondition on the calling thread when the call is made.
     * Every call cancels the previous count query and starts a new one.
     */
    public void updateFilterCount() {
        if (countDisposable != null) {
            countDisposable.dispose();
        }
        // The condition is built before subscribing and captured as a final local, so the
        // io-thread countIssues call uses this built object rather than reading the fields again.
        final IssueFilterCondition filterCondition = IssueFilterHelper.buildFilterCondition(care, taskList, issueFilterCondition);
        countDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                int count = IssueDataHelper.getInstance().countIssues(filterCondition);
                e.onNext(count);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) {
                        // Runs on the main thread, so setFilterCount can update the view directly.
                        setFilterCount(count);
                    }
                });
    }

    /**
     * Left empty; all sub-view setup happens in initViews from the constructors.
     */
    @Override
    protected void initContent() { }

    @Override
    protected void onReset() {
        // Resets every fixed sub-view, then uses resetLabelViews for the label views, which exist
        // only as children of labelLayout and have no fields of their own.
        categoryTypeFilterView.reset();
        resetLabelViews();
        repairerFilterView.reset();
        repairerFollowersFilterView.reset();
        repairTimeFilterView.reset();
        checkerFilterView.reset();
        checkTimeFilterView.reset();
        repairFinishTimeFilterView.reset();
        destroyTimeFilterView.reset();
        seriousLevelFilterView.reset();
        taskFilterView.reset();
        refundFilterView.reset();
        returnDownFilterView.reset();
    }

    private void resetLabelViews() {
        // Label views are held only as children of labelLayout, so they are found by walking the
        // children. The type check skips any child that is not a CategoryLabelFilterView.
        for (int i = 0; i < labelLayout.getChildCount(); i++) {
            if (labelLayout.getChildAt(i) instanceof CategoryLabelFilterView) {
                ((CategoryLabelFilterView) labelLayout.getChildAt(i)).reset();
            }
        }
    }

    /**
     * Returns null instead of an empty string when no checker node is selected. Otherwise
     * UserService joins the nodes' ids. The two getters below follow the same rule for followers
     * and repairers.
     */
    public String getCheckerUserIdsStr() {
        if (!checkerFilterView.getNodeList().isEmpty()) {
            return userService.getUserIdsString(checkerFilterView.getNodeList());
        }
        return null;
    }

    public String getFollowerUserIdsStr() {
        if (!repairerFollowersFilterView.getNodeList().isEmpty()) {
            return userService.getUserIdsString(repairerFollowersFilterView.getNodeList());
        }
        return null;
    }

    public String getUserIdsStr() {
        if (!repairerFilterView.getNodeList().isEmpty()) {
            return userService.getUserIdsString(repairerFilterView.getNodeList());
        }
        return null;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.house_layout_issue_condition_filter_view;
    }

    /**
     * Sizes this view to the given rect: height is bottom minus top and the top margin is top.
     * Example: top 200 and bottom 1000 give height 800 with margin 200. A height of zero or less
     * leaves the layout params unchanged.
     */
    public void setFilterViewHeight(Rect listViewRect) {
        if ((listViewRect.bottom - listViewRect.top) > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewRect.bottom - listViewRect.top);
            params.setMargins(0, listViewRect.top, 0, 0);
            setLayoutParams(params);
        }
    }

    /**
     * These three setters pass the callback straight to the matching user-picking sub-view.
     */
    public void setRepairerFollowersResultListener(FilterCallback resultListener) {
        repairerFollowersFilterView.setResultListener(resultListener);
    }

    public void setRepairerResultListener(FilterCallback resultListener) {
        repairerFilterView.setResultListener(resultListener);
    }

    public void setCheckerResultListener(FilterCallback resultListener) {
        checkerFilterView.setResultListener(resultListener);
    }

    /**
     * Recounts right away, since care is one of the inputs to buildFilterCondition.
     */
    public void setCare(boolean care) {
        this.care = care;
        updateFilterCount();
    }

    /**
     * Re-queries the project's tasks for the current module types on the calling thread and gives
     * them to the task filter through setTasks, whereas bind uses initTasks. The condition
     * argument supplies only the project id.
     */
    public void refreshTaskFilter(IssueFilterCondition condition) {
        List<Long> projectIds = new ArrayList<>();
        projectIds.add(condition.getProjectId());
        TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
        taskFilterCondition.setProjectIds(projectIds);
        taskFilterCondition.setCategoryClsList(ModuleCodeMapper.getCurrentTypeIds());
        List<HouseTask> taskList1 = taskService.filterTasks(taskFilterCondition);
        List<Long> taskIds = new ArrayList<>();
        for (HouseTask task : taskList1) {
            taskIds.add(task.getTask_id());
        }
        taskFilterView.setTasks(taskList1);
    }
}
