/*
 * Shows one paged list of check tasks for a single status tab (wait-check, passed or not-passed)
 * together with a batch control bar. setup must run after construction and before any load,
 * because it creates the adapter that buildFilterCondition reads for its offset. Each load builds
 * a query from the stored area and category filter, the current id from CurrentTaskState and the
 * tab's status. It then queries KeyProTaskManager off the main thread and appends the page on the
 * main thread. Selection changes flow from the adapter into the bar's button text, and the bar's
 * callbacks toggle select mode, open CheckDetailActivity or widen the selection to same-group
 * tasks.
 */
package cn.nordalix.norvodor.widget;

import app.norvodor.area.TaskSelectAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.KeyProWorkTaskManager;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.norvodor.domain.enumeration.BatchCheckStatusEnum;
import cn.nordalix.norvodor.ui.activity.biz.CheckDetailActivity;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;

import widget.dialog.LoadingDialogManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.norvodor.binding.RecyclerBarBindingBase;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class CheckManifestLayout extends LinearLayout {

    private RecyclerBarBindingBase binding;
    private BatchControlBar2 batchControlBar;
    private TaskSelectAdapter adapter;

    /**
     * Tab key set by setup; it picks the status filter, the batch listener and the button label,
     * and only BY_WAIT_CHECK, BY_CHECK_PASS and BY_NOT_PASS are handled.
     */
    private String checkType = "BY_WAIT_CHECK";
    /**
     * Only its area and category path values reach each query through buildFilterCondition;
     * applyFilter replaces it with a clone of the caller's condition.
     */
    private TaskFilterCondition filterCondition = new TaskFilterCondition();

    private TaskCountChangeListener taskCountListener;
    private int taskCount;
    private List tasks;
    /**
     * Row last opened by a click, kept so refreshSelectedTask can reload it; null when no reload
     * is pending.
     */
    private Integer selectedPosition;
    /**
     * Bumped by every loadTasks; a result whose captured value no longer matches is dropped, so
     * only the latest load changes the list.
     */
    private int loadGeneration;

    private View rootView;

    public CheckManifestLayout(Context context) {
        this(context, null);
    }

    /**
     * Returns a fresh query for the next page, or null when CurrentTaskState has no current id, in
     * which case callers skip loading. Limit is 10 and offset is the row count already in the
     * adapter, so with 20 rows loaded the query asks for rows 21 to 30. An unknown checkType
     * leaves the status unset.
     */
    private TaskFilterCondition buildFilterCondition() {
        TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
        if (filterCondition.getFilterViewAreaIdInPath() != null) {
            taskFilterCondition.setFilterViewAreaIdInPath(filterCondition.getFilterViewAreaIdInPath());
        }
        if (filterCondition.getFilterViewCategoryKeyInPath() != null) {
            taskFilterCondition.setFilterViewCategoryKeyInPath(filterCondition.getFilterViewCategoryKeyInPath());
        }
        taskFilterCondition.setSortByUpdateAt(true);

        Long projectId = CurrentTaskState.getInstance().getCurrentUserId();
        if (projectId == null) {
            return null;
        }
        taskFilterCondition.setProjectId(projectId);

        switch (checkType) {
            case "BY_WAIT_CHECK":
                taskFilterCondition.setBatchCheckStatusEnum(BatchCheckStatusEnum.WAIT_CHECK);
                break;
            case "BY_CHECK_PASS":
                taskFilterCondition.setBatchCheckStatusEnum(BatchCheckStatusEnum.CHECK_PASS);
                break;
            case "BY_NOT_PASS":
                taskFilterCondition.setBatchCheckStatusEnum(BatchCheckStatusEnum.NOT_PASS);
                break;
        }

        taskFilterCondition.setLimit(10);
        taskFilterCondition.setOffset(adapter.getData().size());
        return taskFilterCondition;
    }

    public CheckManifestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 绑定数据
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.norvodor_layout_check_manifest, this, true);

        bindViews();
    }

    private void bindViews() {
        rootView = binding.getRoot();
        batchControlBar = rootView.findViewById(R.id.linl_batch_control_bar);
    }

    /**
     * Widens the selection to the tasks that share the last selected task's category and latest
     * finish time, within the current tab filter.
     */
    private void selectSameGroupTasks() {
        TaskFilterCondition taskFilterCondition = buildFilterCondition();
        if (taskFilterCondition == null) {
            return;
        }
        // Nulling limit and offset makes the query cover every matching task instead of one page
        // of 10.
        taskFilterCondition.setLimit(null);
        taskFilterCondition.setOffset(null);
        LoadingDialogManager.getInstance().showLoading(getContext());
        Observable.create(new ObservableOnSubscribe<List<Long>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Long>> emitter) {
                Long lastSelectedId = adapter.getLastSelectedId();
                // Runs on an io thread, so the adapter's last selected id is read there rather
                // than on the main thread.
                KeyProTask keyProTask = KeyProTaskManager.getInstance().getTask(lastSelectedId);
                taskFilterCondition.setCategoryKey(keyProTask.getCategory_key());
                List<KeyProTask> taskList = KeyProTaskManager.getInstance().queryTaskList(taskFilterCondition);
                List<Long> groupSelectIds = new ArrayList<>();
                // The last selected id goes first and is skipped in the loop, so it appears once.
                groupSelectIds.add(lastSelectedId);

                Long currentTaskLatestNodeFinishTime = KeyProWorkTaskManager.getInstance().getLatestFinishTime(keyProTask);
                if (!ListUtil.isEmpty(taskList)) {
                    for (KeyProTask task : taskList) {
                        if (lastSelectedId.equals(task.getId())) {
                            continue;
                        }
                        Long tempTaskNodeTime = KeyProWorkTaskManager.getInstance().getLatestFinishTime(task);
                        // A finish time of 0 never groups, so tasks with no finished node are not
                        // pulled in even when they match each other.
                        if (currentTaskLatestNodeFinishTime.equals(tempTaskNodeTime) && !tempTaskNodeTime.equals(0L)) {
                            groupSelectIds.add(task.getId());
                        }
                    }
                }
                emitter.onNext(groupSelectIds);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Long>>() {
                    @Override
                    public void accept(List<Long> ids) {
                        // The whole selection is swapped for the group on the main thread; on
                        // error only the loading dialog closes and the selection stays as it was.
                        adapter.replaceSelection(ids);
                        updateBatchButtonText(adapter.getSelectedIds().size());
                        LoadingDialogManager.getInstance().dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    /**
     * Rewrites the batch button label for the tab; null means read the count from the adapter.
     * With 3 selected the label is the batch text followed by the formatted count; with 0 no count
     * is appended. BY_CHECK_PASS has no label to update.
     */
    private void updateBatchButtonText(Integer selectedCount) {
        if (selectedCount == null) {
            selectedCount = adapter.getSelectedIds().size();
        }
        String countText = "";
        if (selectedCount > 0) {
            countText = getContext().getString(R.string.norvodor_count_arg, selectedCount);
        }
        switch (checkType) {
            case "BY_CHECK_PASS": {
                break;
            }
            case "BY_WAIT_CHECK": {
                batchControlBar.setTVBatchCheckText(getContext().getString(R.string.norvodor_batch_check) + countText);
                break;
            }
            case "BY_NOT_PASS": {
                batchControlBar.setTVBatchReworkText(getContext().getString(R.string.norvodor_batch_rework) + countText);
                break;
            }
        }
    }

    private void loadTasks() {
        TaskFilterCondition taskFilterCondition = buildFilterCondition();
        if (taskFilterCondition == null) {
            return;
        }
        // taskCount is zeroed at once; the real total arrives with the page in onComplete.
        taskCount = 0;
        final int generation = ++loadGeneration;
        // One-slot holders are needed because the anonymous classes can only capture final locals,
        // yet must write results.
        final List[] pageTasks = new List[1];
        final int[] pageCount = new int[1];
        LoadingDialogManager.getInstance().showLoading(getContext());
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // The page and count are kept per load on a background thread and copied to
                // tasks and taskCount only in onComplete on the main thread.
                pageTasks[0] = KeyProTaskManager.getInstance().queryTaskList(taskFilterCondition);
                pageCount[0] = KeyProTaskManager.getInstance().countTasks(taskFilterCondition);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                // A newer load has started since this one, so this page is discarded; the dialog
                // is still dismissed so it does not stay on screen.
                if (generation != loadGeneration) {
                    LoadingDialogManager.getInstance().dismiss();
                    return;
                }
                tasks = pageTasks[0];
                taskCount = pageCount[0];
                if (taskCountListener != null) {
                    taskCountListener.onTaskCountChanged(checkType, taskCount);
                }
                // A non-empty page is appended after the existing rows, which moves the next
                // offset forward; an empty page tells the load-more module there is nothing
                // further.
                if (!ListUtil.isEmpty(tasks)) {
                    adapter.addData(tasks);
                    adapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // Stale failures only close the dialog; just the current load marks load-more as
                // failed.
                LoadingDialogManager.getInstance().dismiss();
                if (generation != loadGeneration) {
                    return;
                }
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Wires the not-passed tab's bar: onSelectAll leaves select mode and clears the selection,
     * onSubmit enters select mode, and onCancel opens the detail screen for the selected ids or
     * asks the user to pick a task.
     */
    private void setNoPassBatchListener() {
        // 不合格列表的批量监听器
        batchControlBar.setNoPassBatchEventListener(new BatchControlBar2.NoPassBatchListener() {
            @Override
            public void onSelectAll() {
                adapter.setSelectMode(false);
                adapter.clearSelection();
                updateBatchButtonText(0);
            }

            @Override
            public void onSubmit(boolean batchMode) {
                adapter.setSelectMode(true);
            }

            @Override
            public void onCancel() {
                List<Long> selected = adapter.getSelectedIds();
                if (selected.size() > 0) {
                    // The context is cast to Activity, so this view has to be hosted in one.
                    CheckDetailActivity.startFromTaskIds((Activity) getContext(), selected);
                } else {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.norvodor_please_select_task));
                }
            }
        });
    }

    /**
     * Same mapping as the not-passed tab, plus onRework, which widens a non-empty selection to its
     * same-group tasks.
     */
    private void setWaitCheckBatchListener() {
        // 待审核列表的批量监听器
        batchControlBar.setWaitCheckBatchEventListener(new BatchControlBar2.WaitCheckBatchListener() {
            @Override
            public void onSelectAll() {
                adapter.setSelectMode(false);
                adapter.clearSelection();
                updateBatchButtonText(0);
            }

            @Override
            public void onSubmit(boolean batchMode) {
                adapter.setSelectMode(true);
            }

            @Override
            public void onCancel() {
                List<Long> selected = adapter.getSelectedIds();
                if (selected.size() > 0) {
                    CheckDetailActivity.startFromTaskIds((Activity) getContext(), selected);
                } else {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.norvodor_please_select_task));
                }
            }

            @Override
            public void onRework() {
                int selectedCount = adapter.getSelectedIds().size();
                if (selectedCount > 0) {
                    selectSameGroupTasks();
                } else {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.norvodor_please_select_task));
                }
            }
        });
    }

    /**
     * Needed before applyFilter, refresh or refreshSelectedTask, since they all use the adapter
     * created here; the adapter's select-all callback is what triggers loadTasks.
     */
    public void setup(String type) {
        checkType = type;

        // 设置Adapter
        adapter = new TaskSelectAdapter(this.getContext(), new ArrayList(), type);
        adapter.setSelectAllListener(new TaskSelectAdapter.OnSelectAllListener() {
            @Override
            public void onSelectAll() {
                loadTasks();
            }
        });

        // 设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.setAdapter(adapter);

        //按状态设置不同的Listener
        switch (type) {
            case "BY_WAIT_CHECK": {
                setWaitCheckBatchListener();
                break;
            }
            case "BY_NOT_PASS": {
                setNoPassBatchListener();
                break;
            }
            case "BY_CHECK_PASS": {
                // The passed tab gets no batch listener and its bar is hidden.
                batchControlBar.setVisibility(GONE);
            }
        }

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // While selecting, taps belong to the selection, so no detail screen opens.
                if (adapter.isSelectMode()) {
                    return;
                }

                KeyProTask task = (KeyProTask) adapter.getItem(position);
                if (task != null) {
                    // Remembered so refreshSelectedTask can reload just this row on return.
                    selectedPosition = position;
                    CheckDetailActivity.startFromTask((Activity) getContext(), task);
                }
            }
        });

        batchControlBar.setType(type);

        // 选择变化时更新批量按钮文字
        adapter.setSelectionListener(new TaskSelectAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                updateBatchButtonText(null);

                int selectCount = adapter.getSelectedIds().size();
                // The full redraw is posted only when the count is 0 or 1; with 2 or more selected
                // only the label changes.
                if (selectCount != 1 && selectCount != 0) {
                    return;
                }

                refreshAdapterLater();
            }
        });
    }

    /**
     * A Handler built without a Looper uses the calling thread's looper, so this must be called
     * from a thread that has one, here the main thread; posting defers the redraw until the
     * current callback has returned.
     */
    public void refreshAdapterLater() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clearing first resets the offset to 0, so the new filter starts from the first page.
     */
    public void applyFilter(TaskFilterCondition taskFilterCondition) {
        adapter.clearTaskList();
        this.filterCondition = taskFilterCondition.clone();
        loadTasks();
    }

    /**
     * Resets the bar through its default click, empties the list and reloads the first page with
     * the current filter.
     */
    public void refresh() {
        batchControlBar.performDefaultClick();
        adapter.clearTaskList();
        loadTasks();
    }

    public void refreshSelectedTask() {
        if (selectedPosition != null) {
            // A position beyond the current rows, for example after the list was cleared, does
            // nothing and leaves selectedPosition set.
            if (selectedPosition < adapter.getItemCount()) {
                KeyProTask originalTask = (KeyProTask) adapter.getData().get(selectedPosition);
                KeyProTask refreshTask = KeyProTaskManager.getInstance().getTask(originalTask.getId());
                // The row is replaced by a fresh read by id, then only that item is redrawn.
                adapter.getData().set(selectedPosition, refreshTask);
                adapter.notifyItemChanged(selectedPosition);
                selectedPosition = null;
            }
        }
    }

    public void setOnTaskCountChangeListener(TaskCountChangeListener listener) {
        this.taskCountListener = listener;
    }

    /**
     * Receives the tab key and the total matching task count after each accepted load.
     */
    public interface TaskCountChangeListener {
        void onTaskCountChanged(String tabKey, int count);
    }
}
