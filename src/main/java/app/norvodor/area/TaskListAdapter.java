/*
 * Shows tasks in a list, loading pages of 20 that match a filter condition, and can let the user
 * tick tasks for batch work. setFilterCondition must be called before any rows load: it stores a
 * copy of the filter, empties the list, hooks up the load-more listener and fetches the first
 * page. Each page is queried on the io scheduler and added on the main thread. After
 * enableSelection, the selection is the caller's own set of task ids, and row checkboxes,
 * selectAll and clearSelection all edit it.
 */
package app.norvodor.area;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import app.norvodor.helper.InfoIconBinder;
import app.norvodor.helper.TaskStatusHelper;
import app.name.UserSession;

import cn.nordalix.bizbase.util.RxBus;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProInspectionLot;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.service.base.CategoryAttachmentService;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CategoryPropertyManager;
import cn.nordalix.norvodor.biz.manager.IssueUpdateManager;
import cn.nordalix.norvodor.biz.manager.KeyProInspectionLotManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.norvodor.domain.rxbus.BatchSelectCountEvent;
import cn.nordalix.norvodor.ui.activity.biz.TaskDetailActivity;
import cn.nordalix.norvodor.widget.CategoryTypeFlagView;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.ToastUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.chad.library.adapter.base.BaseQuickAdapter;
import widget.dialog.LoadingDialogManager;
import com.alibaba.android.arouter.launcher.ARouter;

public class TaskListAdapter extends BaseQuickAdapter<KeyProTask, BaseViewHolder> implements LoadMoreModule {
    private boolean showCategoryName = true;
    private boolean categoryGuideEnabled = true;
    private boolean selectionMode = false;
    /**
     * Held by reference, not copied, after enableSelection, so ticks made here show up in the
     * caller's set until clearSelection swaps in a new one.
     */
    private Set<Long> selectedTaskIds = new HashSet<>();
    /**
     * When true, every id added must share the category key of the task already in the selection;
     * see isSameCategoryAsSelection.
     */
    private boolean singleCategorySelection = false;
    private Context mContext;
    /**
     * A private clone of the caller's filter; loadMoreTasks compares its identity to drop results
     * that came back for an older filter.
     */
    private TaskFilterCondition filterCondition;
    private int queryOffset = 0;

    public TaskListAdapter(Context context, List<KeyProTask> data, boolean showCategoryName) {
        super(R.layout.norvodor_item_task_list, data);
        this.mContext = context;
        this.showCategoryName = showCategoryName;
    }

    /**
     * Turns on checkboxes for every row and rebinds them so each shows whether its id is in the
     * given set.
     */
    public void enableSelection(Set<Long> selectedIds) {
        this.selectionMode = true;
        this.selectedTaskIds = selectedIds;
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    /**
     * Cloning keeps later edits by the caller out of queries, and the new reference makes any load
     * still in flight stale. The list must be emptied before loading, because the page offset is
     * taken from the list size.
     */
    public void setFilterCondition(TaskFilterCondition filterCondition) {
        this.filterCondition = filterCondition.clone();
        resetQuery();
        bindLoadMoreListener();
        loadMoreTasks();
    }

    private void resetQuery() {
        // Passing null empties the list, so the next getData().size() offset is 0.
        setList(null);
        queryOffset = 0;
    }

    private void bindLoadMoreListener() {
        getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreTasks();
            }
        });
    }

    /**
     * Does nothing outside selection mode. In same-category mode it stops at the first task whose
     * category differs from the selection, keeping the tasks added before it. For example, with
     * nothing selected and rows A, B (category 1), C (category 2), D: A and B are added, C shows
     * the toast, and D is never checked.
     */
    public void selectAll() {
        if (selectionMode) {
            List<KeyProTask> tasks = getData();
            for (KeyProTask task : tasks) {
                if (singleCategorySelection && !isSameCategoryAsSelection(task.getId())) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.norvodor_can_only_select_same_category_task));
                    break;
                }
                selectedTaskIds.add(task.getId());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyProTask task) {
        bindTaskItem(helper, task);
    }

    /**
     * Rows are recycled, so each bind first resets the titles, the flag and the checkbox listener.
     * The user's role in this task is looked up once and used for both the status text and the
     * issue count.
     */
    protected void bindTaskItem(BaseViewHolder helper, final KeyProTask task) {
        Category category = task.getCategory();
        KeyProInspectionLot inspectionLot = task.getInspectionLot();
        Long userId = UserSession.getInstance().getUserId();
        int userRoleType = TaskRoleManager.getInstance().getUserRoleInProject(userId, task.getId());

        helper.setText(R.id.tv_task_title, "");
        helper.setText(R.id.tv_task_second_title, "");
        CategoryTypeFlagView viewCategoryTypeFlag = helper.getView(R.id.view_category_type_flag);
        viewCategoryTypeFlag.setFlagVisibility(false, false);

        // With category names on, the category name is the title and the second line is the lot
        // name, a space, then the area names. Otherwise the lot name and the area names take the
        // two lines.
        if (showCategoryName) {
            if (category != null) {
                helper.setText(R.id.tv_task_title, category.getName());
                viewCategoryTypeFlag.setFlagVisibility(
                        CategoryPropertyManager.getInstance().isProgressComplete(category.getKey()),
                        CategoryPropertyManager.getInstance().hasSpecialType(category.getKey()));
            }
            String lotName = KeyProInspectionLotManager.getInstance().getLotName(inspectionLot);
            String areaNames = KeyProInspectionLotManager.getInstance().getAreaNames(inspectionLot);
            helper.setText(R.id.tv_task_second_title, lotName + " " + areaNames);
        } else {
            helper.setText(R.id.tv_task_title, KeyProInspectionLotManager.getInstance().getLotName(inspectionLot));
            helper.setText(R.id.tv_task_second_title, KeyProInspectionLotManager.getInstance().getAreaNames(inspectionLot));
        }

        TaskStatusHelper.TaskStatusInfo bizTaskStatus = TaskStatusHelper.buildStatus(mContext, task, userRoleType);
        helper.setText(R.id.tv_task_status, bizTaskStatus.getStatusText());

        CheckBox cbSelect = helper.getView(R.id.cb_select);
        // Clearing the old listener first stops the setChecked below from firing a listener left
        // over from the task this recycled row showed before.
        cbSelect.setOnCheckedChangeListener(null);
        if (selectionMode) {
            // With setGone, false makes the checkbox visible and true hides it.
            helper.setGone(R.id.cb_select, false);
            cbSelect.setChecked(selectedTaskIds.contains(task.getId()));
        } else {
            helper.setGone(R.id.cb_select, true);
        }
        // Every tick or untick posts a BatchSelectCountEvent so listeners can recount the
        // selection.
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewClickInjector.compoundButtonOnChecked(this, buttonView, isChecked);
                if (isChecked) {
                    if (singleCategorySelection) {
                        if (isSameCategoryAsSelection(task.getId())) {
                            selectedTaskIds.add(task.getId());
                        } else {
                            // Unticking here calls this listener again with isChecked false; it
                            // removes an id that was never added and posts a second count event.
                            cbSelect.setChecked(false);
                            ToastUtils.showToast(mContext, mContext.getString(R.string.norvodor_can_only_select_same_category_task));
                        }
                    } else {
                        selectedTaskIds.add(task.getId());
                    }
                } else {
                    selectedTaskIds.remove(task.getId());
                }
                RxBus.getInstance().post(new BatchSelectCountEvent());
            }
        });

        TextView tvCategoryGuide = helper.getView(R.id.tv_category_guide);
        if (categoryGuideEnabled) {
            tvCategoryGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    openCategoryGuide(category);
                }
            });
        } else {
            // INVISIBLE keeps the guide link's space in the layout, unlike GONE.
            tvCategoryGuide.setVisibility(View.INVISIBLE);
        }

        View tvTaskDetail = helper.getView(R.id.tv_task_detail);
        tvTaskDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                TaskDetailActivity.start(mContext, task.getId());
            }
        });


        // The count is taken for this task and the same role type used for the status.
        int countWaitFixIssues = IssueUpdateManager.getInstance().countIssuesByStatus(task
                .getId(), null, userRoleType);
        helper.setText(R.id.tv_wait_deal_issue_count, String.valueOf(countWaitFixIssues));
    }

    /**
     * Shows a toast when the task has no category, or when the category has an empty description
     * and no attachments; otherwise it opens the category detail.
     */
    private void openCategoryGuide(Category category) {
        if (category == null) {
            ToastUtils.showToast(mContext, R.string.norvodor_no_related_category);
            return;
        }
        CategoryAttachmentService service =
                (CategoryAttachmentService) ARouter.getInstance().navigation(CategoryAttachmentService.class);
        List attachments = service.queryAttachmentsByItem(category.getKey(), 1);
        if (TextUtils.isEmpty(category.getDesc()) && attachments.isEmpty()) {
            ToastUtils.showToast(mContext, R.string.norvodor_no_category_guide);
        } else {
            InfoIconBinder.showCategoryDetail(mContext, category);
        }
    }

    /**
     * A new set is assigned instead of calling clear(), so a set the caller passed to
     * enableSelection keeps its ids.
     */
    public void clearSelection() {
        singleCategorySelection = false;
        selectionMode = false;
        selectedTaskIds = new HashSet<>();
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag; tasks already selected are not checked, and only clearSelection turns
     * the flag off.
     */
    public void enableSameCategoryMode() {
        singleCategorySelection = true;
    }

    /**
     * An empty selection accepts any task. Otherwise it compares category keys with whichever id
     * the HashSet yields first. That is enough while every id was added through this check, since
     * they all share one key. Both tasks are loaded again through KeyProTaskManager.
     */
    private boolean isSameCategoryAsSelection(Long taskId) {
        if (selectedTaskIds.isEmpty()) {
            return true;
        } else {
            KeyProTask firstSelectedTask = KeyProTaskManager.getInstance().getTask((new ArrayList<>(selectedTaskIds)).get(0));
            KeyProTask curTask = KeyProTaskManager.getInstance().getTask(taskId);
            return ObjectUtil.isEqual(firstSelectedTask.getCategory_key(), curTask.getCategory_key());
        }
    }

    private void loadMoreTasks() {
        // Returns before any filter is set, so load-more has no effect until setFilterCondition
        // runs.
        if (filterCondition == null) {
            return;
        }
        LoadingDialogManager.getInstance().showLoading(mContext);
        // Read on the main thread, so the query never touches the adapter's list from the io
        // thread.
        final TaskFilterCondition requestCondition = filterCondition;
        // The offset is the number of rows already shown, so full pages ask for offsets 0, 20, 40;
        // with 45 rows loaded, the next request starts at 45.
        final int requestOffset = getData().size();
        Observable.create(new ObservableOnSubscribe<List<KeyProTask>>() {
            @Override
            public void subscribe(ObservableEmitter<List<KeyProTask>> e) {
                // The limit and offset are set on a fresh clone so the shared filter is left
                // unchanged.
                TaskFilterCondition condition = requestCondition.clone();
                condition.setLimit(20);
                condition.setOffset(requestOffset);
                List<KeyProTask> tasks = KeyProTaskManager.getInstance().queryTaskList(condition);
                e.onNext(tasks);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<KeyProTask>>() {
            @Override
            public void accept(List<KeyProTask> tasks) {
                // A result for an earlier filter does not belong to the current list.
                if (requestCondition != filterCondition) {
                    return;
                }
                // Any non-empty page, even one shorter than 20, allows another load, so the list
                // ends only after a query comes back empty.
                if (tasks.size() > 0) {
                    addData(tasks);
                    getLoadMoreModule().loadMoreComplete();
                } else {
                    getLoadMoreModule().loadMoreEnd();
                }
                LoadingDialogManager.getInstance().dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The failure is printed in every case, but only a request for the current filter
                // marks load-more as failed and closes the loading dialog.
                throwable.printStackTrace();
                if (requestCondition != filterCondition) {
                    return;
                }
                getLoadMoreModule().loadMoreFail();
                LoadingDialogManager.getInstance().dismiss();
            }
        });
    }
}
