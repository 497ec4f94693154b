/*
 * Displays the current user's measurement tasks and drives their sync. On start it fetches the
 * project list, saves it, then downloads the user's tasks into LorbeRoManager, and reloads the
 * adapter from that manager. While started, it also observes sync progress through the presenter.
 * A sync covers either one tapped row or all tasks: selectedTaskIds is filled, and the matching
 * tasks are handed to the presenter. Each presenter callback posts its work to the UI thread
 * before it touches the adapter, the MainTabActivity tab state or the loading dialog. All HTTP
 * subscriptions share one CompositeDisposable, which is cleared when the view is destroyed.
 */
package cn.nordalix.measure.ui.fragment;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.exception.BizExceptions;
import app.keyboard.IssueCountManager;
import app.measure.binding.TaskListBaseBinding;
import app.measure.http.MeasureHttpService;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.brirevio.entity.dto.ModuleTeamProjectDTO;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.brirevio.sync.SyncProgress;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.bizsync.util.SyncEventReporter;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.LorbeRoManager;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.biz.manager.ZoneResultManager;
import cn.nordalix.measure.ui.activity.biz.AreaCheckActivity;
import cn.nordalix.measure.ui.activity.biz.MainTabActivity;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseFragment;

import house.sync.SyncPlanFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import measure.adapter.TaskListAdapter;

import lorbero.DisposableTask;
import lorbero.MeasureSyncManager;

import logging.Logger;

import sync.progress.SyncController;
import sync.progress.SyncPresenter;
import sync.progress.SyncView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import widget.dialog.DialogUtils;
import widget.dialog.LoadingDialogManager;

import callback.DialogCallback;

import com.alibaba.android.arouter.launcher.ARouter;

public class TaskListFragment extends BaseFragment implements SyncView, BaseFragment.DismissListener {
    public static final String TAG = TaskListFragment.class.getSimpleName();
    private TaskListBaseBinding binding;
    private TaskListAdapter adapter;
    /**
     * Set to the host activity in onCreateView. The error dialogs cast it to Activity.
     */
    private Context context;
    private MainTabActivity mainActivity;
    /**
     * Replaced on each onDismiss2 call. startSync and updateTabState read this list, so a selected
     * id only takes effect if its task is in this list.
     */
    private List<LorbeRo> taskList = new ArrayList<>();
    /**
     * Holds the progress subscription created in each onStart. It is cancelled and nulled in
     * onStop, so a stop followed by a start never leaves two subscriptions.
     */
    private DisposableTask syncListener;
    /**
     * Ids to sync. It is fully rebuilt before each startSync call made from handleSyncProgress or
     * selectAllAndSync. A retry from the error dialog reuses it unchanged.
     */
    private List<Long> selectedTaskIds = new ArrayList<>();
    /**
     * Clearing it disposes every pending request, so no success or error callback reaches the
     * fragment after onDestroyView.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    /**
     * Created in onCreateView. onStart uses it to observe progress, and startSync uses it to
     * launch syncs.
     */
    private SyncController presenter;

    // Accessors used by the helper classes in this package
    static Context getFragmentContext(TaskListFragment fragment) {
        return fragment.context;
    }

    /**
     * startSync returns without doing anything when nothing is selected, so a retry from the sync
     * error dialog depends on the selection that was active when the sync failed.
     */
    static void startSelectedSync(TaskListFragment fragment, boolean force) {
        fragment.startSync(force);
    }

    /**
     * The same action is passed on, so a successful retry still runs the caller's completion step.
     */
    static void requestTaskDownload(TaskListFragment fragment, Action action) {
        fragment.downloadTasks(action);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.measure_fragment_task_list, container, false);
        context = getActivity();
        // The cast assumes the host is MainTabActivity. Every tab-state and progress update below
        // calls into it.
        mainActivity = (MainTabActivity) getActivity();
        mainActivity.setTaskListFragment(this);
        // The presenter must exist before onStart, because onStart subscribes to it. A fragment's
        // view is created before it is started.
        presenter = new SyncPresenter(this);
        initRecyclerView();
        return binding.getRoot();
    }

    private void initRecyclerView() {
        // A row's sync request is refused with a no-network dialog when offline. Otherwise
        // handleSyncProgress decides whether to pause the running sync or start one for that row.
        adapter = new TaskListAdapter(getActivity(), new ArrayList<>(), new TaskListAdapter.SyncListener() {
            @Override
            public void onSyncRequested(SyncProgress progress, int position) {
                if (!NetworkUtil.isNetworkConnected(hostActivity)) {
                    DialogUtils.showNoNetworkDialog(hostActivity);
                    return;
                }

                handleSyncProgress(progress);
            }
        });
        binding.taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.taskList.setAdapter(adapter);
        ((SimpleItemAnimator) binding.taskList.getItemAnimator())
                .setSupportsChangeAnimations(false);

        // Registering the view id sends taps on it to the child click listener instead of the row
        // click listener.
        adapter.addChildClickViewIds(R.id.tv_sync_msg);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.handleItemClick(position, view);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Long taskId = ((LorbeRo) adapter.getItem(position)).getId();

                // While a sync runs, tapping a row is ignored without any feedback.
                if (!MeasureSyncManager.getInstance().isSyncing()) {
                    AreaCheckActivity.launch(context, taskId, null);
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

        // The network refresh runs first, and its download reloads the list again when it
        // completes. onDismiss2 shows the stored tasks at once, so the list also appears while
        // offline or while a sync is running.
        syncProjects();
        onDismiss2();

        Logger.log(TAG + " bind sync");

        syncListener = new DisposableTask() {
            @Override
            public void execute() {
                // The presenter's progress subscription is stored in the task's disposable field.
                // onStop then cancels the task.
                disposable = presenter.observeProgress();
            }
        };
        syncListener.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(TAG + " unbind sync");

        if (syncListener != null) {
            syncListener.cancel();
            syncListener = null;
        }

        IssueCountManager.getInstance().cancelAll();
    }

    @Override
    public void onDestroyView() {
        // Pending requests are disposed before the view goes away, so their main-thread callbacks
        // never touch a destroyed binding.
        requests.clear();
        super.onDestroyView();
    }

    private void syncProjects() {
        // The refresh is skipped while a sync runs or without a network. In both cases the list
        // shown by onDismiss2 stays as it is.
        if (MeasureSyncManager.getInstance().isSyncing()) {
            return;
        }

        if (!NetworkUtil.isNetworkConnected(hostActivity)) {
            return;
        }

        // The projects are fetched on the io scheduler and saved through the ProjectService that
        // ARouter resolves. Only then are the tasks downloaded, and onDismiss2 reloads the list
        // when the download completes.
        requests.add(CommonBizHttpService.Companion.getInstance().getModuleTeamProject(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ModuleTeamProjectDTO>() {
                    @Override
                    public void accept(ModuleTeamProjectDTO moduleTeamProjectDTO) {
                        // 同步成功
                        ARouter.getInstance().navigation(ProjectService.class).saveProjects(moduleTeamProjectDTO.getProjects());
                        downloadTasks(new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {
                                onDismiss2();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The failure is wrapped with a code string. The dialog's positive button
                        // calls syncProjects again, which repeats the whole chain: projects first,
                        // then tasks.
                        BizException exception = BizExceptions.wrapException(throwable, "C18");
                        BizExceptions.showDialogDefault((Activity) context, exception, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                syncProjects();
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });

                        LoadingDialogManager.getInstance().dismiss();
                    }
                }));
    }


    /**
     * Only closes the loading dialog without a current user id, and the action is not run then. The action is the
     * onComplete callback, so it runs only after a successful download, not after an error.
     */
    private void downloadTasks(io.reactivex.functions.Action action) {
        // The id is read once and captured by the success consumer. replaceTasks therefore stores
        // the result under the id the request was made for.
        final Long userId = LorbeRoState.getInstance().getCurrentUserId();
        if (userId == null) {
            LoadingDialogManager.getInstance().dismiss();
            return;
        }

        requests.add(MeasureHttpService.getInstance()
                .getTaskList(userId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LorbeRo>>() {
                               @Override
                               public void accept(List<LorbeRo> lorbeRoList) {
                                   // This step replaces the user's stored tasks but does not
                                   // refresh the adapter. The caller's action, which runs on
                                   // completion, normally does that through onDismiss2.
                                   LorbeRoManager.getInstance().replaceTasks(userId, lorbeRoList);
                                   LoadingDialogManager.getInstance().dismiss();
                               }
                           },
                        new TaskDownloadErrorHandler(this, action), action));
    }


    private void startSync(boolean force) {
        // With an empty selection nothing starts, and the presenter is never called.
        if (ListUtil.isEmpty(selectedTaskIds)) {
            return;
        }

        // Tasks are picked from taskList by id, and ids that are not in it are dropped. For
        // example, with selection [5] and task ids [3, 5, 8], only the task with id 5 is passed
        // on.
        List<LorbeRo> selectTasks = new ArrayList<>();
        for (LorbeRo lorbeRo : taskList) {
            if (selectedTaskIds.contains(lorbeRo.getId())) {
                selectTasks.add(lorbeRo);
            }
        }

        Long userId = LorbeRoState.getInstance().getCurrentUserId();
        presenter.startSync(hostActivity, userId, selectTasks, force);
    }


    @Override
    public void showMultiProgress(final Map map) {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same progress map updates the per-row progress and the activity's overall
                // progress.
                adapter.updateProgress(map);
                mainActivity.updateSyncProgress(map);
            }
        });
    }


    @Override
    public void onSyncBegin() {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialogManager.getInstance().showLoading(hostActivity);
            }
        });
    }

    @Override
    public void hideLoading() {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialogManager.getInstance().dismiss();
            }
        });
    }


    @Override
    public void onDismiss2() {

        final Long userId = LorbeRoState.getInstance().getCurrentUserId();
        // Without a current user the adapter keeps its old rows and the tab state is not updated.
        if (userId == null) {
            return;
        }

        // The adapter shows the same list instance that taskList now points to. updateTabState
        // then checks for pending updates against this fresh list.
        taskList = LorbeRoManager.getInstance().getTasksByProject(userId);
        adapter.setList(taskList);

        updateTabState();
    }


    @Override
    public void onLargeDataHint() {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showTimedToast(context, getString(R.string.measure_hint_sync_large_data), 5 * 1000);
            }
        });
    }

    @Override
    public void onNetworkSlow() {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(context, getString(R.string.network_slow));
            }
        });
    }


    @Override
    public void showSingleProgress(final SyncProgress progress) {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tab state is recomputed on every progress event, before the row is updated.
                updateTabState();
                adapter.updateProgressItem(progress);
            }
        });
    }


    @Override
    public void onSyncError(boolean force, final BizException exception) {

        // The displayer keeps the force flag, so a retry repeats the sync in the same mode.
        hostActivity.runOnUiThread(new SyncErrorDisplayer(this, exception, force));
    }


    @Override
    public void onSyncSuccess() {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is reloaded before anything else, so the rows show the state after the
                // sync. ZoneResultManager then decides: a conflict shows the conflict icon and the
                // fail dialog, otherwise the icon is hidden and a done toast appears.
                onDismiss2();
                if (ZoneResultManager.getInstance().hasConflict()) {
                    showSyncingTab();
                    mainActivity.showSyncFailDialog();
                } else {
                    hideSyncTips();
                    ToastUtils.showToast(context, getString(R.string.sync_done));
                }
            }
        });
    }

    private void updateTabState() {
        // Four cases map to four values. Syncing with auto sync off gives 1, syncing with it on
        // gives 0, idle with at least one pending task gives 3, and idle with none gives 2.
        if (MeasureSyncManager.getInstance().isSyncing()) {
            if (!MeasureSyncManager.getInstance().isAutoSyncEnabled()) {
                mainActivity.updateSyncState(1);
            } else {
                mainActivity.updateSyncState(0);
            }
        } else {
            boolean isPending = false;
            // The loop stops at the first pending task. An empty list counts as not pending, which
            // gives 2.
            for (LorbeRo lorbeRo : taskList) {
                if (LorbeRoManager.getInstance().isUpdatePending(lorbeRo)) {
                    isPending = true;
                    break;
                }
            }

            if (isPending) {
                mainActivity.updateSyncState(3);
            } else {
                mainActivity.updateSyncState(2);
            }
        }
    }


    private void handleSyncProgress(SyncProgress progress) {
        // While syncing with auto sync disabled, a row's sync request is ignored.
        if (MeasureSyncManager.getInstance().isSyncing() && !MeasureSyncManager.getInstance().isAutoSyncEnabled()) {
            return;
        }

        if (MeasureSyncManager.getInstance().isSyncing()) {
            // The sync is stopped only for a progress value strictly between -1 and 10000000. For
            // example, 0 stops it, while -1 or 10000000 leaves it running.
            if (progress.getProgress() > -1 && progress.getProgress() < 10000000) {
                MeasureSyncManager.getInstance().stopSync();
                updateTabState();
                adapter.resetProgress();

                // getContext is null once the fragment is detached, and then the pause is not
                // reported.
                if (getContext() != null) {
                    SyncEventReporter.INSTANCE.reportPaused(getContext().getApplicationContext(), SyncPlanFactory.INSTANCE.createSyncPlan());
                }
            }
        } else {
            // When no sync is running, the selection becomes just this row's key, converted with
            // Long.valueOf. That sync is then started with force set to true.
            selectedTaskIds.clear();
            selectedTaskIds.add(Long.valueOf(progress.getKey()));
            startSync(true);
        }
    }

    public void syncTasks() {
        // Online, the tasks are downloaded first, and the completion action reloads the list,
        // closes the loading dialog and syncs everything. Offline, the already loaded list is
        // synced without a refresh.
        if (NetworkUtil.isNetworkConnected(hostActivity)) {
            LoadingDialogManager.getInstance().showLoading(hostActivity);
            downloadTasks(new io.reactivex.functions.Action() {
                @Override
                public void run() throws Exception {
                    onDismiss2();
                    LoadingDialogManager.getInstance().dismiss();
                    selectAllAndSync();
                }
            });
        } else {
            selectAllAndSync();
        }
    }

    public void selectAllAndSync() {
        // The selection is cleared before the empty check, so with no tasks it is left empty as
        // well. Every listed task is then selected, and the sync starts with force set to false.
        selectedTaskIds.clear();
        if (taskList.isEmpty()) {
            ToastUtils.showToast(hostActivity, R.string.measure_hint_no_task);
            return;
        }
        for (LorbeRo lorbeRo : taskList) {
            selectedTaskIds.add(lorbeRo.getId());
        }
        startSync(false);
    }

    public void hideSyncTips() {
        mainActivity.hideConflictIcon();
    }

    public void showSyncingTab() {
        mainActivity.showConflictIcon();
    }
}
