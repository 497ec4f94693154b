/*
 * Builds the issue-list filter panel from four sub-filter views and keeps the chosen options in
 * one shared PollingIssueFilterCondition. setupFilters must run first: it picks the condition,
 * wires each sub view's listener to write straight into that condition, and sets the area tree to
 * load only when first requested. show then takes a copy of the condition, so isFilterValid can
 * tell whether anything changed since the panel opened, while getFilterResult tells whether any
 * field is set at all. Callers read the edited condition back through getFilterCondition.
 */
package cn.nordalix.polling.ui.widget.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.polling.R;
import cn.nordalix.polling.biz.service.role.TaskRoleService;
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition;
import cn.nordalix.polling.ui.widget.filter.sub.AreaMultiChoiceSubFilterView;
import cn.nordalix.polling.ui.widget.filter.sub.CategoryMultiChoiceSubFilterView;
import cn.nordalix.polling.ui.widget.filter.sub.RepairTimeSubFilterView;
import cn.nordalix.polling.ui.widget.filter.sub.RepairerSubFilterView;
import cn.nordalix.util.common.CollectionUtil;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.widget.filter.BaseFilterView;
import cn.nordalix.widget.filter.BaseSubFilterItemView;
import cn.nordalix.widget.filter.BaseSubTreeMultiChoiceView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import polling.filter.PollingIssueFilterBuilder;
import app.base2.DefaultValues;
import widget.dialog.LoadingDialogManager;
import com.alibaba.android.arouter.launcher.ARouter;

public class IssueListFilterView extends BaseFilterView {

    private AreaMultiChoiceSubFilterView areaFilterView;
    private CategoryMultiChoiceSubFilterView categoryFilterView;
    private RepairTimeSubFilterView repairTimeFilterView;
    private RepairerSubFilterView repairerFilterView;

    /**
     * The live condition that every listener edits; when setupFilters receives a non-null
     * condition this is that same object, so edits reach the caller's instance directly.
     */
    private PollingIssueFilterCondition condition;
    /**
     * Baseline copy taken in show and compared against in isFilterValid; it stays null until show
     * has run.
     */
    private PollingIssueFilterCondition initialCondition;

    public IssueListFilterView(Context context) {
        super(context);
    }

    public IssueListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.polling_layout_issue_filter_view;
    }

    @Override
    protected void initContent() {
        areaFilterView = findViewById(R.id.area_filter_view);
        categoryFilterView = findViewById(R.id.category_sub_filter_view);
        repairTimeFilterView = findViewById(R.id.repair_time_sub_filter_view);
        repairerFilterView = findViewById(R.id.repairer_sub_filter_view);
    }

    @Override
    protected boolean getFilterResult() {
        // Returns true at the first field that is set, so a condition with only repairerId set
        // returns true; a list that ListUtil.isEmpty accepts, or a null scalar, counts as unset.
        if (!ListUtil.isEmpty(condition.getAreaIdInPathList())) {
            return true;
        }
        if (condition.getStatus() != null) {
            return true;
        }
        if (!ListUtil.isEmpty(condition.getStatusList())) {
            return true;
        }
        if (!ListUtil.isEmpty(condition.getCategoryKeyInPathList())) {
            return true;
        }
        if (condition.getNoLimit() != null) {
            return true;
        }
        if (condition.getExceed() != null) {
            return true;
        }
        if (condition.getRepairerId() != null) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isFilterValid() {
        // Compares field by field against the baseline from show, lists with containsSameElements
        // and scalars with ObjectUtil.isEqual; the first difference returns true and no difference
        // returns false.
        if (!CollectionUtil.containsSameElements(
                initialCondition.getAreaIdInPathList(), condition.getAreaIdInPathList())) {
            return true;
        }
        if (!ObjectUtil.isEqual(condition.getStatus(),
                initialCondition.getStatus())) {
            return true;
        }
        if (!CollectionUtil.containsSameElements(
                condition.getStatusList(), initialCondition.getStatusList())) {
            return true;
        }
        if (!CollectionUtil.containsSameElements(
                condition.getCategoryKeyInPathList(), initialCondition.getCategoryKeyInPathList())) {
            return true;
        }
        if (!ObjectUtil.isEqual(condition.getExceed(),
                initialCondition.getExceed())) {
            return true;
        }
        if (!ObjectUtil.isEqual(condition.getNoLimit(),
                initialCondition.getNoLimit())) {
            return true;
        }
        if (!ObjectUtil.isEqual(condition.getRepairerId(),
                initialCondition.getRepairerId())) {
            return true;
        }
        return false;
    }

    public PollingIssueFilterCondition getFilterCondition() {
        return condition;
    }

    @Override
    public void show() {
        super.show();
        // The baseline is taken after super.show and from the current condition, so condition must
        // already be set by setupFilters or this clone call fails on null.
        initialCondition = condition.clone();
    }

    /**
     * task must be non-null even with both flags false, because the repairer setup always reads
     * its id.
     */
    public void setupFilters(final PollingTask task, PollingIssueFilterCondition filterCondition,
                             boolean showRepairTime, boolean showCategory) {
        // A null argument gets a fresh condition from PollingIssueFilterBuilder.create.
        if (filterCondition != null) {
            this.condition = filterCondition;
        } else {
            this.condition = PollingIssueFilterBuilder.create();
        }

        // Setup category filter
        if (showCategory) {
            categoryFilterView.setVisibility(View.VISIBLE);
            // Categories are loaded by task id; the listener below rewrites the whole category
            // list on every check change instead of adding or removing one key.
            categoryFilterView.loadCategoryData(task.getId(), new BaseSubTreeMultiChoiceView.OnNodeCheckListener() {
                @Override
                public void onNodeChecked(Object o, boolean isChecked) {
                    String categoryKey = (String) o;
                    onCategoryChecked(categoryKey, isChecked);
                }

                public void onCategoryChecked(String categoryKey, boolean isChecked) {
                    // With every category checked the list is cleared, so getFilterResult treats
                    // the category as unset; a partial selection stores a one-element list holding
                    // DefaultValues.invalidLong as a string; otherwise the checked paths are
                    // stored.
                    if (categoryFilterView.isAllSelected()) {
                        condition.setCategoryKeyInPathList(null);
                    } else if (categoryFilterView.hasPartialSelection()) {
                        List<String> categoryKeyInPathList = new ArrayList<>();
                        categoryKeyInPathList.add(
                                String.valueOf(DefaultValues.invalidLong));
                        condition.setCategoryKeyInPathList(categoryKeyInPathList);
                    } else {
                        condition.setCategoryKeyInPathList(categoryFilterView.getCheckedPathList());
                    }
                }
            });
        } else {
            categoryFilterView.setVisibility(View.GONE);
        }

        // Setup repair time sub filter
        if (showRepairTime) {
            repairTimeFilterView.setVisibility(View.VISIBLE);
            repairTimeFilterView.setupOptions(new BaseSubFilterItemView.OnNodeSelectListener() {
                @Override
                public void onNodeSelected(Object node) {
                    String repairTime = (String) node;
                    onRepairTimeSelected(repairTime);
                }

                public void onRepairTimeSelected(String repairTime) {
                    // An empty key clears exceed, noLimit and statusList together, undoing every
                    // field a non-empty key can set.
                    if (TextUtils.isEmpty(repairTime)) {
                        condition.setExceed(null);
                        condition.setNoLimit(null);
                        condition.setStatusList(null);
                    } else {
                        // The status list is written after applyTimeFilter runs, so this two-value
                        // list holding 20 and 30 is the one kept in statusList.
                        PollingIssueFilterBuilder.applyTimeFilter(repairTime, condition);
                        List<Integer> statusList = new ArrayList<>();
                        statusList.add(20);
                        statusList.add(30);
                        condition.setStatusList(statusList);
                    }
                }
            });
        } else {
            repairTimeFilterView.setVisibility(View.GONE);
        }

        // Setup repairer sub filter
        List<User> taskUserList = ((TaskRoleService) ARouter.getInstance().navigation(TaskRoleService.class))
                .getTaskRolesByType(task.getId(), 2);
        // The repairer choices come from TaskRoleService for role type 2 of this task;
        // setRepairers appends an extra entry to that same list before showing it.
        repairerFilterView.setRepairers(taskUserList, new BaseSubFilterItemView.OnNodeSelectListener() {
            @Override
            public void onNodeSelected(Object node) {
                User user = (User) node;
                onRepairerSelected(user);
            }

            public void onRepairerSelected(User user) {
                // The extra no-appoint entry is a real User, so picking it sets repairerId to
                // DefaultConstant.defaultId rather than null.
                if (user != null) {
                    condition.setRepairerId(user.getId());
                } else {
                    condition.setRepairerId(null);
                }
            }
        });

        // Setup area filters
        areaFilterView.setOnDataRequestListener(new BaseSubTreeMultiChoiceView.OnExpandListener() {
            @Override
            public void onExpanded() {

            }

            @Override
            public void onCollapsed() {
                // Areas are loaded on demand; once the view holds tree data, later calls skip the
                // load and the loading dialog.
                if (areaFilterView.hasTreeData()) {
                    return;
                }
                LoadingDialogManager.getInstance().showLoading(getContext());
                areaFilterView.setHintVisible(false);
                // loadTaskAreas runs on an io thread; reloadTree, the hint and the dialog
                // dismissal run afterwards on the main thread because they touch views, and
                // reloadTree needs the tree loadTaskAreas has just built.
                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) {
                        areaFilterView.loadTaskAreas(task);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action() {
                            @Override
                            public void run() {
                                areaFilterView.reloadTree();
                                areaFilterView.setHintVisible(true);
                                LoadingDialogManager.getInstance().dismiss();
                            }
                        });

            }
        });
        areaFilterView.setOnItemCheckedListener(new BaseSubTreeMultiChoiceView.OnNodeCheckListener() {
            @Override
            public void onNodeChecked(Object o, boolean isChecked) {
                Long areaId = (Long) o;
                onAreaChecked(areaId, isChecked);
            }

            public void onAreaChecked(Long areaId, boolean isChecked) {
                // Same rule as for categories: all checked clears the list, a partial selection
                // stores a single DefaultValues.invalidLong, otherwise the checked area paths are
                // stored.
                if (areaFilterView.isAllSelected()) {
                    condition.setAreaIdInPathList(null);
                } else if (areaFilterView.hasPartialSelection()) {
                    List<Long> areaIdInPathList = new ArrayList<>();
                    areaIdInPathList.add(DefaultValues.invalidLong);
                    condition.setAreaIdInPathList(areaIdInPathList);
                } else {
                    condition.setAreaIdInPathList(areaFilterView.getCheckedPathList());
                }
            }
        });
    }
}
