/*
 * Runs the shared steps of a data sync: a subclass calls startSync, then a chain of sync methods
 * that fetch data through CommonBizHttpService on the shared executor, store it through services
 * looked up with ARouter, and call an afterSync action to start the next step. The run ends
 * through onSyncSuccess or handleSyncError, both of which call finishSync and then publish a
 * Bundle on resultSubject, using the keys BEGIN, END, SUCCESS and ERROR. Request errors go through
 * SyncErrorConsumer to handleSyncError, so the first failure aborts the whole run. The latch-based
 * methods block their calling thread until every request they started has answered.
 */
package cn.nordalix.brirevio.sync;

import android.os.Bundle;
import android.text.TextUtils;

import cn.nordalix.bizbase.entity.bo.FileUploadLogBO;
import cn.nordalix.bizbase.entity.bo.FoldFileMd5BO;
import cn.nordalix.bizbase.util.ThrowableLogger;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.db.dataobject.common.CustomLog;
import cn.nordalix.brirevio.db.dataobject.common.FileDownloadLog;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.Team;
import cn.nordalix.brirevio.entity.dto.CategoryAndCheckItemDTO;
import cn.nordalix.brirevio.entity.dto.ModuleTeamProjectDTO;
import cn.nordalix.brirevio.entity.dto.ProjectAndTeamSettingDTO;
import cn.nordalix.brirevio.service.base.CategoryAttachmentService;
import cn.nordalix.brirevio.service.base.CheckItemService;
import cn.nordalix.brirevio.service.base.FixingPresetService;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.brirevio.service.base.SettingService;
import cn.nordalix.brirevio.service.base.TeamService;
import cn.nordalix.brirevio.service.base.UserService;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.brirevio.service.common.CustomLogService;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.service.file.FileDownloadService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.brirevio.service.file.FileUploadService;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.network.entity.FileDownloadInfo;
import cn.nordalix.network.entity.FileUploadInfo;
import cn.nordalix.util.common.ListUtil;
import app.name.UserSession;
import logging.Logger;
import com.alibaba.android.arouter.launcher.ARouter;
import transfer.FileDownloader;
import upload.FileUploader;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses supply onSyncSucceeded and onSyncFailed. The sync methods must only be called after
 * startSync, since they schedule on the executor it creates.
 */
public abstract class BaseSyncTask {

    /**
     * Static, so every instance shares one pool; startSync replaces it and finishSync shuts down
     * whichever pool is current at that moment.
     */
    protected static ExecutorService executor; // 用于请求网络、下载图片等操作的线程池
    protected ProjectService projectService;
    protected TeamService teamService;
    protected AreaBaseService areaBaseService;
    protected CategoryBaseService categoryBaseService;
    protected CustomLogService customLogService;
    protected FileDownloadService fileDownloadService;
    protected FileResourceService fileResourceService;

    protected FileUploadService fileUploadService;
    protected HttpPortService httpPortService;
    protected UserService userService;
    protected CategoryAttachmentService categoryAttachmentService;

    protected CheckItemService checkItemService;

    protected FixingPresetService fixingPresetService;
    protected SettingService settingService;
    protected CountDownLatch syncLatch;

    /**
     * Progress stream for callers; every Bundle passed to publishBundle goes out here, and as a
     * PublishSubject it only delivers bundles emitted after a subscriber joins.
     */
    protected PublishSubject resultSubject;
    /**
     * True from startSync until finishSync; each sync method checks it just before subscribing and
     * returns without starting its request once it is false.
     */
    private boolean syncing = false;
    /**
     * Set by the first handleSyncError of a run so later errors are ignored; startSync resets it
     * for the next run.
     */
    private volatile boolean aborted = false;
    /**
     * Kept so finishSync can cancel a transfer still running; assigned on the worker thread
     * started by startUploadTask or startDownloadTask.
     */
    private FileUploader uploadTask = null;
    private FileDownloader downloadTask = null;

    /**
     * Looks up every service once through ARouter; the callbacks below then use these instances
     * from executor threads.
     */
    protected BaseSyncTask() {
        this.resultSubject = PublishSubject.create();
        this.projectService = ARouter.getInstance().navigation(ProjectService.class);
        this.teamService = ARouter.getInstance().navigation(TeamService.class);
        this.areaBaseService = ARouter.getInstance().navigation(AreaBaseService.class);
        this.categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService.class);
        this.customLogService = ARouter.getInstance().navigation(CustomLogService.class);
        this.fileDownloadService = ARouter.getInstance().navigation(FileDownloadService.class);
        this.fileUploadService = ARouter.getInstance().navigation(FileUploadService.class);
        this.fileResourceService = ARouter.getInstance().navigation(FileResourceService.class);
        this.httpPortService = ARouter.getInstance().navigation(HttpPortService.class);
        this.userService = ARouter.getInstance().navigation(UserService.class);
        this.categoryAttachmentService = ARouter.getInstance().navigation(CategoryAttachmentService.class);
        this.checkItemService = ARouter.getInstance().navigation(CheckItemService.class);
        this.fixingPresetService = ARouter.getInstance().navigation(FixingPresetService.class);
        this.settingService = ARouter.getInstance().navigation(SettingService.class);
        this.resultSubject.observeOn(AndroidSchedulers.mainThread());
    }

    /*
     *  同步自定义log
     *  获取本地所有需要上传的log，将其上传
     */
    protected void uploadCustomLogs(String token) {
        // Expired logs are deleted before the unsynced ones are read, so they are never uploaded.
        customLogService.deleteExpiredLogs();
        List<CustomLog> customLogList = customLogService.getUnsyncedLogs();
        Logger.log("需要上传log的数量:" + customLogList.size());
        // An empty list returns before the syncing check; otherwise a stopped run also uploads
        // nothing.
        if (ListUtil.isEmpty(customLogList)) {
            return;
        }
        if (!isSyncing()) {
            return;
        }
        // One count per log; each answer counts down once, whether it succeeds or fails, e.g. 5
        // logs need 5 answers before await returns.
        final CountDownLatch latch = new CountDownLatch(customLogList.size());
        final Long userId = UserSession.getInstance().getUserId();
        for (CustomLog customLog : customLogList) {
            //使用http传递log
            CommonBizHttpService.Companion.getInstance().uploadCustomLog(token, userId, customLog, Schedulers.from(executor)).subscribe(new SingleObserver<Long>() {
                public void onSubscribe(Disposable d) {
                }

                // The Long the request returns is passed to markLogSynced; a log whose upload
                // failed stays unsynced and is read again on the next run.
                public void onSuccess(Long aLong) {
                    //上传成功,更新本地数据表
                    customLogService.markLogSynced(aLong);
                    latch.countDown();
                }

                // Unlike the other requests, a failed log upload is only logged and does not abort
                // the sync.
                public void onError(Throwable e) {
                    latch.countDown();
                    Logger.error(e.getMessage());
                }
            });
        }
        try {
            // Blocks the caller until every upload has answered; if interrupted, the trace is
            // printed and the method returns with uploads still pending.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将逗号分隔的md5中本地存在的文件登记为待上传
     */
    protected void uploadFileResources(String folder, String task, List<String> fields) {
        // target1 carries the task name into the upload record.
        FileUploadLogBO fileUploadLogBO = new FileUploadLogBO(folder);
        fileUploadLogBO.setTarget1(task);

        List<FileResource> uploadResources = new ArrayList<>();

        // Each entry is a comma-separated md5 list, e.g. ["a1,b2", ""] checks a1 and b2 and skips
        // the empty entry.
        for (String files : fields) {
            if (TextUtils.isEmpty(files)) {
                continue;
            }
            for (String file : Arrays.asList(files.split(","))) {
                String path = fileResourceService.getFilePathByMd5(file);
                File localFile = new File(path);
                // Only md5s whose path resolves to an existing regular file are queued; any other
                // md5 is dropped silently.
                if (localFile.isFile() && localFile.exists()) {
                    FileResource fileResource = new FileResource();
                    fileResource.setMd5(file);
                    fileResource.setPath(path);
                    uploadResources.add(fileResource);
                }
            }
        }

        // Called even when no file qualified, with an empty list.
        fileUploadService.saveUploadResult(uploadResources, fileUploadLogBO);
    }

    public PublishSubject getResultSubject() {
        return resultSubject;
    }

    /**
     * Must run before any sync method: it resets both flags and creates the 8-thread pool those
     * methods schedule on, then announces BEGIN.
     */
    protected void startSync() {
        Logger.log("开始同步................................");
        this.syncing = true;
        this.aborted = false;
        executor = Executors.newFixedThreadPool(8);
        Bundle arg = new Bundle();
        arg.putBoolean("BEGIN", true);
        publishBundle(arg);
    }

    public boolean isSyncing() {
        return syncing;
    }

    /**
     * 同步失败后的处理
     */
    public final void handleSyncError(BizException e) {
        // Check-and-set under the lock, so only the first error of a run goes on; errors arriving
        // from other parallel requests return here.
        synchronized (this) {
            if (aborted) {
                return;
            }
            this.aborted = true;
        }
        // Order matters: the subclass hook runs first, then finishSync publishes END, and ERROR is
        // published last, so subscribers see END before ERROR.
        onSyncFailed(e);
        finishSync();
        ThrowableLogger.INSTANCE.logWarning(e);
        e.printStackTrace();
        Bundle arg = new Bundle();
        arg.putSerializable("ERROR", e);
        publishBundle(arg);
    }

    /**
     * Has no aborted guard; like handleSyncError, it publishes END through finishSync before its
     * SUCCESS bundle.
     */
    public final void onSyncSuccess() {
        Logger.log("同步成功");
        onSyncSucceeded();
        finishSync();
        Bundle arg = new Bundle();
        arg.putBoolean("SUCCESS", true);
        publishBundle(arg);
    }

    /**
     * 同步区域列表
     */
    protected void syncAreas(final Long projectId, final Action afterSync) {
        // doFinally makes afterSync run after either the save or the error report, so the next
        // step starts even after a failure; if the check below returns before subscribing,
        // afterSync never runs.
        Single single = CommonBizHttpService.Companion.getInstance().getAreaList(projectId, Schedulers.from(executor)).doFinally(afterSync);
        if (!isSyncing()) {
            return;
        }
        single.subscribe(new Consumer<List>() {
                    // Runs on an executor thread; the areas are saved before their drawings are
                    // requested.
                    public void accept(List areas) {
                        areaBaseService.saveAreas(areas);
                        areaBaseService.downloadAreaDrawings(areas);
                    }
                }, new SyncErrorConsumer(this, "C53"));
    }

    /**
     * 同步检查项分类和检查项
     */
    protected void syncCategoryAndCheckItems(Long projectId, int taskCategoryKey, final Action afterSync) {
        // Only the int-key overloads guard a null projectId; this one returns without running
        // afterSync.
        if (projectId == null) {
            return;
        }
        List<Long> projectIdList = new ArrayList<>();
        projectIdList.add(projectId);
        syncCategoryAndCheckItems(projectIdList, taskCategoryKey, afterSync);
    }

    /**
     * Each single-value overload wraps its argument in a one-element list and delegates to the
     * list-and-list form.
     */
    protected void syncCategoryAndCheckItems(Long projectId, List<Integer> taskCategoryKeys, final Action afterSync) {
        List<Long> projectIdList = new ArrayList<>();
        projectIdList.add(projectId);
        syncCategoryAndCheckItems(projectIdList, taskCategoryKeys, afterSync);
    }

    protected void syncCategoryAndCheckItems(List<Long> projectIdList, int taskCategoryKey, final Action afterSync) {
        List<Integer> taskCategoryKeyList = new ArrayList<>();
        taskCategoryKeyList.add(taskCategoryKey);
        syncCategoryAndCheckItems(projectIdList, taskCategoryKeyList, afterSync);
    }

    /**
     * Reports a request's error as SyncErrorConsumer does, then counts the latch down, so the
     * waiting sync thread goes on once the run is aborted.
     */
    private Consumer<Throwable> reportThenCountDown(String requestPort, final CountDownLatch latch) {
        final SyncErrorConsumer errorConsumer = new SyncErrorConsumer(this, requestPort);
        return new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                try {
                    errorConsumer.accept(throwable);
                } finally {
                    // finally keeps the count going down even if handleSyncError throws, so the
                    // await cannot hang on an error.
                    latch.countDown();
                }
            }
        };
    }

    /**
     * One latch count per project and key pair, e.g. 2 projects × 3 keys = 6 requests. Each
     * request counts down once, on success or after its error is reported.
     */
    protected void syncCategoryAndCheckItems(List<Long> projectIdList, List<Integer> taskCategoryKeyList, final Action afterSync) {
        // With an empty project or key list the count is 0, so await returns at once and afterSync
        // still runs.
        final CountDownLatch latch = new CountDownLatch(projectIdList.size() * taskCategoryKeyList.size());
        for (final long projectId : projectIdList) {
            for (final int taskCategoryKey : taskCategoryKeyList) {
                // The last-update second stored for port C12 under this project and key is sent
                // with the request.
                long updateTime = httpPortService.getUpdatedSecond("C12", new String[]{String.valueOf(projectId), String.valueOf(taskCategoryKey)});
                Single single = CommonBizHttpService.Companion.getInstance().getCategoryAndCheckItem(projectId, taskCategoryKey, updateTime, 0L, Schedulers.from(executor));
                // Checked before each subscribe: a stopped run returns here without awaiting or
                // calling afterSync, and requests already subscribed finish on their own.
                if (!isSyncing()) {
                    return;
                }
                single.subscribe(new Consumer<CategoryAndCheckItemDTO>() {
                    public void accept(CategoryAndCheckItemDTO categoryAndCheckItemDTO) {
                        // Runs on an executor thread; categories are saved or deleted before the
                        // check items are saved.
                        categoryBaseService.saveOrDeleteCategories(categoryAndCheckItemDTO.getCategories());
                        checkItemService.saveCheckItems(categoryAndCheckItemDTO.getCheckItems());
                        latch.countDown();
                    }
                }, reportThenCountDown("C12", latch));
            }
        }
        try {
            // Blocks the calling thread until every pair has answered; an error aborts the run but
            // still counts down, so this returns.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // afterSync runs synchronously on this thread after the wait, including when some request
        // failed.
        Completable.complete().subscribe(afterSync);
    }

    /**
     * 同步分类附件
     */
    protected void syncCategoryAttachments(Long projectId, int taskCategoryKey, final Action afterSync) {
        if (projectId == null) {
            return;
        }
        List<Long> projectIdList = new ArrayList<>();
        projectIdList.add(projectId);
        syncCategoryAttachments(projectIdList, taskCategoryKey, afterSync);
    }

    protected void syncCategoryAttachments(Long projectId, List<Integer> taskCategoryKeyList, final Action afterSync) {
        List<Long> projectIdList = new ArrayList<>();
        projectIdList.add(projectId);
        syncCategoryAttachments(projectIdList, taskCategoryKeyList, afterSync);
    }

    protected void syncCategoryAttachments(List<Long> projectIdList, int taskCategoryKey, final Action afterSync) {
        List<Integer> taskCategoryKeyList = new ArrayList<>();
        taskCategoryKeyList.add(taskCategoryKey);
        syncCategoryAttachments(projectIdList, taskCategoryKeyList, afterSync);
    }

    protected void syncCategoryAttachments(List<Long> projectIdList, List<Integer> taskCategoryKeyList, final Action afterSync) {
        // One latch count per project and key pair, counted down on success or after the error is
        // reported. A stopped sync returns before await and afterSync.
        final CountDownLatch latch = new CountDownLatch(taskCategoryKeyList.size() * projectIdList.size());
        for (final Long projectId : projectIdList) {
            for (final int taskCategoryKey : taskCategoryKeyList) {
                // As in the check-item sync, the update second stored for port C14 under each
                // project and key goes with the request.
                long updateTime = httpPortService.getUpdatedSecond("C14", new String[]{String.valueOf(projectId), String.valueOf(taskCategoryKey)});
                Single single = CommonBizHttpService.Companion.getInstance().getCategoryAttachmentList(projectId, taskCategoryKey, updateTime, Schedulers.from(executor));
                if (!isSyncing()) {
                    return;
                }
                single.subscribe(new Consumer<List>() {
                    public void accept(List categoryAttachments) {
                        // Attachments are saved before their files are requested for download.
                        categoryAttachmentService.saveCategoryAttachments(categoryAttachments);
                        categoryAttachmentService.downloadAttachments(categoryAttachments);
                        latch.countDown();
                    }
                }, reportThenCountDown("C14", latch));
            }
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Completable.complete().subscribe(afterSync);
    }

    protected void downloadImages(List<FileDownloadLog> hndFileDownloadLogs) {
        // 按照图片格式拆分
        List<String> webpFilePaths = new ArrayList<>();
        List<String> nonWebpFilePaths = new ArrayList<>();
        for (FileDownloadLog fileDownloadLog : hndFileDownloadLogs) {
            // Extension 2 goes to the webp group; null or any other value goes to the other group,
            // which is requested with extension 1.
            if (null != fileDownloadLog.getExtension() && fileDownloadLog.getExtension().equals(2)) {
                webpFilePaths.add(fileDownloadLog.getMd5());
            } else {
                nonWebpFilePaths.add(fileDownloadLog.getMd5());
            }
        }
        Logger.log("http 开始同步图片url信息,数量" + hndFileDownloadLogs.size() + " webp：" + webpFilePaths.size() + " 非webp:" + nonWebpFilePaths.size());

        // The empty check comes after the log line, so an empty list is still logged with counts
        // of 0.
        if (hndFileDownloadLogs.isEmpty()) {
            return;
        }

        final List<FoldFileMd5BO> foldFileMd5BOList = new ArrayList<>();

        // ListUtil.partition splits each group into batches by the size 50, so each request
        // carries one batch of a single format.
        List<List<String>> webpFilesPartition = ListUtil.partition(50, webpFilePaths);
        for (List<String> md5List : webpFilesPartition) {
            FoldFileMd5BO foldFileMd5BO = new FoldFileMd5BO();
            foldFileMd5BO.setExtension(2);
            foldFileMd5BO.setMd5List(md5List);
            foldFileMd5BOList.add(foldFileMd5BO);
        }

        List<List<String>> nonWebpFilesPartition = ListUtil.partition(50, nonWebpFilePaths);
        for (List<String> md5List : nonWebpFilesPartition) {
            FoldFileMd5BO foldFileMd5BO = new FoldFileMd5BO();
            foldFileMd5BO.setExtension(1);
            foldFileMd5BO.setMd5List(md5List);
            foldFileMd5BOList.add(foldFileMd5BO);
        }

        // One count per batch, counted down on success or after the error is reported.
        final CountDownLatch latch = new CountDownLatch(foldFileMd5BOList.size());
        for (int i = 0; i < foldFileMd5BOList.size(); i++) {
            FoldFileMd5BO foldFileMd5BO = foldFileMd5BOList.get(i);
            final int index = i;
            boolean isWebp = foldFileMd5BO.getExtension().equals(2);
            // isWebp picks the format asked for each batch; the batch index is used only in the
            // log.
            Single single = CommonBizHttpService.Companion.getInstance().getDownloadFileInfo(foldFileMd5BO.getMd5List(), isWebp, Schedulers.from(executor));
            if (!isSyncing()) {
                return;
            }
            single.subscribe(new Consumer<Map>() {
                public void accept(Map fileDownloadInfoMap) {
                    Logger.log("获取第" + index + "批文件url信息成功");
                    // The returned map updates the URLs of the matching download logs; an error
                    // aborts the run under port C01.
                    fileDownloadService.updateLogUrls(fileDownloadInfoMap);
                    latch.countDown();
                }
            }, reportThenCountDown("C01", latch));
        }

        try {
            // No afterSync here: the caller goes on once every batch has answered.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步整改回复预设值
     *
     */
    protected void syncFixingPresets(long projectId, final Action afterSync) {
        // Checked before the stream is built, so a stopped run does nothing and afterSync is not
        // called.
        if (!isSyncing()) {
            return;
        }
        // The items of FixingPresetObservable are produced on the executor and ignored; errors
        // abort the run under C16, and afterSync is the completion action, so it runs only when
        // the stream completes without an error.
        Observable.create(new FixingPresetObservable(this, projectId))
                .subscribeOn(Schedulers.from(executor))
                .subscribe(new Consumer<String>() {
                    public void accept(String projectName) {
                    }
                }, new SyncErrorConsumer(this, "C16"), afterSync);
    }

    /**
     * 同步项目和组
     *
     * @param afterSync 请求完成后执行
     */
    protected void syncProjectsAndTeams(final Action afterSync) {
        // As with areas, doFinally runs afterSync after success or error, unless the check below
        // returns before subscribing.
        Single single = CommonBizHttpService.Companion.getInstance().getModuleTeamProject(Schedulers.from(executor)).doFinally(afterSync);
        if (!isSyncing()) {
            return;
        }
        single.subscribe(new Consumer<ModuleTeamProjectDTO>() {
                    public void accept(ModuleTeamProjectDTO moduleTeamProjectDTO) {
                        // Projects are stored before teams.
                        projectService.saveProjects(moduleTeamProjectDTO.getProjects());
                        teamService.saveTeams(moduleTeamProjectDTO.getTeams());
                    }
                }, new SyncErrorConsumer(this, "C18"));
    }

    /**
     * 同步项目和组的设置
     */
    protected void syncTeamSettings(String appKey, List<Team> teams, final Action afterSync) {
        // Team ids are joined with commas, e.g. teams 3 and 7 give "3,7"; an empty team list sends
        // an empty string.
        List<Long> teamIds = new ArrayList<>();
        for (Team team : teams) {
            teamIds.add(team.getId());
        }
        final String teamIdList = TextUtils.join(",", teamIds);
        // doFinally runs afterSync whether the settings request succeeds or fails.
        Single single = CommonBizHttpService.Companion.getInstance().getProjectAndTeamSetting(appKey, teamIdList, Schedulers.from(executor)).doFinally(afterSync);
        if (!isSyncing()) {
            return;
        }
        single.subscribe(new Consumer<ProjectAndTeamSettingDTO>() {
                    public void accept(ProjectAndTeamSettingDTO projectAndTeamSettingDTO) {
                        settingService.saveProjectSettings(projectAndTeamSettingDTO.getProjectSettngs());
                        settingService.saveTeamSettings(projectAndTeamSettingDTO.getTeamSettings());
                    }
                }, new SyncErrorConsumer(this, "C15"));
    }

    /**
     * 同步用户信息
     */
    protected void syncUsers(Long projectId, final Action afterSync) {
        List<String> projectIds = new ArrayList<>();
        // A null projectId means every locally stored project, e.g. projects 4 and 9 give "4,9".
        if (projectId == null) {
            List<Project> projects = projectService.getAllProjects();
            for (Project project : projects) {
                projectIds.add(String.valueOf(project.getId()));
            }
        } else {
            projectIds.add(String.valueOf(projectId));
        }
        // No project ids means no request: afterSync runs right away on this thread.
        if (ListUtil.isEmpty(projectIds)) {
            Completable.complete().subscribe(afterSync);
            return;
        }
        String projectidList = TextUtils.join(",", projectIds);
        // afterSync is attached by doFinally, so it never runs if the check below returns before
        // subscribing.
        Single single = CommonBizHttpService.Companion.getInstance().getUserList(projectidList, Schedulers.from(executor)).doFinally(afterSync);
        if (!isSyncing()) {
            return;
        }
        single.subscribe(new Consumer<List>() {
                    public void accept(List users) {
                        userService.saveUsers(users);
                    }
                }, new SyncErrorConsumer(this, "C11"));
    }

    /**
     * 发送进度信息
     */
    protected void publishBundle(Bundle arg) {
       // Emits on the calling thread, which for errors is the thread of the failing request's
       // callback.
       resultSubject.onNext(arg);
    }

    /**
     * Builds the transfer list on a new thread and starts the downloader there, so this returns at
     * once; progress goes to the listener.
     */
    protected void startDownloadTask(final List<FileDownloadLog> fileDownloadLogs, final FileDownloader.FileDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FileDownloadInfo> downloadInfos = new ArrayList<>();
                for (FileDownloadLog fileDownloadLog : fileDownloadLogs) {
                    String md5 = fileDownloadLog.getMd5();
                    String downloadDirectoryAndSeparator = fileDownloadLog.getDir();
                    // Each file is saved as dir + separator + md5, e.g. dir "/d" and md5 "ab" give
                    // "/d/ab".
                    String filePath = downloadDirectoryAndSeparator + File.separator + md5;
                    downloadInfos.add(new FileDownloadInfo(md5, filePath, fileDownloadLog.getUrl1(), fileDownloadLog.getUrl2(), fileDownloadLog.getUrl3()));
                }
                // Stored in the field so finishSync can cancel it; the downloader is given the
                // shared executor as its pool.
                downloadTask = new FileDownloader.DownloadBuilder()
                        .setHost(CommonBizHttpService.Companion.getHost())
                        .setListener(listener)
                        .setFileList(downloadInfos)
                        .setThreadPool(executor)
                        .build();
                downloadTask.start();
            }
        }).start();
    }

    /**
     * Same pattern as startDownloadTask: returns at once, and the uploader is built on a new
     * thread with the session token read at that moment.
     */
    protected void startUploadTask(final List<FileUploadLog> fileUploadLogs, final FileUploader.FileUploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FileUploadInfo> uploadInfos = new ArrayList<>();
                for (FileUploadLog fileUploadLog : fileUploadLogs) {
                    uploadInfos.add(new FileUploadInfo(fileUploadLog.getMd5(), fileUploadLog.getPath()));
                }
                uploadTask = new FileUploader.UploadBuilder()
                        .setToken(UserSession.getInstance().getToken())
                        .setHost(CommonBizHttpService.Companion.getHost())
                        .setListener(listener)
                        .setFileList(uploadInfos)
                        .build();
                uploadTask.start();
            }
        }).start();
    }

    /**
     * Called first by onSyncSuccess, before finishSync.
     */
    protected abstract void onSyncSucceeded();

    /**
     * Called first by handleSyncError, at most once per run, before finishSync.
     */
    protected abstract void onSyncFailed(BizException e);

    /**
     * Clears syncing first so methods still running stop before subscribing new requests, cancels
     * any started transfer and shuts the pool down; shutdown lets queued tasks run but rejects new
     * ones.
     */
    public final void finishSync() {
        this.syncing = false;
        if (null != uploadTask) {
            uploadTask.cancel();
        }
        if (null != downloadTask) {
            downloadTask.cancel();
        }
        executor.shutdown();
        Bundle args = new Bundle();
        args.putBoolean("END", true);
        publishBundle(args);
    }
}
