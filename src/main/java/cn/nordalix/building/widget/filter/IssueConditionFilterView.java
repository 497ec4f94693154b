/*
 * Hosts the issue filter panel. It finds each child filter view, and each child's change listener
 * copies that child's selection into one shared IssueFilterCondition and then recounts the
 * matching issues in the background. bindCondition supplies that condition, so it must be called
 * before any child reports a change, and it also decides which children are visible. The enable
 * flags are read both in bindCondition, to set visibility, and in the listeners, which then ignore
 * changes from disabled children. onReset returns every child to its default, and the getters turn
 * the chosen users back into id strings.
 */
package cn.nordalix.building.widget.filter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import cn.nordalix.brirevio.entity.biz.TimeScope;
import cn.nordalix.brirevio.entity.condition.UserFilterCondition;
import cn.nordalix.brirevio.service.base.UserService;
import cn.nordalix.building.R;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.building.domain.biz.IssueFilterCondition;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.filter.BaseConditionFilterView;
import cn.nordalix.widget.filter.ConditionChangeListener;
import cn.nordalix.widget.filter.FilterCallback;

import app.building.helper.BuildingIssueManager;
import app.building.helper.TaskRoleHelper;
import app.building.helper.UserService2;
import app.building.helper.UserSettingCache;
import app.db.QueryUtils;
import app.name.UserSession;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IssueConditionFilterView extends BaseConditionFilterView {
    private IssueStatusFilterView issueStatusFilterView;
    private CategoryCheckItemListFilterView categoryFilterView;
    private AreaListFilterView areaFilterView;
    private RepairerFilterView repairerFilterView;
    private RepairFollowersFilterView repairFollowersFilterView;
    private RepairTimeFilterView repairTimeFilterView;
    private CheckerFilterView checkerFilterView;
    private CheckTimeFilterView checkTimeFilterView;
    private RepairFinishTimeFilterView repairFinishTimeFilterView;
    private DestroyTimeFilterView destroyTimeFilterView;
    /**
     * Set by bindCondition. Every listener mutates it in place, and refreshFilterCount counts a
     * clone of it.
     */
    private IssueFilterCondition filterCondition;
    private TaskFilterView taskFilterView;
    /**
     * Area fallback built from bindCondition's flag. It holds one id, or it stays null when flag
     * was null.
     */
    private List areaIdList;

    /**
     * These flags gate both the visibility set in bindCondition and the matching listeners. A
     * disabled child's changes leave filterCondition untouched.
     */
    private boolean statusEnabled = true;
    private boolean repairTimeEnabled = true;
    private boolean taskEnabled = true;
    private boolean repairerEnabled = true;
    private boolean areaEnabled = true;

    /**
     * Looked up through ARouter when the view is created. It is used to query users by id and to
     * join checker ids.
     */
    private UserService userService = (UserService) ARouter.getInstance().navigation(UserService.class);
    private FragmentManager fragmentManager;
    /**
     * Holds UserSettingCache's saved project id. bindCondition passes it to TaskRoleHelper
     * together with the session user id.
     */
    private Long currentUserId;
    /**
     * The count currently in flight, disposed by the next refreshFilterCount.
     */
    private Disposable countDisposable;

    public IssueConditionFilterView(Context context) {
        super(context);
        initFilterViews();
    }

    public IssueConditionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilterViews();
    }

    public IssueConditionFilterView(Context context, FragmentManager fm) {
        super(context);
        // Assigned before initFilterViews so that the check-time, repair-finish-time and
        // destroy-time filters receive it for their pickers. The other two constructors hand those
        // filters null.
        fragmentManager = fm;
        initFilterViews();
    }

    private void initFilterViews() {
        this.issueStatusFilterView = findViewById(R.id.issue_status_filter_view);
        this.issueStatusFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                if (!statusEnabled) {
                    return;
                }
                filterCondition.setStatusList(issueStatusFilterView.getSelectedItems());
                refreshFilterCount();
            }
        });

        this.categoryFilterView = findViewById(R.id.category_check_item_list_filter_view);
        this.categoryFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                List<CategoryCheckItemNode> selectedItems = categoryFilterView.getSelectedItems();
                List<String> categoryKeyList = new ArrayList<>();
                List<String> checkItemKeyList = new ArrayList<>();
                // A node with a category goes to the category keys, and a node without one goes to
                // the check-item keys. An empty list is stored as null rather than as an empty
                // list.
                for (CategoryCheckItemNode node : selectedItems) {
                    if (node.getCategory() != null) {
                        categoryKeyList.add(node.getKey());
                    } else {
                        checkItemKeyList.add(node.getKey());
                    }
                }
                filterCondition.setCategoryKeyList(categoryKeyList.isEmpty() ? null : categoryKeyList);
                filterCondition.setCheckItemKeyList(checkItemKeyList.isEmpty() ? null : checkItemKeyList);
                refreshFilterCount();
            }
        });

        this.areaFilterView = findViewById(R.id.area_list_filter_view);
        this.areaFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                if (!areaEnabled) {
                    return;
                }
                List<Long> selectedItems = areaFilterView.getSelectedItems();
                // With no area picked, the condition falls back to areaIdList, so an area bound in
                // bindCondition still limits the count. If no area was bound, this stores null.
                if (ListUtil.isEmpty(selectedItems)) {
                    filterCondition.setAreaIdInPathList(areaIdList);
                } else {
                    filterCondition.setAreaIdInPathList(selectedItems);
                }
                refreshFilterCount();
            }
        });

        this.repairerFilterView = findViewById(R.id.repairer_filter_view);
        this.repairerFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                if (!repairerEnabled) {
                    return;
                }
                filterCondition.setQueryUnassignedRepairer(repairerFilterView.getUnassignedSelection());
                filterCondition.setRepairerIdList(repairerFilterView.getSelectedItems());
                refreshFilterCount();
            }
        });
        this.repairFollowersFilterView = findViewById(R.id.repair_followers_filter_view);
        this.repairFollowersFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                // Followers are gated by the repairer flag; they have no flag of their own.
                if (!repairerEnabled) {
                    return;
                }
                filterCondition.setQueryUnassignedRepairFollowers(repairFollowersFilterView.getUnassignedSelection());
                filterCondition.setRepairFollowersIdList(repairFollowersFilterView.getSelectedItems());
                refreshFilterCount();
            }
        });
        this.repairTimeFilterView = findViewById(R.id.repair_time_filter_view);
        this.repairTimeFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                if (!repairTimeEnabled) {
                    return;
                }
                List<TimeScope> selectedItems = repairTimeFilterView.getSelectedItems();
                // A null selection clears both the time scopes and the repair-empty setting. A
                // non-null selection sets only the scopes and leaves repairEmpty as it was.
                if (selectedItems != null) {
                    filterCondition.setTimeScopeList(selectedItems);
                } else {
                    filterCondition.setTimeScopeList(null);
                    filterCondition.setRepairEmpty(null);
                }
                refreshFilterCount();
            }
        });

        this.checkerFilterView = findViewById(R.id.checker_filter_view);
        this.checkerFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                filterCondition.setCheckerIdList(checkerFilterView.getSelectedItems());
                refreshFilterCount();
            }
        });

        this.checkTimeFilterView = findViewById(R.id.check_time_filter_view);
        this.checkTimeFilterView.initView(fragmentManager);
        this.checkTimeFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                filterCondition.setCheckTime(checkTimeFilterView.getSelectedItem());
                refreshFilterCount();
            }
        });

        this.repairFinishTimeFilterView = findViewById(R.id.repair_finish_time_filter_view);
        this.repairFinishTimeFilterView.setup(fragmentManager);
        this.repairFinishTimeFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                filterCondition.setRepairFinishTime(repairFinishTimeFilterView.getSelectedItem());
                refreshFilterCount();
            }
        });

        this.destroyTimeFilterView = findViewById(R.id.destroy_time_filter_view);
        this.destroyTimeFilterView.setupFilter(fragmentManager);
        this.destroyTimeFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                // A null from getSelectedItem means no destroy-time limit.
                filterCondition.setDestroyTime(destroyTimeFilterView.getSelectedItem());
                refreshFilterCount();
            }
        });

        this.taskFilterView = findViewById(R.id.check_squad_filter_view);
        this.taskFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                if (!taskEnabled) {
                    return;
                }
                filterCondition.setTaskIds(taskFilterView.getSelectedItems());
                refreshFilterCount();
            }
        });
    }

    public void selectCategory(String categoryKey) {

        // Differs from selectCategoryOnly only in the false flag passed to addItem.
        categoryFilterView.addItem(categoryKey, false);
    }

    public void selectCategoryOnly(String categoryKey) {
        categoryFilterView.addItem(categoryKey, true);
    }

    /**
     * Parses the id string, queries those users, and hands them to the checker filter (type 1),
     * the repairer filter (type 2) or the repair-followers filter (type 3). Any other type still
     * queries the users but sets nothing.
     */
    public void setUserFilterByType(String userIds, int type) {
        UserFilterCondition userFilterCondition = new UserFilterCondition();
        userFilterCondition.setIdList(QueryUtils.parseLongIds(userIds));
        List users = this.userService.queryUsers(userFilterCondition);
        switch (type) {
            case 1:
                checkerFilterView.setCheckers(users);
                break;
            case 2:
                repairerFilterView.setSelectedUsers(users);
                break;
            case 3:
                repairFollowersFilterView.setSelectedUsers(users);
                break;
        }
    }

    public void setAreaId(Long areaId) {
        this.areaFilterView.addArea(areaId);
    }

    /**
     * When flag is not null, it becomes a one-element area list that is applied at once and kept
     * as the area fallback. b sets taskEnabled and the task filter's visibility. Visibility is
     * applied here from the flags, so setShowArea must be called before this method for the area
     * filter to be hidden. Ends with a count for the newly bound condition.
     */
    public void bindCondition(IssueFilterCondition condition, Long flag, boolean b) {
        filterCondition = condition;
        taskEnabled = b;
        if (flag != null) {
            areaIdList = new ArrayList<>();
            areaIdList.add(flag);
            filterCondition.setAreaIdInPathList(areaIdList);
        }
        checkerFilterView.setVisibility(View.GONE);
        currentUserId = UserSettingCache.getInstance().getSavedProjectId();
        final Long currentId = UserSession.getInstance().getUserId();
        // Without a saved project id, the checker filter stays hidden.
        if (currentUserId != null) {
            List<Integer> roleTypes = TaskRoleHelper.getInstance().getRoleTypesForProject(currentId, currentUserId);
            // The checker filter is only shown for role type 10
            if (roleTypes.contains(10)) {
                checkerFilterView.setVisibility(View.VISIBLE);
            }
        }
        if (b) {
            taskFilterView.setVisibility(View.VISIBLE);
        } else {
            taskFilterView.setVisibility(View.GONE);
        }
        if (!statusEnabled) {
            issueStatusFilterView.setVisibility(GONE);
        }
        if (!repairTimeEnabled) {
            repairTimeFilterView.setVisibility(GONE);
        }
        if (!areaEnabled) {
            areaFilterView.setVisibility(View.GONE);
        }
        refreshFilterCount();
    }

    /**
     * Counts a copy of filterCondition taken on the calling thread, on the io scheduler, and applies
     * the result on the main thread. Every call cancels the previous count.
     */
    public void refreshFilterCount() {

        // Disposing first keeps a slower, older count from arriving after a newer one and
        // overwriting the number shown.
        if (countDisposable != null) {
            countDisposable.dispose();
        }
        // Cloning before subscribing means edits that listeners make while the io thread counts
        // cannot change the condition being counted.
        final IssueFilterCondition condition = filterCondition.clone();
        countDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {

                int issueCount = BuildingIssueManager.getInstance().countIssues(condition);
                // Emits one count and never calls onComplete, so the subscription ends only when
                // the next refresh disposes it.
                emitter.onNext(issueCount);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer count) {
                setFilterCount(count);
            }
        });
    }

    @Override
    protected void initContent() {
    }

    @Override
    protected void onReset() {
        // The status and destroy-time resets also call notifyConditionChanged, so their listeners
        // write the cleared values back into filterCondition.
        this.issueStatusFilterView.resetSelection();
        this.categoryFilterView.refresh();
        this.areaFilterView.refresh();
        this.repairerFilterView.reset();
        this.repairFollowersFilterView.reset();
        this.repairTimeFilterView.reset();
        this.checkerFilterView.reset();
        this.checkTimeFilterView.reset();
        this.repairFinishTimeFilterView.reset();
        this.destroyTimeFilterView.resetSelection();
        this.taskFilterView.reset();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.building_layout_issue_condition_filter_view;
    }

    public void setRepairerResultListener(FilterCallback filterCallback) {
        this.repairerFilterView.setResultListener(filterCallback);
    }

    public void setRepairFollowersResultListener(FilterCallback filterCallback) {
        this.repairFollowersFilterView.setResultListener(filterCallback);
    }

    public void setCategoryResultListener(FilterCallback filterCallback) {
        this.categoryFilterView.setResultListener(filterCallback);
    }

    public void setAreaResultListener(FilterCallback filterCallback) {
        this.areaFilterView.setResultListener(filterCallback);
    }

    public void setCheckerResultListener(FilterCallback filterCallback) {
        this.checkerFilterView.setResultListener(filterCallback);
    }

    /**
     * Checker ids are joined through userService, while repairer and follower ids are joined
     * through UserService2. Each of the three getters returns null, not an empty string, when
     * nothing is picked.
     */
    public String getCheckerUserIdsStr() {
        List checkerList = this.checkerFilterView.getNodeList();
        if (!checkerList.isEmpty()) {
            return this.userService.getUserIdsString(checkerFilterView.getNodeList());
        }
        return null;
    }

    public String getUserIdsStr() {
        List userList = this.repairerFilterView.getNodeList();
        if (!userList.isEmpty()) {
            return UserService2.getInstance().joinUserIds(repairerFilterView.getNodeList());
        }
        return null;
    }

    public String getFollowersUserIdsStr() {
        List userList = this.repairFollowersFilterView.getNodeList();
        if (!userList.isEmpty()) {
            return UserService2.getInstance().joinUserIds(repairFollowersFilterView.getNodeList());
        }
        return null;
    }

    public void setFilterViewHeight(Rect rect) {
        // Only a positive height is applied. The view then sits rect.top below the parent's top
        // with a height of bottom minus top. For example, top 200 and bottom 1000 give an
        // 800-pixel-high view with a 200-pixel top margin. FrameLayout params are used, so the
        // parent is expected to be a FrameLayout.
        if (rect.bottom - rect.top > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rect.bottom - rect.top);
            params.setMargins(0, rect.top, 0, 0);
            setLayoutParams(params);
        }
    }

    public void setShowArea(boolean showArea) {
        // Read only by bindCondition and the area listener, so changing it after bindCondition
        // does not change visibility.
        this.areaEnabled = showArea;
    }
}
