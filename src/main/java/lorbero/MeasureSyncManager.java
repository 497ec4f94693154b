package lorbero;

import android.os.Bundle;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.db.UserDatabase;
import app.exception.BizExceptions;
import app.measure.http.MeasureHttpService;
import app.measure.sync.IssueLogSyncTask;
import app.measure.sync.IssueSyncTask;
import app.measure.sync.RegionRelationSyncTask;
import app.measure.sync.RegionSyncTask;
import app.measure.sync.ZoneResultFetcher;
import app.measure.sync.ZoneSyncTask;
import app.name.UserSession;
import app.state.Flag;
import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.bizsync.base.SyncBizService;
import cn.nordalix.bizsync.base.SyncCallback;
import cn.nordalix.bizsync.entity.SyncPlan;
import cn.nordalix.bizsync.entity.SyncRow;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.brirevio.entity.dto.CategoryAndCheckItemDTO;
import cn.nordalix.brirevio.entity.dto.ProjectAndTeamSettingDTO;
import cn.nordalix.brirevio.entity.response.ReportDroppedResponse.DroppedInfo;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncProgress;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.measure.biz.manager.CategoryManager;
import cn.nordalix.measure.biz.manager.IssueDbManager;
import cn.nordalix.measure.biz.manager.LorbeRoManager;
import cn.nordalix.measure.biz.manager.MeasureZoneManager;
import cn.nordalix.measure.biz.manager.RegionManager;
import cn.nordalix.measure.biz.manager.RepairerManager;
import cn.nordalix.measure.biz.manager.RuleManager;
import cn.nordalix.measure.biz.manager.SquadManager;
import cn.nordalix.measure.biz.manager.ZoneResultManager;
import cn.nordalix.measure.domain.dto.SquadAndRepairerDTO;
import cn.nordalix.measure.domain.upload.UploadIssueLog;
import cn.nordalix.util.common.StringUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import constant.SyncConstant;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import logging.Logger;
import sync.SyncServiceArgs;
import sync.SyncTask;
import sync.ipc.SyncLimits;

/**
 * Sync of the measure module for one project and some of its tasks. The project's pending
 * regions and each task's pending zones, zone results and issue logs are reported first; then the
 * project's areas, categories, users and settings, the rules, and per task its squads and
 * repairers, regions, region relations, zones, zone results, issues and issue logs are downloaded,
 * and the files recorded on the way (area drawings, issue attachments).
 * <p>
 * One run at a time. Progress goes out on the result subject as Bundles: BEGIN, SINGLE_PROGRESS
 * (one task's SyncProgress), MULTI_PROGRESS (HashMap of task id to SyncProgress), END, SUCCESS
 * and ERROR (BizException). A task's progress runs from 0 to 10000000.
 */
public class MeasureSyncManager extends BaseSyncTask {
    private static final int PROGRESS_MAX = 10000000;
    /**
     * Category class of the measure categories, as the measure board asks for them.
     */
    private static final int MEASURE_CATEGORY_CLS = 102;
    private static final String RESOURCE_DOWNLOAD = "/bizsync/sync/resource/download";
    private static final String RESOURCE_UPLOAD = "/bizsync/sync/resource/upload";
    private static MeasureSyncManager instance;

    private final HashMap<Long, SyncProgress> progressMap = new HashMap<>();
    private Flag flag = new Flag();
    private volatile boolean stopping = false;

    public static synchronized MeasureSyncManager getInstance() {
        if (instance == null) {
            instance = new MeasureSyncManager();
        }
        return instance;
    }

    /**
     * Thrown inside a run to leave it once it has failed or been stopped.
     */
    private static class StopException extends Exception {
    }

    public Observable<Bundle> getProgressObservable() {
        return (Observable<Bundle>) getResultSubject();
    }

    public Observable<Bundle> observeSyncResult() {
        return (Observable<Bundle>) getResultSubject();
    }

    /**
     * The flag of the running sync: enabled for a single task started from its row or after an
     * edit, disabled for "sync all".
     */
    public boolean isAutoSyncEnabled() {
        return flag.getEnabled();
    }

    public boolean isStopping() {
        return stopping;
    }

    /**
     * Ends the run at once; requests already on their way finish in the background without
     * starting new ones.
     */
    public void stopSync() {
        if (!isSyncing()) {
            return;
        }
        stopping = true;
        finishSync();
    }

    /**
     * Does nothing while another sync runs or when there is no task.
     */
    public synchronized void startSync(Long projectId, List tasks, Flag flag) {
        if (isSyncing() || tasks == null || tasks.isEmpty()) {
            return;
        }
        final List<LorbeRo> taskList = new ArrayList<>();
        for (Object task : tasks) {
            taskList.add((LorbeRo) task);
        }
        this.flag = flag;
        this.stopping = false;
        progressMap.clear();
        for (LorbeRo task : taskList) {
            progressMap.put(task.getId(), new SyncProgress(String.valueOf(task.getId()), true, 0));
        }
        startSync();
        notifyMultiProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                doSync(projectId, taskList);
            }
        }, "measure-sync").start();
    }

    public void notifyMultiProgress() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MULTI_PROGRESS", new HashMap<>(progressMap));
        publishBundle(bundle);
    }

    private void doSync(Long projectId, List<LorbeRo> tasks) {
        try {
            Scheduler scheduler = Schedulers.from(executor);
            uploadRegions(scheduler);
            for (LorbeRo task : tasks) {
                uploadTask(task, scheduler);
                runResourceWork(task, RESOURCE_UPLOAD, SyncConstant.COMMON_RESOURCE_UPLOAD_PRIORITY);
                updateProgress(task, PROGRESS_MAX / 5);
            }
            syncProjectData(projectId, scheduler);
            syncRules(scheduler);
            AsyncSession session = UserDatabase.getInstance().getAsyncSession();
            for (LorbeRo task : tasks) {
                downloadTask(task, session, scheduler);
                LorbeRoManager.getInstance().setNeedUpdate(task, false);
                LorbeRoManager.getInstance().setHadUpdate(task, true);
                LorbeRoManager.getInstance().setLastSyncTime(task, System.currentTimeMillis());
                updateProgress(task, PROGRESS_MAX);
            }
            checkSyncing();
            onSyncSuccess();
        } catch (StopException e) {
            Logger.log("measure sync ended early");
        } catch (RuntimeException e) {
            fail(e, null);
        } finally {
            stopping = false;
        }
    }

    /**
     * Regions of all tasks; the dropped ones stay pending.
     */
    private void uploadRegions(Scheduler scheduler) throws StopException {
        List<MeasureRegion> regions = RegionManager.getInstance().getPendingUploadRegions();
        if (regions.isEmpty()) {
            return;
        }
        List<DroppedInfo> dropped = await(MeasureHttpService.getInstance().reportRegion(
                StringUtils.generateUuid(), GsonUtil.toJson(RegionManager.getInstance().toUploadRegions(regions)),
                scheduler), "M13");
        List<String> uploaded = new ArrayList<>();
        for (MeasureRegion region : regions) {
            uploaded.add(region.getUuid());
        }
        uploaded.removeAll(droppedUuids(dropped));
        if (!uploaded.isEmpty()) {
            RegionManager.getInstance().markForUpload(uploaded);
        }
    }

    private void uploadTask(LorbeRo task, Scheduler scheduler) throws StopException {
        List<MeasureZone> zones = MeasureZoneManager.getInstance().getPendingUploadZones(task.getId());
        if (!zones.isEmpty()) {
            List<DroppedInfo> dropped = await(MeasureHttpService.getInstance().reportZone(StringUtils.generateUuid(),
                    GsonUtil.toJson(MeasureZoneManager.getInstance().convertToUploadZones(zones)), scheduler), "M14");
            List<String> uploaded = new ArrayList<>();
            for (MeasureZone zone : zones) {
                uploaded.add(zone.getUuid());
            }
            uploaded.removeAll(droppedUuids(dropped));
            if (!uploaded.isEmpty()) {
                MeasureZoneManager.getInstance().resetUploadFlag(uploaded);
            }
            if (dropped != null) {
                MeasureZoneManager.getInstance().markDroppedConflicts(dropped);
            }
        }

        List<MeasureZoneResult> results = ZoneResultManager.getInstance().queryUnuploaded(task.getId());
        if (!results.isEmpty()) {
            List<DroppedInfo> dropped = await(MeasureHttpService.getInstance().reportZoneResult(StringUtils.generateUuid(),
                    GsonUtil.toJson(ZoneResultManager.getInstance().toUploadResults(results)), scheduler), "M15");
            List<String> uploaded = new ArrayList<>();
            for (MeasureZoneResult result : results) {
                uploaded.add(result.getUuid());
            }
            uploaded.removeAll(droppedUuids(dropped));
            if (!uploaded.isEmpty()) {
                ZoneResultManager.getInstance().resetUploadFlags(uploaded);
            }
            ZoneResultManager.getInstance().handleDropped(dropped);
        }

        List<MeasureIssue> issues = IssueDbManager.getInstance().getPendingUploadIssues(task.getId());
        List<UploadIssueLog> logs = IssueDbManager.getInstance().convertToUploadLogs(issues);
        if (!logs.isEmpty()) {
            List<DroppedInfo> dropped = await(MeasureHttpService.getInstance().reportIssue(StringUtils.generateUuid(),
                    GsonUtil.toJson(logs), task.getProject_id(), scheduler), "M16");
            List<String> attachments = new ArrayList<>();
            for (UploadIssueLog log : logs) {
                attachments.add(log.getAttachment_md5_list());
            }
            uploadFileResources("shice", String.valueOf(task.getId()), attachments);
            IssueDbManager.getInstance().refreshIssuesForDroppedLogs(dropped);
            List<String> droppedUuids = droppedUuids(dropped);
            List<UploadIssueLog> uploaded = new ArrayList<>();
            for (UploadIssueLog log : logs) {
                if (!droppedUuids.contains(log.getUuid())) {
                    uploaded.add(log);
                }
            }
            if (!uploaded.isEmpty()) {
                IssueDbManager.getInstance().markIssuesUploaded(uploaded);
            }
        }
    }

    /**
     * Areas (with their drawings), measure categories, the users and the settings of the project.
     */
    private void syncProjectData(Long projectId, Scheduler scheduler) throws StopException {
        List areas = await(CommonBizHttpService.Companion.getInstance().getAreaList(projectId, scheduler), "C53");
        areaBaseService.saveAreas(areas);
        areaBaseService.downloadAreaDrawings(areas);

        long updateTime = httpPortService.getUpdatedSecond("C12",
                new String[]{String.valueOf(projectId), String.valueOf(MEASURE_CATEGORY_CLS)});
        CategoryAndCheckItemDTO categories = await(CommonBizHttpService.Companion.getInstance()
                .getCategoryAndCheckItem(projectId, MEASURE_CATEGORY_CLS, updateTime, 0L, scheduler), "C12");
        categoryBaseService.saveOrDeleteCategories(categories.getCategories());
        checkItemService.saveCheckItems(categories.getCheckItems());

        List users = await(CommonBizHttpService.Companion.getInstance()
                .getUserList(String.valueOf(projectId), scheduler), "C11");
        userService.saveUsers(users);

        // the project's settings, as the common sync's project-setting step fetches them
        ProjectAndTeamSettingDTO settings = await(CommonBizHttpService.Companion.getInstance()
                .getProjectAndTeamSetting(String.valueOf(projectId), "", scheduler), "C15");
        settingService.saveProjectSettings(settings.getProjectSettngs());
    }

    /**
     * RuleManager keeps one set of rules, so they are fetched for every stored category at once.
     */
    private void syncRules(Scheduler scheduler) throws StopException {
        String categoryKeys = CategoryManager.getInstance().getAllKeysJoined();
        RuleManager.getInstance().replaceRules(await(
                MeasureHttpService.getInstance().getFormulaRuleList(categoryKeys, scheduler), "M01"));
    }

    private void downloadTask(LorbeRo task, AsyncSession session, Scheduler scheduler) throws StopException {
        Long taskId = task.getId();
        SquadAndRepairerDTO staff = await(MeasureHttpService.getInstance()
                .getSquadAndRepairerList(task.getProject_id(), taskId, scheduler), "M06");
        SquadManager.getInstance().replaceSquads(taskId, staff.getSquadList());
        SquadManager.getInstance().replaceSquadUsers(taskId, staff.getSquadUserList());
        RepairerManager.getInstance().replaceRepairers(taskId, staff.getRepairerList());
        updateProgress(task, PROGRESS_MAX * 3 / 10);

        drain(Observable.create(new RegionSyncTask(this, session, taskId)), "M02");
        drain(Observable.create(new RegionRelationSyncTask(this, taskId)), "M03");
        updateProgress(task, PROGRESS_MAX * 4 / 10);
        drain(Observable.create(new ZoneSyncTask(this, session, taskId)), "M05");
        updateProgress(task, PROGRESS_MAX * 5 / 10);
        drain(Observable.create(new ZoneResultFetcher(this, session, taskId)), "M07");
        updateProgress(task, PROGRESS_MAX * 7 / 10);
        drain(Observable.create(new IssueSyncTask(this, session, taskId)), "M08");
        updateProgress(task, PROGRESS_MAX * 8 / 10);
        drain(Observable.create(new IssueLogSyncTask(this, session, taskId)), "M09");
        runResourceWork(task, RESOURCE_DOWNLOAD, SyncConstant.COMMON_RESOURCE_DOWNLOAD_PRIORITY);
        // A conflicting zone created twice on two devices is merged into the server's one.
        MeasureZoneManager.getInstance().mergeConflictZones();
    }

    /**
     * The files recorded for upload (the task's issue attachments) and for download (the areas'
     * drawings, the task's issue attachments) go with the resource-upload and resource-download
     * work of the other modules' syncs, run on a row of the task as the sync engine runs it. A
     * stopped run leaves it to finish in the background.
     */
    private void runResourceWork(LorbeRo task, String serviceName, int weight) throws StopException {
        SyncRow row = new SyncRow(String.valueOf(task.getId()));
        row.setServiceNames(Collections.singletonList(serviceName));
        row.setWeight(weight);
        row.setResourceTarget1(String.valueOf(task.getId()));
        row.setModuleName("shice");
        // the plan's id only comes back to the callback below
        SyncPlan plan = new SyncPlan(0, UserSession.getInstance().getUserId());
        plan.setRows(Collections.singletonList(row));
        SyncServiceArgs args = new SyncServiceArgs(serviceName, new SyncTask(plan, 0));
        ExecutorService pool = Executors.newFixedThreadPool(SyncLimits.instance.getLimit());
        args.setThreadPool(pool);
        BlockingQueue<Object> outcome = new LinkedBlockingQueue<>();
        args.setListener(new SyncCallback() {
            @Override
            public void onError(int planId, BizException exception, Bundle bundle) {
                outcome.add(exception);
            }

            @Override
            public void onListLoaded(int planId, List<cn.nordalix.bizsync.entity.SyncProgress> list) {
            }

            @Override
            public void onProgress(int planId, int position, String serviceName) {
            }

            @Override
            public void onResult(int planId, Bundle bundle) {
            }

            @Override
            public void onFinish(int planId) {
                outcome.add(Boolean.TRUE);
            }
        });
        SyncBizService service = (SyncBizService) ARouter.getInstance().build(serviceName).navigation();
        new Thread(() -> service.startSync(args), "biz_" + serviceName).start();
        Object result = null;
        while (result == null) {
            checkSyncing();
            try {
                result = outcome.poll(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new StopException();
            }
        }
        // the work shuts its pool down when it has finished, not when it fails
        if (result instanceof BizException) {
            pool.shutdown();
            fail((BizException) result, null);
            throw new StopException();
        }
    }

    private void updateProgress(LorbeRo task, int progress) {
        SyncProgress syncProgress = new SyncProgress(String.valueOf(task.getId()), true, progress);
        progressMap.put(task.getId(), syncProgress);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SINGLE_PROGRESS", syncProgress);
        publishBundle(bundle);
    }

    private <T> T await(Single<T> request, String code) throws StopException {
        checkSyncing();
        try {
            return request.blockingGet();
        } catch (Throwable throwable) {
            fail(throwable, code);
            throw new StopException();
        }
    }

    /**
     * Runs a paging sync task on this thread until it completes.
     */
    private void drain(Observable<?> syncTask, String code) throws StopException {
        checkSyncing();
        try {
            syncTask.blockingSubscribe();
        } catch (Throwable throwable) {
            fail(throwable, code);
            throw new StopException();
        }
        checkSyncing();
    }

    private void fail(Throwable throwable, String code) {
        // A stopped run reports nothing; the requests it cut short may fail on their way out.
        if (isSyncing()) {
            handleSyncError(BizExceptions.wrapException(throwable, code));
        }
    }

    private void checkSyncing() throws StopException {
        if (!isSyncing()) {
            throw new StopException();
        }
    }

    private static List<String> droppedUuids(List<DroppedInfo> dropped) {
        List<String> uuids = new ArrayList<>();
        if (dropped != null) {
            for (DroppedInfo info : dropped) {
                uuids.add(info.getUuid());
            }
        }
        return uuids;
    }

    @Override
    protected void onSyncSucceeded() {
        Logger.log("实测同步成功");
    }

    @Override
    protected void onSyncFailed(BizException e) {
        Logger.error("实测同步失败 " + e.getMessage());
    }
}
