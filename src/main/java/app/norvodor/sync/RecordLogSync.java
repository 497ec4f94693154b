/*
 * Pages record logs for one project down from the server and saves them locally, then emits the
 * record uuids they touch. subscribe reads the last saved sync time and requests pages, carrying
 * lastId forward, until the server answers with a last_id of 0. Each page has its timestamps
 * converted, its attachments queued through downloadAttachments, its rows flagged as synced and
 * saved, and its rows collected. After the last page the server timestamp is stored as the next
 * starting point, the count is logged, and one ItemGroup is emitted before completion.
 */
package app.norvodor.sync;

import android.text.TextUtils;

import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecordLog;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.service.file.FileDownloadService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.norvodor.biz.manager.UploadDataManager;
import cn.nordalix.norvodor.domain.response.RecordLogListResponse;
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

public class RecordLogSync implements ObservableOnSubscribe {

    /**
     * Paging cursor: 0 asks for the first page, then it takes each response's last_id, so every
     * request continues where the previous page ended.
     */
    private Long lastId = 0L;
    /**
     * Set only from the page whose last_id is 0; it is the value stored under "K12" once the loop
     * ends normally.
     */
    private Long timestamp = 0L;
    /**
     * Cleared on the last page or on error and never reset in subscribe, so a second subscription
     * on the same instance skips the loop and stores the old timestamp again.
     */
    private boolean hasMore = true;
    private Long ownerId;
    private Long projectId;
    private BaseSyncTask syncController;

    HttpPortService httpPortService = ARouter.getInstance().navigation(HttpPortService.class);

    public RecordLogSync(BaseSyncTask syncController, Long ownerId, Long projectId) {
        this.syncController = syncController;
        this.ownerId = ownerId;
        this.projectId = projectId;
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) {
        // Read once and sent unchanged with every page; the read and the later save use the same
        // key and project string, so each run asks only for changes since the last finished run.
        long updatedAt = httpPortService.getUpdatedSecond("K12", String.valueOf(projectId));
        List<KeyProRecordLog> records = new ArrayList<>();

        // hasMore and lastId change only inside the callbacks below, so each pass relies on the
        // previous page's callback having run before the next request is built.
        while (hasMore) {
            // Stopping here completes without saving the timestamp, so the next run fetches again
            // from the previous saved time; pages already saved stay saved.
            if (!syncController.isSyncing()) {
                emitter.onComplete();
                return;
            }
            NorvoDorHttpService.getInstance().getRecordLogList(ownerId, projectId, lastId, updatedAt)
                    .subscribe(new Consumer<RecordLogListResponse>() {
                                   @Override
                                   public void accept(RecordLogListResponse recordLogListResponse) {
                                       lastId = recordLogListResponse.getLast_id();
                                       List<KeyProRecordLog> list = recordLogListResponse.getRecord_log_list();
                                       // Attachments are queued before the rows are flagged and
                                       // saved, and the list is also passed to
                                       // saveOrDeleteRecordLogs, which may save or delete each
                                       // row.
                                       TimestampConverter.toMillis(KeyProRecordLog.class, list);
                                       downloadAttachments(list);
                                       for (KeyProRecordLog recordLog : list) {
                                           recordLog.setUpload_flag(0);
                                           recordLog.setSync_flag(true);
                                       }
                                       UploadDataManager.getInstance().saveOrDeleteRecordLogs(list);
                                       // Kept across all pages so the final log count and the
                                       // emitted uuid set cover the whole run, not only the last
                                       // page.
                                       records.addAll(list);
                                       //网络请求成功，保存对应时间戳
                                       if (lastId.equals(0L)) {
                                           timestamp = recordLogListResponse.getHttpResponse().getTimestamp();
                                           hasMore = false;
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    // Ending the loop here matters: without it the loop would keep
                                    // requesting the same lastId. RxJava 2 disposes the emitter
                                    // after onError, so the check after the loop returns early.
                                    hasMore = false;
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(e);
                                    }
                                }
                            }
                    );
        }
        // True after an error or when downstream disposed, in which case the timestamp is not
        // stored and nothing more is emitted.
        if (emitter.isDisposed()) {
            return;
        }
        // Save timestamp
        httpPortService.saveHttpPort("K12", timestamp, String.valueOf(projectId));

        /**
         * 打印同步结果
         */
        SyncResultLogger.logIntResult("/v3/api/key_procedure/data_record_log_list/",
                "bigTask",
                String.valueOf(projectId),
                "recordLog",
                records.size());

        /**
         * Emit the uuids of the records whose logs were synced (id = projectId)
         */
        ItemGroup itemGroup = new ItemGroup();
        // With no records the ItemGroup is still emitted, but without id, items or name.
        if (!records.isEmpty()) {
            // A set drops repeated uuids: logs for u1, u1 and u2 give the items [u1, u2].
            Set<String> recordSet = new HashSet<>();
            for (KeyProRecordLog recordLog : records) {
                recordSet.add(recordLog.getRecord_uuid());
            }
            itemGroup.setId(projectId);
            itemGroup.setItems(new ArrayList(recordSet));
            itemGroup.setName("RECORD");
        }
        emitter.onNext(itemGroup);
        emitter.onComplete();
    }

    /**
     * Turns the attachment md5 lists of a page into queued download logs; it returns early on an
     * empty page or when issue photo download is turned off in the auto sync settings.
     */
    private void downloadAttachments(List<KeyProRecordLog> recordLogList) {
        if (ListUtil.isEmpty(recordLogList)) {
            return;
        }
        if(!AutoSyncSettings.instance.isDownloadIssuePhoto()){
            return;
        }
        Set<String> md5Set = new HashSet<>();
        for (KeyProRecordLog recordLog : recordLogList) {
            // Deleted logs, those with delete_at above 0, get no attachments queued.
            if (recordLog.getDelete_at() > 0) {
                continue;
            }
            if (TextUtils.isEmpty(recordLog.getAttachment_md5_list())) {
                continue;
            }
            // The field holds comma separated md5 values; "a,b" and "b,c" on two logs give the set
            // {a, b, c}, so each file is queued once per page.
            md5Set.addAll(Arrays.asList(recordLog.getAttachment_md5_list().split(",")));
        }
        String filePath = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "gongxu", 1, 5);
        FileDownloadLogBO fileDownloadLogBO = new FileDownloadLogBO(filePath, "gongxu", 1, 5);
        fileDownloadLogBO.setExtension(2);
        fileDownloadLogBO.setTarget1(null);
        fileDownloadLogBO.setTarget2(null);
        // Only md5 values are passed with the shared log template built above, and the set is
        // copied into a list for the call.
        ARouter.getInstance().navigation(FileDownloadService.class).saveLogsWithoutUrls(new ArrayList<>(md5Set), fileDownloadLogBO);
    }

}
