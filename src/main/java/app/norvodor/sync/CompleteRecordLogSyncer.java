/*
 * Pulls complete record logs for one big task page by page, saves each page locally, queues
 * attachment downloads, and finally emits an ItemGroup of the parent uuids the logs point to.
 * subscribe reads the stored cursor under key "K14" and pages with lastId until the server returns
 * last_id 0. Only then does it store the final page's timestamp under the same key. A failed page
 * sets failed, which skips both the cursor save and the group. Paging state lives in fields that
 * are never reset, so each instance handles one subscription.
 */
package app.norvodor.sync;

import android.text.TextUtils;

import norvodor.NorvoDorHttpService;
import app.base2.BaseApplication;
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecordLog;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.service.file.FileDownloadService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.norvodor.biz.manager.UploadDataManager;
import cn.nordalix.norvodor.domain.response.CompleteRecordLogListResponse;
import cn.nordalix.util.common.ListUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import model.group.ItemGroup;
import app.setting2.AutoSyncSettings;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CompleteRecordLogSyncer implements ObservableOnSubscribe {

    private BaseSyncTask syncHelper;
    private Long projectId;
    private Long bigTaskId;
    private Long timestamp = 0L;
    private Long lastId = 0L;
    private boolean hasMore = true;
    /**
     * Set only by the error callback and checked after the loop instead of the emitter's disposed
     * state, so a downstream that merely disposes, with no error, still gets the cursor saved.
     */
    private boolean failed = false;

    HttpPortService httpPortService = ARouter.getInstance().navigation(HttpPortService.class);

    public CompleteRecordLogSyncer(BaseSyncTask syncHelper, Long projectId, Long bigTaskId) {
        this.syncHelper = syncHelper;
        this.projectId = projectId;
        this.bigTaskId = bigTaskId;
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) {
        // Every page in this run is filtered by this one stored value; only lastId moves between
        // pages.
        long timestampCompleteRecordLog = httpPortService.getUpdatedSecond("K14",
                String.valueOf(bigTaskId));
        final List<KeyProCompleteRecordLog> completeRecordLogList = new ArrayList<>();
        while (hasMore) {
            // Stopping the sync ends the stream here with no cursor save and no group, though
            // pages already written remain in the database.
            if (!syncHelper.isSyncing()) {
                emitter.onComplete();
                return;
            }
            // Progress depends on these callbacks setting lastId or hasMore before the loop tests
            // hasMore again. For example, replies with last_id 50 then 0 mean two requests, sent
            // with lastId 0 and then 50.
            NorvoDorHttpService.getInstance().getCompleteRecordLogList(projectId, bigTaskId, lastId
                    , timestampCompleteRecordLog)
                    .subscribe(new Consumer<CompleteRecordLogListResponse>() {
                        @Override
                        public void accept(CompleteRecordLogListResponse httpResponse) {
                            lastId = httpResponse.getLast_id();
                            List<KeyProCompleteRecordLog> listCompleteRecordLog = httpResponse
                                    .getComplete_record_log_list();
                            TimestampConverter.toMillis(KeyProCompleteRecordLog.class, listCompleteRecordLog);
                            // Attachments are queued per page, before the flags are set and the
                            // page is saved.
                            checkDownloadAttachments(listCompleteRecordLog);
                            for (KeyProCompleteRecordLog keyProCompleteRecordLog : listCompleteRecordLog) {
                                keyProCompleteRecordLog.setUpload_flag(0);
                                keyProCompleteRecordLog.setSync_flag(true);
                            }
                            UploadDataManager.getInstance().saveOrDeleteCompleteRecordLogs(listCompleteRecordLog);
                            completeRecordLogList.addAll(listCompleteRecordLog);
                            if (lastId.equals(0L)) {
                                //lastId == 0L 说明已全部拉取,记录时间戳
                                timestamp = httpResponse.getHttpResponse().getTimestamp();
                                hasMore = false;
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            hasMore = false;
                            // Recorded so the code after the loop can tell a failed run from a
                            // finished one.
                            failed = true;
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    });
        }
        // After an error the stored cursor is left unchanged, so it is not advanced past data that
        // may not have been fetched.
        if (failed) {
            return;
        }
        httpPortService.saveHttpPort("K14", timestamp,
                String.valueOf(bigTaskId));
        SyncResultLogger.logIntResult("/v3/api/key_procedure/data_complete_record_log_list/",
                "bigTask",
                String.valueOf(bigTaskId), "completeRecordLog", completeRecordLogList.size());

        // Emitted even when nothing was fetched, in which case no id, items or name are set.
        ItemGroup itemGroup = new ItemGroup();
        if (!completeRecordLogList.isEmpty()) {
            Set<String> uuidSet = new HashSet<>();
            for (KeyProCompleteRecordLog keyProCompleteRecordLog : completeRecordLogList) {
                // Grouped by parent_uuid, so several logs of one parent record yield a single
                // item.
                uuidSet.add(keyProCompleteRecordLog.getParent_uuid());
            }
            itemGroup.setId(bigTaskId);
            itemGroup.setItems(new ArrayList<>(uuidSet));
            itemGroup.setName("COMPLETE_RECORD");
        }
        emitter.onNext(itemGroup);
        emitter.onComplete();
    }

    private void checkDownloadAttachments(List<KeyProCompleteRecordLog> listCompleteRecordLog)   {
        // Skip the whole page when it is empty or the photo-download setting is turned off.
        if (ListUtil.isEmpty(listCompleteRecordLog) || !AutoSyncSettings.instance.isDownloadIssuePhoto()) {
            return;
        }
        Set<String> md5Set = new HashSet<>();
        for (KeyProCompleteRecordLog keyProCompleteRecordLog : listCompleteRecordLog) {
            // Deleted logs and logs with no md5 list add nothing.
            if (keyProCompleteRecordLog.getDelete_at() > 0
                    || TextUtils.isEmpty(keyProCompleteRecordLog.getAttachment_md5_list())) {
                continue;
            }
            // Comma-separated md5 values are merged into one set, so a hash shared by two logs is
            // logged once.
            String[] amd5Array = keyProCompleteRecordLog.getAttachment_md5_list().split(",");
            md5Set.addAll(Arrays.asList(amd5Array));
        }
        // 保存下载图片日志
        String rootDirPath = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "gongxu", 1, 5);
        FileDownloadLogBO fileDownloadLogBO = new FileDownloadLogBO(rootDirPath, "gongxu", 1, 5);
        fileDownloadLogBO.setExtension(2);
        fileDownloadLogBO.setTarget1(null);
        fileDownloadLogBO.setTarget2(null);
        FileDownloadService fileDownloadService =
                ARouter.getInstance().navigation(FileDownloadService.class);
        // Runs even when the set is empty because every log was skipped.
        fileDownloadService.saveLogsWithoutUrls(new ArrayList<>(md5Set), fileDownloadLogBO);
    }

}
