/*
 * Pages work task logs for one project down from the server and saves them locally, then emits the
 * parent uuids they belong to. subscribe reads the saved sync time under "K10" and requests pages,
 * carrying lastId forward, until a response brings last_id 0. Each page is checked for
 * cancellation, has attachments queued by downloadAttachments, has its rows flagged as synced and
 * saved, and is collected. After the last page the server timestamp is stored, the count is
 * logged, and one ItemGroup is emitted before completion.
 */
package app.norvodor.sync;

import android.text.TextUtils;

import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTaskLog;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.service.file.FileDownloadService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.norvodor.biz.manager.UploadDataManager;
import cn.nordalix.norvodor.domain.response.WorkTaskLogListResponse;
import cn.nordalix.util.common.ListUtil;
import norvodor.NorvoDorHttpService;
import app.setting2.AutoSyncSettings;
import app.base2.BaseApplication;
import model.group.ItemGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkTaskLogSync implements ObservableOnSubscribe {

    /**
     * Paging cursor: 0 for the first page, then each response's last_id.
     */
    private Long lastId = 0L;
    /**
     * Set only from the last page; it is what gets stored under "K10".
     */
    private Long timestamp = 0L;
    /**
     * Never reset in subscribe, so a second subscription on one instance skips the loop.
     */
    private boolean hasMore = true;
    private Long ownerId;
    private Long projectId;
    private BaseSyncTask syncController;
    HttpPortService     httpPortService = ARouter.getInstance().navigation(HttpPortService.class);

    public WorkTaskLogSync(BaseSyncTask syncController, Long ownerId, Long projectId) {
        this.syncController = syncController;
        this.ownerId = ownerId;
        this.projectId = projectId;
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) {
        // Same value for every page; read and stored under the same key and project string.
        long updatedAt = httpPortService.getUpdatedSecond("K10", String.valueOf(projectId));
        List<KeyProWorkTaskLog> workTaskLogs = new ArrayList<>();

        // There is no cancellation check before a request; the check happens after each page
        // arrives, inside the callback.
        while (hasMore) {
            NorvoDorHttpService.getInstance().getWorkTaskLogList(ownerId, projectId, lastId, updatedAt)
                    .subscribe(new Consumer<WorkTaskLogListResponse>() {
                                   @Override
                                   public void accept(WorkTaskLogListResponse workTaskLogListResponse) {
                                       lastId = workTaskLogListResponse.getLast_id();
                                       List<KeyProWorkTaskLog> list = workTaskLogListResponse.getWork_task_log_list();
                                       TimestampConverter.toMillis(KeyProWorkTaskLog.class, list);
                                       // A page that arrives after cancelling is dropped unsaved.
                                       // onComplete disposes the emitter in RxJava 2, so the check
                                       // after the loop returns and no timestamp is stored.
                                       if (!syncController.isSyncing()) {
                                           hasMore = false;
                                           emitter.onComplete();
                                           return;
                                       }
                                       downloadAttachments(list);
                                       for (KeyProWorkTaskLog workTaskLog : list) {
                                           workTaskLog.setUpload_flag(0);
                                           workTaskLog.setSync_flag(true);
                                       }
                                       UploadDataManager.getInstance().saveOrDeleteWorkTaskLogs(list);
                                       // Collected across all pages for the final count and the
                                       // parent uuid set.
                                       workTaskLogs.addAll(list);
                                       // last_id 0 marks the final page; its server time becomes
                                       // the next starting point.
                                       if (lastId.equals(0L)) {
                                           timestamp = workTaskLogListResponse.getHttpResponse().getTimestamp();
                                           hasMore = false;
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    // Ends the loop; the emitter is disposed after onError, so the
                                    // code after the loop returns early.
                                    hasMore = false;
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(e);
                                    }
                                }
                            }
                    );
        }
        // Also true after the cancellation path inside the callback, so nothing is stored, logged
        // or emitted then.
        if (emitter.isDisposed()) {
            return;
        }
        // Save timestamp
        httpPortService.saveHttpPort("K10", timestamp, String.valueOf(projectId));

        /**
         * 打印同步结果
         */
        SyncResultLogger.logIntResult("/v3/api/key_procedure/data_work_task_log_list/",
                "bigTask",
                String.valueOf(projectId),
                "workTaskLog",
                workTaskLogs.size());

        /**
         * Emit the parent uuids of the synced work task logs (id = projectId)
         */
        ItemGroup itemGroup = new ItemGroup();
        // With no logs an empty ItemGroup is still emitted, with no id, items or name set.
        if (!workTaskLogs.isEmpty()) {
            Set<String> workTaskSet = new HashSet<>();
            // Several logs under one parent give a single entry: parents p1, p1 and p2 yield [p1,
            // p2].
            for (KeyProWorkTaskLog workTaskLog : workTaskLogs) {
                workTaskSet.add(workTaskLog.getParent_uuid());
            }
            itemGroup.setId(projectId);
            itemGroup.setItems(new ArrayList(workTaskSet));
            itemGroup.setName("WORK_TASK");
        }
        emitter.onNext(itemGroup);
        emitter.onComplete();
    }

    /**
     * Queues download logs for the attachments of a page's live logs; it returns early on an empty
     * page or when issue photo download is turned off.
     */
    private void downloadAttachments(List<KeyProWorkTaskLog> workTaskLogList) {
        if (ListUtil.isEmpty(workTaskLogList)) {
            return;
        }
        if(!AutoSyncSettings.instance.isDownloadIssuePhoto()){
            return;
        }
        Set<String> md5Set = new HashSet<>();
        for (KeyProWorkTaskLog workTaskLog : workTaskLogList) {
            // Logs with delete_at above 0 are skipped, so deleted logs queue no files.
            if (workTaskLog.getDelete_at() > 0) {
                continue;
            }
            if (TextUtils.isEmpty(workTaskLog.getAttachment_md5_list())) {
                continue;
            }
            // Comma separated md5 values are merged into one set, so "x,y" and "y" queue x and y
            // once each.
            md5Set.addAll(Arrays.asList(workTaskLog.getAttachment_md5_list().split(",")));
        }
        String filePath = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "gongxu", 1, 5);
        FileDownloadLogBO fileDownloadLogBO = new FileDownloadLogBO(filePath, "gongxu", 1, 5);
        fileDownloadLogBO.setExtension(2);
        fileDownloadLogBO.setTarget1(null);
        fileDownloadLogBO.setTarget2(null);
        // Only md5 values are passed, together with the log template built above.
        ARouter.getInstance().navigation(FileDownloadService.class).saveLogsWithoutUrls(new ArrayList<>(md5Set), fileDownloadLogBO);
    }

}
