/*
 * Synchronizes one project with the server in stages on a background thread: it downloads shared
 * reference data, uploads locally pending records, downloads per-task data for every big task, and
 * then moves attachment files in both directions. startSync stores projectId and fullSync, resets
 * progress and starts doSync. Before each stage doSync replaces the shared syncLatch with one
 * whose count equals the number of steps it launches, then blocks until the steps count it down.
 * Each per-task step also waits on its own latch, sized to taskIds, before it counts down
 * syncLatch once. Every step adds a share to one progress counter that updateProgress publishes as
 * a bundle, and the log steps publish the changed item groups as JSON.
 */
package app.autoupdate;

import android.os.Bundle;

import transfer.FileDownloader;
import upload.FileUploader;
import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncErrorConsumer;
import cn.nordalix.bizsync.util.SyncEventReporter;
import cn.nordalix.bizsync.util.SyncFinishedTimeRecorder;
import cn.nordalix.bizsync.util.SyncNetworkTipHelper;
import cn.nordalix.norvodor.biz.manager.BigTaskManager;
import cn.nordalix.norvodor.biz.manager.CategoryManager;
import cn.nordalix.norvodor.biz.manager.CategoryPropertyManager;
import cn.nordalix.norvodor.biz.manager.KeyProCategoryTaskRelationManager;
import cn.nordalix.norvodor.biz.manager.KeyProCheckItemPropertyManager;
import cn.nordalix.norvodor.biz.manager.KeyProInspectionLotManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskRoleGroupManager;
import cn.nordalix.norvodor.biz.manager.UploadDataManager;
import cn.nordalix.norvodor.domain.dto.TaskRoleGroupDTO;
import cn.nordalix.norvodor.domain.upload.UploadCompleteRecord;
import cn.nordalix.norvodor.domain.upload.UploadIssue;
import cn.nordalix.norvodor.domain.upload.UploadRecord;
import cn.nordalix.norvodor.domain.upload.UploadWorkTask;
import cn.nordalix.network.entity.FileDownloadInfo;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.StringUtils;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import app.base2.BaseApplication;
import app.exception.BizExceptions;
import app.norvodor.sync.CheckRecordLogSyncer;
import app.norvodor.sync.CompleteRecordLogSyncer;
import app.norvodor.sync.CompleteRecordSyncer;
import app.norvodor.sync.IssueLogSyncer;
import app.norvodor.sync.IssueSyncer;
import app.norvodor.sync.RecordLogSync;
import app.norvodor.sync.RecordSync;
import app.norvodor.sync.TaskSync;
import app.norvodor.sync.WorkTaskLogSync;
import app.norvodor.sync.WorkTaskSync;
import app.norvodor.ui.SyncPlanFactory;
import app.path.NorvoDorPaths;
import norvodor.NorvoDorHttpService;
import model.group.ItemGroup;
import logging.Logger;
import storage.StorageUtils;

/**
 * Holds the state of the current sync run in instance fields, so every step method reads
 * projectId, taskIds and syncLatch from the object instead of from parameters.
 */
public class ProjectSyncTask extends BaseSyncTask {
    /**
     * Lazily created by getInstance; callers share this one object and its fields across sync
     * runs.
     */
    private static ProjectSyncTask instance;
    /**
     * Set by each startSync call and only read back through isFullSync.
     */
    private boolean fullSync;
    /**
     * Project being synced. It is set in startSync before doSync starts and read by every download
     * and upload step.
     */
    private Long projectId;
    /**
     * Replaced with a fresh counter at zero by each startSync, so a run never continues from the
     * previous total; the value counts in units of 1e-7 of the whole.
     */
    private AtomicInteger progress;
    /**
     * Big task ids loaded in doSync after syncProcedures; its size fixes the local latch count of
     * every per-task step.
     */
    private List taskIds = new ArrayList();
    /**
     * Counts emitted task results in syncTasks, up to 50, so that step's progress share can be
     * spread per result and topped up at the end.
     */
    private AtomicInteger completedCount = new AtomicInteger();

    /**
     * Not synchronized; the first caller creates the instance and every later call returns the
     * same object.
     */
    public static ProjectSyncTask getInstance() {
        if (instance == null) {
            instance = new ProjectSyncTask();
        }
        return instance;
    }

    /**
     * One key per project, so for project 42 the flag is stored under the prefix followed by "42"
     * and projects do not share the rebuild state.
     */
    private String buildFlagKey(long projectId) {
        return "NEED_BUILD_CATEGORY_TASK_RELATION_KEY_" + projectId;
    }

    /**
     * Defaults to true when nothing is stored for this user and project, so the first sync of a
     * project always runs the category-task relation rebuild.
     */
    private boolean needsCategoryBuild(long projectId) {
        return PreferenceStore.getInstance().getUserBoolean(buildFlagKey(projectId), true);
    }

    /**
     * Fetches the big task list and saves it locally; doSync waits on a syncLatch of one for this
     * and then reads the ids back with getBigTaskIds, so this must finish first.
     */
    private void syncProcedures() {
        if (!isSyncing()) {
            return;
        }

        // Runs the request on the task's own executor, the same executor the other steps use.
        Scheduler scheduler = Schedulers.from(executor);
        NorvoDorHttpService.getInstance().getBigTaskList(projectId, scheduler).subscribe(
                new Consumer<List>() {
                    @Override
                    public void accept(List bigTasks) {
                        BigTaskManager.getInstance().saveBigTasks(bigTasks);
                        updateProgress(0.01f); //任务进度
                        // This countdown is what releases doSync's wait for this stage.
                        ProjectSyncTask.this.syncLatch.countDown();
                    }
                },
                new SyncErrorConsumer(this, "K02")
        );
    }

    /**
     * Fetches category properties once per root category and blocks until every response is saved,
     * then counts down syncLatch once as one of the seven steps of its stage. With no root
     * categories it counts down at once and adds no progress.
     */
    private void syncCategoryAttributes() {
        List<Category> categories = CategoryManager.getInstance().getRootCategories();
        if (categories.isEmpty()) {
            this.syncLatch.countDown();
            return;
        }

        if (!isSyncing()) {
            return;
        }

        // One count per request; with 3 root categories the method waits for 3 saved responses
        // before reporting the step done.
        final CountDownLatch latch = new CountDownLatch(categories.size());
        Scheduler scheduler = Schedulers.from(executor);

        for (Category category : categories
                ) {
            // The request is only built here; it runs when subscribe is called below.
            Single single = NorvoDorHttpService.getInstance().getCategoryProperties(category.getTeam_id(), category.getKey(), scheduler);

            if (!isSyncing()) {
                return;
            }

            single.subscribe(
                    new Consumer<List>() {
                        @Override
                        public void accept(List categoryProperties) {
                            // Each response is handed to saveOrDeleteProperties as a whole list.
                            CategoryPropertyManager.getInstance().saveOrDeleteProperties(categoryProperties);
                            latch.countDown();
                        }
                    }, new SyncErrorConsumer(this, "K05")
            );
        }

        // Blocks the doSync thread, which calls this method directly, until all responses have
        // arrived.
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Logger.log("同步工序属性成功");
        // Adds 2% of the total once all categories are done.
        this.updateProgress(0.02f); //任务进度
        this.syncLatch.countDown();
    }

    /**
     * Same pattern as syncCategoryAttributes but for check item properties, each response saved
     * through KeyProCheckItemPropertyManager; it is the second of the seven steps in its stage.
     */
    private void syncCheckItemAttributes() {
        List<Category> categories = CategoryManager.getInstance().getRootCategories();
        if (categories.isEmpty()) {
            this.syncLatch.countDown();
            return;
        }

        if (!isSyncing()) {
            return;
        }

        // Sized to the root category count, so every category needs a successful save before the
        // wait ends.
        final CountDownLatch latch = new CountDownLatch(categories.size());
        Scheduler scheduler = Schedulers.from(executor);
        for (Category category : categories
                ) {
            Single single = NorvoDorHttpService.getInstance().getCheckItemProperties(category.getTeam_id(), category.getKey(), scheduler);
            if (!isSyncing()) {
                return;
            }
            single.subscribe(
                    new Consumer<List>() {
                        @Override
                        public void accept(List categoryProperties) {
                            KeyProCheckItemPropertyManager.getInstance().saveProperties(categoryProperties);
                            latch.countDown();
                        }
                    }, new SyncErrorConsumer(this, "K06")
            );
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Logger.log("同步检查项属性成功");
        // Adds 2% of the total once all check item responses are saved.
        this.updateProgress(0.02f); //任务进度
        this.syncLatch.countDown();
    }

    /**
     * Runs one TaskSync per big task on the executor and waits until each one completes; the local
     * latch counts completions, not emitted values, so a task that emits nothing still counts.
     */
    private void syncTasks() {
        final CountDownLatch latch = new CountDownLatch(this.taskIds.size());
        // Reset because the singleton keeps the value from an earlier run.
        this.completedCount.set(0);
        Iterator iterator = this.taskIds.iterator();

        while (iterator.hasNext()) {
            Long taskId = (Long) iterator.next();

            if (!isSyncing()) {
                return;
            }

            TaskSync sync = new TaskSync(this, this.projectId, taskId);
            // TaskSync is passed to Observable.create as the source, and subscribeOn moves its
            // work onto the executor.
            Observable observable = Observable.create(sync).subscribeOn(Schedulers.from(executor));
            observable.subscribe(
                    new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            // Only the first 50 emitted results add progress, so this part stays
                            // within 50 x 0.002 = 0.1 however many tasks there are.
                            if (completedCount.get() < 50.0) {
                                completedCount.addAndGet(1);
                                updateProgress(0.002f);
                            }
                            if (aBoolean) {
                                // A true result marks this project for a category-task relation
                                // rebuild, which buildCategoryRelations performs in the next
                                // stage.
                                saveBuildFlag(projectId, true);
                            }
                        }
                    }, new SyncErrorConsumer(this, "K03"),
                    new Action() {
                        @Override
                        public void run() {
                            // Completion, not onNext, releases the latch, so the wait below ends
                            // only when every TaskSync has finished.
                            latch.countDown();
                        }
                    });
        }


        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Tops the step up to exactly 0.1: with 20 results, 20 x 0.002 = 0.04 was added, and (50 -
        // 20) / 50 x 0.1 = 0.06 is added here; with 50 or more results the top-up is 0.
        this.updateProgress((50.0 - (double) this.completedCount.get()) / 50.0 * 0.1f);
        this.syncLatch.countDown();
    }

    /**
     * Fetches the role groups of each big task, saves both the groups and the user memberships,
     * and counts down syncLatch once as the first of the ten steps in its stage.
     */
    private void syncRoleGroups() {
        final CountDownLatch latch = new CountDownLatch(this.taskIds.size());

        Iterator iterator = this.taskIds.iterator();
        while (iterator.hasNext()) {
            Long taskId = (Long) iterator.next();

            if (!isSyncing()) {
                return;
            }

            Scheduler scheduler = Schedulers.from(executor);
            NorvoDorHttpService.getInstance().getTaskRoleGroupList(this.projectId, taskId, scheduler).subscribe(
                    new Consumer<TaskRoleGroupDTO>() {
                        @Override
                        public void accept(TaskRoleGroupDTO taskRoleGroupDTO) {
                            KeyProTaskRoleGroupManager.getInstance().saveRoleGroups(taskRoleGroupDTO.getTaskRoleGroups());
                            KeyProTaskRoleGroupManager.getInstance().saveUserInRoleGroups(taskRoleGroupDTO.getUserInTaskRoleGroups());
                            // Each task adds an equal slice of 2%; with 4 tasks each response adds
                            // 0.005, and 0.02 in total once all arrive.
                            ProjectSyncTask.this.updateProgress((1.0 / ProjectSyncTask.this.taskIds.size()) * 0.02f); //任务进度
                            latch.countDown();
                        }
                    }, new SyncErrorConsumer(this, "K04")
            );
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Logger.log("同步任务权限组成功");
        this.syncLatch.countDown();
    }

    /**
     * Runs one WorkTaskSync per big task; emitted strings are ignored, and only completion matters
     * for the latch.
     */
    private void syncWorkTasks() {
        final CountDownLatch latch = new CountDownLatch(this.taskIds.size());
        Iterator iterator = this.taskIds.iterator();

        while (iterator.hasNext()) {
            Long taskId = (Long) iterator.next();

            WorkTaskSync workTaskSync = new WorkTaskSync(this, this.projectId, taskId);
            Observable observable = Observable.create(workTaskSync).subscribeOn(Schedulers.from(executor));
            if (!isSyncing()) {
                return;
            }

            // The empty consumer exists because only the completion action below counts down the
            // latch.
            observable.subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) {
                }
            }, new SyncErrorConsumer(this, "K09"), new Action() {
                @Override
                public void run() {
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Logger.log("同步work_task成功");
        // Adds 3% of the total once every task's work tasks are done.
        this.updateProgress(0.03f); //任务进度
        this.syncLatch.countDown();
    }

    /**
     * Runs one RecordLogSync per big task, gathers every emitted item group that has an id, and
     * after all tasks complete publishes them together in one bundle.
     */
    private void syncRecordLog() {
        final CountDownLatch latch = new CountDownLatch(this.taskIds.size());
        // Synchronized because the consumers run on executor threads and may add at the same time.
        final List<ItemGroup> items = Collections.synchronizedList(new ArrayList<ItemGroup>());
        Iterator iterator = this.taskIds.iterator();

        while (iterator.hasNext()) {
            Long taskId = (Long) iterator.next();

            RecordLogSync recordLogSync = new RecordLogSync(this, this.projectId, taskId);
            Observable observable = Observable.create(recordLogSync).subscribeOn(Schedulers.from(executor));

            if (!isSyncing()) {
                return;
            }

            observable.subscribe(new Consumer<ItemGroup>() {
                // Item groups without an id are dropped, so they never reach the published change
                // list.
                private void collect(ItemGroup itemGroup) {
                    if (itemGroup.getId() != null) {
                        items.add(itemGroup);
                    }

                }

                // Implements Consumer.accept even without @Override and delegates to collect.
                public void accept(ItemGroup itemGroup) {
                    this.collect(itemGroup);
                }
            }, new SyncErrorConsumer(this, "K12"), new Action() {
                @Override
                public void run() {
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Publishes nothing when no task produced an item group with an id, so listeners only get
        // a data-change bundle when something changed.
        if (!items.isEmpty()) {
            Bundle bundle = new Bundle();
            // The whole list goes out as one JSON string under the data-change key; the other log
            // steps use the same key.
            bundle.putString("SYNC_BIG_TASK_DATA_CHANGE", GsonUtil.toJson(items));
            this.publishBundle(bundle);
        }

        Logger.log("同步record_log成功");
        // Adds 3% of the total after the bundle, if any, has been published.
        this.updateProgress(0.03f); //任务进度
        this.syncLatch.countDown();
    }

    /**
     * Same collect-and-publish pattern as syncRecordLog, driven by WorkTaskLogSync, with its own
     * step code for errors.
     */
    private void syncWorkTaskLogs() {
        final CountDownLatch latch = new CountDownLatch(this.taskIds.size());
        // Shared by consumers that may run on several executor threads, so the list is
        // synchronized.
        final List<ItemGroup> items = Collections.synchronizedList(new ArrayList<ItemGroup>());
        Iterator iterator = this.taskIds.iterator();

        while (iterator.hasNext()) {
            Long taskId = (Long) iterator.next();

            WorkTaskLogSync workTaskLogSync = new WorkTaskLogSync(this, this.projectId, taskId);
            Observable observable = Observable.create(workTaskLogSync).subscribeOn(Schedulers.from(executor));

            if (!isSyncing()) {
                return;
            }

            observable.subscribe(new Consumer<ItemGroup>() {
                private void collect(ItemGroup itemGroup) {
                    if (itemGroup.getId() != null) {
                        items.add(itemGroup);
                    }

                }

                public void accept(ItemGroup itemGroup) {
                    this.collect(itemGroup);
                }
            }, new SyncErrorConsumer(this, "K10"), new Action() {
                @Override
                public void run() {
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Only a non-empty list is published, as JSON under the same data-change key.
        if (!items.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("SYNC_BIG_TASK_DATA_CHANGE", GsonUtil.toJson(items));
            this.publishBundle(bundle);
        }

        Logger.log("同步work_task_log成功");
        // Adds 3% of the total once every task's work task logs are done.
        this.updateProgress(0.03f); //任务进度
        this.syncLatch.countDown();
    }

    /**
     * Runs one CompleteRecordSyncer per big task; emitted values are ignored and each completion
     * counts down the local latch.
     */
    private void syncCompleteRecords() {
        final CountDownLatch latch = new CountDownLatch(this.taskIds.size());
        Iterator iterator = this.taskIds.iterator();

        while (iterator.hasNext()) {
            Long taskId = (Long) iterator.next();

            CompleteRecordSyncer completeRecordSyncer = new CompleteRecordSyncer(this, this.projectId, taskId);
            Observable observable = Observable.create(completeRecordSyncer).subscribeOn(Schedulers.from(executor));
            if (!isSyncing()) {
                return;
            }

            observable.subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) {
                }
            }, new SyncErrorConsumer(this, "K13"), new Action() {
                @Override
                public void run() {
                    // Completion of each syncer is what the wait below counts.
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Logger.log("同步complete_record成功");
        // Adds 3% of the total once all complete records are synced.
        this.updateProgress(0.03f); //任务进度
        this.syncLatch.countDown();
    }

    /**
     * Same collect-and-publish pattern as syncRecordLog, driven by CompleteRecordLogSyncer.
     */
    private void syncCompleteRecordLogs() {
        final CountDownLatch latch = new CountDownLatch(this.taskIds.size());
        final List<ItemGroup> items = Collections.synchronizedList(new ArrayList<ItemGroup>());
        Iterator iterator = this.taskIds.iterator();

        while (iterator.hasNext()) {
            Long taskId = (Long) iterator.next();

            CompleteRecordLogSyncer completeRecordLogSyncer = new CompleteRecordLogSyncer(this, this.projectId, taskId);
            Observable observable = Observable.create(completeRecordLogSyncer).subscribeOn(Schedulers.from(executor));
            if (!isSyncing()) {
                return;
            }

            observable.subscribe(new Consumer<ItemGroup>() {
                private void collect(ItemGroup itemGroup) {
                    // Item groups with a null id are skipped, as in the other log steps.
                    if (itemGroup.getId() != null) {
                        items.add(itemGroup);
                    }

                }

                public void accept(ItemGroup itemGroup) {
                    this.collect(itemGroup);
                }
            }, new SyncErrorConsumer(this, "K14"), new Action() {
                @Override
                public void run() {
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Publishes the collected groups once after all tasks finish, and only if there are any.
        if (!items.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("SYNC_BIG_TASK_DATA_CHANGE", GsonUtil.toJson(items));
            this.publishBundle(bundle);
        }

        Logger.log("同步complete_record_log成功");
        this.updateProgress(0.03f); //任务进度
        this.syncLatch.countDown();
    }

    /**
     * Same collect-and-publish pattern, driven by CheckRecordLogSyncer; it is the last of the ten
     * steps launched in its stage.
     */
    private void syncCheckRecordLogs() {
        final CountDownLatch latch = new CountDownLatch(this.taskIds.size());
        final List<ItemGroup> items = Collections.synchronizedList(new ArrayList<ItemGroup>());
        Iterator iterator = this.taskIds.iterator();

        while (iterator.hasNext()) {
            Long taskId = (Long) iterator.next();

            // One syncer per big task, each bound to this task object, the project and that task
            // id.
            CheckRecordLogSyncer checkRecordLogSyncer = new CheckRecordLogSyncer(this, this.projectId, taskId);
            Observable observable = Observable.create(checkRecordLogSyncer).subscribeOn(Schedulers.from(executor));
            if (!isSyncing()) {
                return;
            }

            observable.subscribe(new Consumer<ItemGroup>() {
                private void collect(ItemGroup itemGroup) {
                    if (itemGroup.getId() != null) {
                        items.add(itemGroup);
                    }

                }

                public void accept(ItemGroup itemGroup) {
                    this.collect(itemGroup);
                }
            }, new SyncErrorConsumer(this, "K15"), new Action() {
                @Override
                public void run() {
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // One bundle for all tasks, and only if at least one item group had an id.
        if (!items.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("SYNC_BIG_TASK_DATA_CHANGE", GsonUtil.toJson(items));
            this.publishBundle(bundle);
        }

        Logger.log("同步check_record_log成功");
        this.updateProgress(0.03f); //任务进度
        this.syncLatch.countDown();
    }

    /**
     * Runs one IssueSyncer per big task and waits for all of them to complete; emitted values are
     * not used.
     */
    private void syncIssues() {
        final CountDownLatch latch = new CountDownLatch(this.taskIds.size());
        Iterator iterator = this.taskIds.iterator();

        while (iterator.hasNext()) {
            Long taskId = (Long) iterator.next();

            IssueSyncer issueSyncer = new IssueSyncer(this, this.projectId, taskId);
            Observable observable = Observable.create(issueSyncer).subscribeOn(Schedulers.from(executor));
            if (!isSyncing()) {
                return;
            }

            observable.subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) {
                }
            }, new SyncErrorConsumer(this, "K07"), new Action() {
                @Override
                public void run() {
                    // Each finished syncer releases one count, so the wait ends after
                    // taskIds.size() completions.
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Logger.log("同步issue成功");
        // Adds 3% of the total once all issues are synced.
        this.updateProgress(0.03f); //任务进度
        this.syncLatch.countDown();
    }

    /**
     * Same collect-and-publish pattern as syncRecordLog, driven by IssueLogSyncer.
     */
    private void syncIssueLogs() {
        final CountDownLatch latch = new CountDownLatch(this.taskIds.size());
        final List<ItemGroup> items = Collections.synchronizedList(new ArrayList<ItemGroup>());
        Iterator iterator = this.taskIds.iterator();

        while (iterator.hasNext()) {
            Long taskId = (Long) iterator.next();

            IssueLogSyncer issueLogSyncer = new IssueLogSyncer(this, this.projectId, taskId);
            Observable observable = Observable.create(issueLogSyncer).subscribeOn(Schedulers.from(executor));
            if (!isSyncing()) {
                return;
            }

            observable.subscribe(new Consumer<ItemGroup>() {
                private void collect(ItemGroup itemGroup) {
                    // Only groups with an id are kept for the change bundle.
                    if (itemGroup.getId() != null) {
                        items.add(itemGroup);
                    }

                }

                public void accept(ItemGroup itemGroup) {
                    this.collect(itemGroup);
                }
            }, new SyncErrorConsumer(this, "K08"), new Action() {
                @Override
                public void run() {
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Publishes one JSON bundle of all collected groups when the list is non-empty.
        if (!items.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("SYNC_BIG_TASK_DATA_CHANGE", GsonUtil.toJson(items));
            this.publishBundle(bundle);
        }

        Logger.log("同步issue成功");
        this.updateProgress(0.03f); //任务进度
        this.syncLatch.countDown();
    }

    /**
     * Runs one RecordSync per big task and waits for every one to complete; values are ignored.
     */
    private void syncRecords() {
        final CountDownLatch latch = new CountDownLatch(this.taskIds.size());
        Iterator iterator = this.taskIds.iterator();

        while (iterator.hasNext()) {
            Long taskId = (Long) iterator.next();
            RecordSync recordSync = new RecordSync(this, this.projectId, taskId);
            Observable observable = Observable.create(recordSync).subscribeOn(Schedulers.from(executor));
            if (!isSyncing()) {
                return;
            }

            observable.subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) {
                }
            }, new SyncErrorConsumer(this, "K11"), new Action() {
                @Override
                public void run() {
                    // Counting on completion means a task counts even if its syncer emits nothing.
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Logger.log("同步record成功");
        // Adds 3% of the total once all records are synced.
        this.updateProgress(0.03f); //任务进度
        this.syncLatch.countDown();
    }

    /**
     * Uploads pending work tasks for this project in one request. With no project or nothing
     * pending it counts down syncLatch at once; otherwise it counts down only after the server
     * accepts the batch. It is one of the seven steps in its stage.
     */
    private void uploadWorkTasks() {
        if (this.projectId == null) {
            this.syncLatch.countDown();
        } else {
            List uploadWorkTasks = UploadDataManager.getInstance().getWorkTasksToUpload(this.projectId);
            // Converts the pending rows into the upload form; only this converted list is
            // serialized and later marked uploaded.
            final List<UploadWorkTask> workTasks = UploadDataManager.getInstance().toUploadWorkTasks(uploadWorkTasks);
            if (workTasks.isEmpty()) {
                this.syncLatch.countDown();
            } else {
                Gson gson = new Gson();
                // A fresh UUID is generated for each request and passed as its first argument.
                final String construct = StringUtils.generateUuid();
                // The whole batch goes as one JSON array in a single request.
                String content = gson.toJson(workTasks);
                if (!isSyncing())
                    return;
                Scheduler scheduler = Schedulers.from(executor);
                NorvoDorHttpService.getInstance().reportWorkTaskLog(construct, content, scheduler).subscribe(
                        new Consumer<EmptyResponse>() {
                            @Override
                            public void accept(EmptyResponse emptyResponse) {
                                // Each work task's attachment_md5_list value becomes one element
                                // of this list, which is handed to uploadFileResources.
                                List fileMD5s = new ArrayList<>();
                                for (UploadWorkTask workTask : workTasks
                                        ) {
                                    fileMD5s.add(workTask.getAttachment_md5_list());
                                }

                                // The project id is passed as a string, together with the same
                                // resource category string the other uploads use.
                                ProjectSyncTask.this.uploadFileResources("gongxu", String.valueOf(ProjectSyncTask.this.getProjectId()), fileMD5s);
                                // Marked uploaded only inside the success consumer; on an error
                                // the rows are not marked here.
                                UploadDataManager.getInstance().markWorkTasksUploaded(workTasks);
                                // Adds 1% of the total for this upload.
                                ProjectSyncTask.this.updateProgress(0.01f); //上传
                                ProjectSyncTask.this.syncLatch.countDown();
                            }
                        }, new SyncErrorConsumer(this, "K18")
                );
            }
        }
    }

    /**
     * Same flow as uploadWorkTasks for pending records, sent through reportRecord.
     */
    private void uploadRecords() {
        if (this.projectId == null) {
            this.syncLatch.countDown();
        } else {
            List recordList = UploadDataManager.getInstance().getRecordsToUpload(this.projectId);
            // The converted list is captured so the success callback marks exactly the records
            // that were sent.
            final List<UploadRecord> records = UploadDataManager.getInstance().toUploadRecords(recordList);
            if (records.isEmpty()) {
                this.syncLatch.countDown();
            } else {
                Gson gson = new Gson();
                final String uuid = StringUtils.generateUuid();
                String content = gson.toJson(records);
                if (!isSyncing())
                    return;
                Scheduler scheduler = Schedulers.from(executor);
                NorvoDorHttpService.getInstance().reportRecord(uuid, content, scheduler).subscribe(
                        new Consumer<EmptyResponse>() {
                            @Override
                            public void accept(EmptyResponse emptyResponse) {
                                List fileMD5s = new ArrayList<>();
                                for (UploadRecord record : records
                                        ) {
                                    // Each record's attachment_md5_list value becomes one element
                                    // of the list passed to uploadFileResources.
                                    fileMD5s.add(record.getAttachment_md5_list());
                                }

                                ProjectSyncTask.this.uploadFileResources("gongxu", String.valueOf(ProjectSyncTask.this.getProjectId()), fileMD5s);
                                // Runs only after the server accepted the batch.
                                UploadDataManager.getInstance().markRecordsUploaded(records);
                                ProjectSyncTask.this.updateProgress(0.01f); //上传
                                ProjectSyncTask.this.syncLatch.countDown();
                            }
                        }, new SyncErrorConsumer(this, "K17")
                );
            }
        }
    }

    /**
     * Same flow as uploadWorkTasks for pending issues, sent through reportIssue.
     */
    private void uploadIssues() {
        if (this.projectId == null) {
            this.syncLatch.countDown();
        } else {
            List uploadIssues = UploadDataManager.getInstance().getIssuesToUpload(this.projectId);
            final List<UploadIssue> issues = UploadDataManager.getInstance().toUploadIssues(uploadIssues);
            // Nothing to send still counts as a finished step, so the stage's count of seven is
            // met.
            if (issues.isEmpty()) {
                this.syncLatch.countDown();
            } else {
                Gson gson = new Gson();
                final String uuid = StringUtils.generateUuid();
                String content = gson.toJson(issues);
                if (!isSyncing())
                    return;
                Scheduler scheduler = Schedulers.from(executor);
                NorvoDorHttpService.getInstance().reportIssue(uuid, content, scheduler).subscribe(
                        new Consumer<EmptyResponse>() {
                            @Override
                            public void accept(EmptyResponse emptyResponse) {
                                List fileMD5s = new ArrayList<>();
                                for (UploadIssue issue : issues
                                        ) {
                                    // Each issue's attachment_md5_list value becomes one element
                                    // of the list passed to uploadFileResources.
                                    fileMD5s.add(issue.getAttachment_md5_list());
                                }

                                ProjectSyncTask.this.uploadFileResources("gongxu", String.valueOf(ProjectSyncTask.this.getProjectId()), fileMD5s);
                                // Issues are marked uploaded only after a successful response.
                                UploadDataManager.getInstance().markIssuesUploaded(issues);
                                ProjectSyncTask.this.updateProgress(0.01f); //上传
                                ProjectSyncTask.this.syncLatch.countDown();
                            }
                        }, new SyncErrorConsumer(this, "K16")
                );
            }
        }
    }

    /**
     * Same flow as uploadWorkTasks for pending complete records, sent through
     * reportCompleteRecordLog.
     */
    private void uploadCompleteRecords() {
        if (projectId == null) {
            this.syncLatch.countDown();
        } else {
            List completeRecords = UploadDataManager.getInstance().getCompleteRecordsToUpload(this.projectId);
            final List<UploadCompleteRecord> records = UploadDataManager.getInstance().toUploadCompleteRecords(completeRecords);
            if (records.isEmpty()) {
                this.syncLatch.countDown();
            } else {
                Gson gson = new Gson();
                final String uuid = StringUtils.generateUuid();
                String content = gson.toJson(records);
                if (!isSyncing()) {
                    return;
                }

                Scheduler scheduler = Schedulers.from(executor);
                NorvoDorHttpService.getInstance().reportCompleteRecordLog(uuid, content, scheduler)
                        .subscribe(
                                new Consumer<EmptyResponse>() {
                                    @Override
                                    public void accept(EmptyResponse emptyResponse) {
                                        List fileMD5s = new ArrayList<>();
                                        for (UploadCompleteRecord record : records
                                                ) {
                                            // Each complete record's attachment_md5_list value
                                            // becomes one element of the list passed to
                                            // uploadFileResources.
                                            fileMD5s.add(record.getAttachment_md5_list());
                                        }

                                        ProjectSyncTask.this.uploadFileResources("gongxu", String.valueOf(ProjectSyncTask.this.getProjectId()), fileMD5s);
                                        // Marked uploaded only once the server accepted the batch.
                                        UploadDataManager.getInstance().markCompleteRecordsUploaded(records);
                                        ProjectSyncTask.this.updateProgress(0.01f);
                                        ProjectSyncTask.this.syncLatch.countDown();
                                    }
                                }, new SyncErrorConsumer(this, "K20"));
            }
        }
    }

    /**
     * Uploads pending check record logs in one request. Unlike the other uploads it queues no
     * attachments, and doSync runs it alone in its own stage after the other four uploads have
     * finished.
     */
    private void uploadTaskRecords() {
        if (this.projectId == null) {
            this.syncLatch.countDown();
        } else {
            List checkRecordLogs = UploadDataManager.getInstance().getCheckRecordLogsToUpload(this.projectId);
            final List logs = UploadDataManager.getInstance().toUploadCheckRecordLogs(checkRecordLogs);
            // With nothing pending, the single-count stage is released at once.
            if (logs.isEmpty()) {
                this.syncLatch.countDown();
            } else {
                Gson gson = new Gson();
                String uuid = StringUtils.generateUuid();
                String content = gson.toJson(logs);
                if (!isSyncing()) {
                    return;
                }

                Scheduler scheduler = Schedulers.from(executor);
                NorvoDorHttpService.getInstance().reportCheckRecordLog(uuid, content, scheduler).subscribe(
                        new Consumer<EmptyResponse>() {
                            @Override
                            public void accept(EmptyResponse emptyResponse) {
                                // Marks the logs uploaded only after the request succeeded.
                                UploadDataManager.getInstance().markCheckRecordLogsUploaded(logs);
                                ProjectSyncTask.this.updateProgress(0.01f); //上传
                                ProjectSyncTask.this.syncLatch.countDown();
                            }
                        }, new SyncErrorConsumer(this, "K15")
                );
            }
        }
    }

    /**
     * Starts a sync of the given project and returns the subject that carries its results. If a
     * sync is already running, the call changes nothing and returns the current subject, so the
     * projectId and fullSync of the second call are ignored.
     */
    public PublishSubject startSync(Long projectId, boolean fullSync) {
        if (this.isSyncing()) {
            Logger.log("已经在同步中");
            return resultSubject;
        }

        this.fullSync = fullSync;
        this.projectId = projectId;
        startSync();

        // A new counter per run, created before the first increment so the run starts from zero.
        this.progress = new AtomicInteger(0);
        this.updateProgress(0.01f); //任务进度

        // doSync blocks on latches between stages, so it runs on its own thread and startSync
        // returns right away.
        new Thread(
                new Runnable() {
                    public void run() {
                        doSync();
                    }
                }
        ).start();

        // Shows the mobile network tip and reports the start while the sync thread is already
        // running.
        SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(BaseApplication.getAppContext());
        SyncEventReporter.INSTANCE.reportStarted(BaseApplication.getAppContext(), SyncPlanFactory.INSTANCE.createSyncPlan());
        return this.resultSubject;
    }

    /**
     * Drives the stages in a fixed order. Each stage replaces syncLatch with a count equal to the
     * steps it launches and waits for them: projects and teams, team settings, five reference
     * downloads, seven property and upload steps, check record logs, big tasks, then per-task data
     * and finally the file transfers.
     */
    private void doSync() {
        final long teamId;
        // The first stage has one step, so one countdown from its callback releases the wait.
        syncLatch = new CountDownLatch(1);

        syncProjectsAndTeams(new Action() {
            @Override
            public void run() {
                updateProgress(0.01f);
                ProjectSyncTask.this.syncLatch.countDown();
            }
        });

        try {
            syncLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Replaced before the next stage because a CountDownLatch cannot be reset once it reaches
        // zero.
        syncLatch = new CountDownLatch(1);

        // Without a local project, the team-dependent steps get NorvoDorPaths.NO_ID.
        Project project = projectService.getProject(projectId);
        if (project != null) {
            teamId = project.getTeam_id();
        } else {
            teamId = NorvoDorPaths.NO_ID;
        }
        // Team settings are synced for every team known locally, which the previous stage has just
        // refreshed.
        syncTeamSettings(String.valueOf(projectId), teamService.getAllTeams(), new Action() {
            @Override
            public void run() {
                updateProgress(0.01f);
                ProjectSyncTask.this.syncLatch.countDown();
            }
        });

        try {
            syncLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Five counts, one for each call below: users, areas, categories with check items,
        // category attachments and fixing presets.
        syncLatch = new CountDownLatch(5);
        syncUsers(null, new Action() {
            @Override
            public void run() {
                ProjectSyncTask.this.syncLatch.countDown();
                updateProgress(0.01f);
            }
        });

        syncAreas(projectId, new Action() {
            @Override
            public void run() {
                ProjectSyncTask.this.syncLatch.countDown();
                updateProgress(0.05f);
            }
        });

        // Uses the team id resolved above; the steps of this stage run concurrently and finish in
        // any order.
        this.syncCategoryAndCheckItems(teamId, 1, new Action() {
            @Override
            public void run() {
                ProjectSyncTask.this.syncLatch.countDown();
                updateProgress(0.05f);
            }
        });

        this.syncCategoryAttachments(teamId, 1, new Action() {
            @Override
            public void run() {
                ProjectSyncTask.this.syncLatch.countDown();
                updateProgress(0.02f);
            }
        });

        syncFixingPresets(projectId, new Action() {
            @Override
            public void run() {
                ProjectSyncTask.this.syncLatch.countDown();
                updateProgress(0.01f);
            }
        });

        try {
            syncLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Seven counts: two attribute steps, inspection lots and four uploads. The two attribute
        // steps block here until they finish, while the others count down from their callbacks.
        syncLatch = new CountDownLatch(7);

        // Reads the root categories saved by the previous stage, so it must follow that stage's
        // wait.
        syncCategoryAttributes();
        syncCheckItemAttributes();
        syncUserTaskGroups();
        uploadIssues();
        uploadRecords();
        uploadWorkTasks();
        uploadCompleteRecords();

        try {
            syncLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        syncLatch = new CountDownLatch(1);

        // Runs only after the seven-step stage, so the other four uploads have already finished
        // first.
        uploadTaskRecords();
        try {
            syncLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        syncLatch = new CountDownLatch(1);

        // Must finish before the next line, which reads the big task ids that this step saved
        // locally.
        syncProcedures();
        try {
            syncLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.taskIds = BigTaskManager.getInstance().getBigTaskIds(this.projectId);
        // With no big tasks, all per-task stages are skipped and the run goes straight to the
        // storage check.
        if (!this.taskIds.isEmpty()) {
            syncLatch = new CountDownLatch(1);
            // Runs before buildCategoryRelations because TaskSync results decide whether the
            // rebuild flag is set.
            this.syncTasks();
            try {
                syncLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            syncLatch = new CountDownLatch(1);
            this.buildCategoryRelations();
            try {
                syncLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Ten counts, one for each per-task step below; each step blocks until its own
            // per-task latch is done and then counts down once.
            syncLatch = new CountDownLatch(10);
            this.syncRoleGroups();
            this.syncIssues();
            this.syncIssueLogs();
            this.syncRecords();
            this.syncRecordLog();
            this.syncWorkTasks();
            this.syncWorkTaskLogs();
            this.syncCompleteRecords();
            this.syncCompleteRecordLogs();
            this.syncCheckRecordLogs();

            try {
                syncLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        // Stops before any file transfer when free space is under 100 in the units
        // getAvailableSpace returns; the run ends through handleSyncError with E205, and success
        // is not recorded.
        if (StorageUtils.getAvailableSpace(BaseApplication.getAppContext()) < 100.0F) {
            handleSyncError(BizExceptions.createException("E205", new Exception("short of storage space")));
            return;
        }


        // Download logs that still lack a URL, plus the pending ones, are passed to downloadImages
        // before the file resource transfers start.
        List attachments = new ArrayList<>();
        attachments.addAll(this.fileDownloadService.getLogsWithoutUrl("common"));
        attachments.addAll(this.fileDownloadService.getPendingLogs("gongxu", null, null));
        this.downloadImages(attachments);

        // Two counts: one for the download side and one for the upload side, each released by its
        // listener's onComplete or directly when its list is empty.
        final CountDownLatch latchFileResource = new CountDownLatch(2);//包含下载文件和上传文件

        //1.下载文件
        List fileResources = new ArrayList<>();
        fileResources.addAll(this.fileDownloadService.getLogsWithoutTarget("common"));
        fileResources.addAll(this.fileDownloadService.getDownloadedLogs("gongxu", null, null)); //文件资源同步到手机端
        // With nothing to download, the download side's count is released at once.
        if (!ListUtil.isEmpty(fileResources)) {
            this.startDownloadTask(fileResources, new FileAttachmentListener(latchFileResource));
        } else {
            latchFileResource.countDown();
        }

        //2.上传文件
        List uploads = this.fileUploadService.getUploadStatus("gongxu", null, null);
        // With nothing to upload, the upload side's count is released at once.
        if (!ListUtil.isEmpty(uploads)) {
            this.startUploadTask(uploads, new SyncResultListener(latchFileResource));
        } else {
            latchFileResource.countDown();
        }

        try {
            // Waits for both transfers to report completion before the finish time is recorded.
            latchFileResource.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Records the finish time for this project's task status plan and then reports success.
        SyncFinishedTimeRecorder.INSTANCE.markFinished(cn.nordalix.bizsync.util.SyncPlanFactory.INSTANCE.createTaskStatusPlan(projectId));
        this.onSyncSuccess();
    }

    /**
     * Rebuilds the category-task relations only when this project's flag is set, blocking until
     * the rebuild ends. It then adds 3% and counts down syncLatch in both cases, so the
     * single-count stage in doSync is always released.
     */
    private void buildCategoryRelations() {
        CountDownLatch latch = new CountDownLatch(1);
        if (needsCategoryBuild(projectId)) {
            // The rebuild runs on an io thread, but the local latch keeps this method waiting for
            // it.
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(CompletableEmitter emitter) {
                    KeyProCategoryTaskRelationManager.getInstance().refreshCategoryTaskRelations(ProjectSyncTask.this.getProjectId());
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onComplete() {
                    // Clearing the flag means later syncs skip the rebuild until a TaskSync emits
                    // true again.
                    saveBuildFlag(projectId, false);
                    latch.countDown();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // On error the flag stays as it was, so the rebuild is tried again on the next
                    // sync.
                    latch.countDown();
                }
            });

            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        updateProgress(0.03f);
        syncLatch.countDown();
    }

    /**
     * Stored per user and project under the key built by buildFlagKey.
     */
    private void saveBuildFlag(long projectId, boolean flag) {
        PreferenceStore.getInstance().putUserBoolean(buildFlagKey(projectId), flag);
    }

    /**
     * Fetches the project's inspection lots and replaces the local ones, then counts down
     * syncLatch as one of the seven steps in its stage.
     */
    protected void syncUserTaskGroups() {

        if (!isSyncing()) {
            return;
        }

        Scheduler scheduler = Schedulers.from(executor);
        NorvoDorHttpService.getInstance().getInspectionLots(projectId, scheduler).subscribe(
                new Consumer<List>() {
                    @Override
                    public void accept(List list) {
                        // Replaces the project's whole lot list with the server's list.
                        KeyProInspectionLotManager.getInstance().replaceLots(ProjectSyncTask.this.getProjectId(), list);
                        updateProgress(0.01f);
                        ProjectSyncTask.this.syncLatch.countDown();
                    }
                }, new SyncErrorConsumer(this, "K01")
        );
    }

    /**
     * Reports success for the current sync plan and then uploads the custom logs under the same
     * resource category string used elsewhere.
     */
    @Override
    protected void onSyncSucceeded() {
        SyncEventReporter.INSTANCE.reportSucceeded(BaseApplication.getAppContext(), SyncPlanFactory.INSTANCE.createSyncPlan());
        uploadCustomLogs("gongxu");
    }

    /**
     * Reports the failure with its exception and uploads the custom logs, just as the success path
     * does.
     */
    @Override
    protected void onSyncFailed(BizException bizException) {
        SyncEventReporter.INSTANCE.reportFailed(BaseApplication.getAppContext(), SyncPlanFactory.INSTANCE.createSyncPlan(), bizException);
        uploadCustomLogs("gongxu");
    }

    /**
     * Synchronized because callbacks from executor threads, the io thread and the transfer
     * listeners all add to the same counter.
     */
    private synchronized void updateProgress(double progressIncrease) {
        if (!isSyncing()) {
            return;
        }

        // progress is kept in units of 1e-7 and capped just below 100%
        int newProgress = (int) (progressIncrease * 10000000) + progress.get();
        progress.set(newProgress >= 10000000 ? 9999999 : newProgress);

        Bundle bundle = new Bundle();
        // Listeners receive the running total in 1e-7 units, not the increase.
        bundle.putSerializable("SINGLE_PROGRESS", progress.get());
        publishBundle(bundle);
    }

    /**
     * Returns -1 when no sync is running, so callers can tell "idle" apart from a real progress
     * value.
     */
    public int getProgress() {
        if (isSyncing()) {
            return progress.intValue();
        }
        return -1;
    }

    public Long getProjectId() {
        return projectId;
    }

    public boolean isFullSync() {
        return fullSync;
    }

    /**
     * Tracks the download side of the file stage. Each successful file adds progress and is
     * recorded as a local file resource, failures update their download log, and onComplete
     * releases one count of the file-stage latch.
     */
    private class FileAttachmentListener implements FileDownloader.FileDownloadListener {
        /**
         * Set through setTotalCount and used to split this listener's 30% share across files.
         */
        private int totalCount;
        private CountDownLatch latch;

        public FileAttachmentListener(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void onDownloadSuccess(FileDownloader.DownloadSuccess file) {
            // Splits 30% evenly across files: with 4 files each success adds 0.3 / 4 = 0.075.
            double perProgress = 1.0 / totalCount * 0.3f;
            updateProgress(perProgress); //任务下载文件
            List resources = new ArrayList<>();
            FileResource fileResource = new FileResource();
            fileResource.setPath(file.getPath());
            fileResource.setUrl(file.getUrl());
            fileResource.setMd5(file.getMd5());
            resources.add(fileResource);
            // The downloaded file is saved as a resource with its path, URL and md5, and its
            // download log is then removed by md5.
            fileResourceService.saveFileResources(resources);
            fileDownloadService.deleteLogByKey(file.getMd5());
        }

        @Override
        public void onComplete(boolean success, List logIds, List failedList) {
            // Failed downloads are saved to the custom logs before the file stage is released.
            customLogService.saveDownloadLogs(failedList);
            latch.countDown();
        }

        @Override
        public void onDownloadFail(FileDownloader.DownloadFail failure) {
            fileDownloadService.updateLogMsg(failure);
        }

        @Override
        public void onDownloadStart(FileDownloadInfo downloadInfo) {

        }

        @Override
        public void setTotalCount(int count) {
            totalCount = count;
        }
    }

    /**
     * Tracks the upload side of the file stage. Each success deletes its upload log and adds
     * progress; each failure is recorded and passed to handleSyncError; onComplete releases the
     * file-stage latch.
     */
    private class SyncResultListener implements FileUploader.FileUploadListener {
        /**
         * Set through setTotalCount and used to split this listener's 10% share across uploads.
         */
        private int totalCount;
        private CountDownLatch latch;

        public SyncResultListener(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        @Override
        public void onSuccess(String td, String fileName) {
            fileUploadService.deleteUploadLog(td);
            // A zero total would make 1.0 / totalCount infinite, so in that case a success adds
            // the whole 10% at once.
            if (this.totalCount == 0) {
                updateProgress(0.1f); //任务上传文件
            } else {
                // With 5 uploads each success adds 0.1 / 5 = 0.02.
                updateProgress(1.0 / totalCount * 0.1f); //任务上传文件
            }
        }

        @Override
        public void onFailure(String td, Throwable throwable) {
            fileUploadService.onUploadError(td, throwable);
            // Each failed upload is wrapped as E200, recorded, and then passed to handleSyncError.
            BizException ex = BizExceptions.createException("E200", throwable);
            customLogService.recordUploadError(ex);
            handleSyncError(ex);
        }

        @Override
        public void onComplete(boolean success, List td, Map failedList) {
            // Counts down the shared syncLatch as well as this listener's latch; only the second
            // is what doSync waits on here.
            ProjectSyncTask.this.syncLatch.countDown();
            latch.countDown();
        }
    }
}
