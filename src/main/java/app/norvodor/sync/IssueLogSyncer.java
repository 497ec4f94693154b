/*
 * Pulls issue logs for one big task page by page, converts their time fields, queues attachment
 * downloads, saves each page, and finally emits an ItemGroup of the issue uuids touched. The
 * cursor stored under key "K08" filters every request. Once a page returns last_id 0, its server
 * timestamp is saved under the same key. The download log built in checkDownloadAttachments passes
 * 1, 1 as its last arguments, where the check and complete record log syncers pass 1, 5. Paging
 * fields are never reset, so an instance serves one subscription.
 */
package app.norvodor.sync;

import android.text.TextUtils;

import norvodor.NorvoDorHttpService;
import app.base2.BaseApplication;
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssueLog;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.service.file.FileDownloadService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.norvodor.biz.manager.UploadDataManager;
import cn.nordalix.norvodor.domain.response.IssueLogListResponse;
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

public class IssueLogSyncer implements ObservableOnSubscribe {

    private BaseSyncTask syncHelper;
    private Long projectId;
    private Long bigTaskId;
    /**
     * Stays 0 unless a page with last_id 0 arrived.
     */
    private Long timestamp = 0L;
    private Long lastId = 0L;
    private boolean hasMore = true;

    HttpPortService httpPortService = ARouter.getInstance().navigation(HttpPortService.class);

    public IssueLogSyncer(BaseSyncTask syncHelper, Long projectId, Long bigTaskId) {
        this.syncHelper = syncHelper;
        this.projectId = projectId;
        this.bigTaskId = bigTaskId;
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) {
        // Read once; lastId is the only value that changes between page requests.
        long timestampIssueLog = httpPortService.getUpdatedSecond("K08",
                String.valueOf(bigTaskId));
        final List<KeyProIssueLog> issueLogList = new ArrayList<>();
        while (hasMore) {
            // A stopped sync completes the stream here, leaving the cursor unsaved and emitting no
            // group.
            if (!syncHelper.isSyncing()) {
                emitter.onComplete();
                return;
            }
            // The loop relies on the callbacks updating lastId or hasMore before hasMore is tested
            // again; replies of last_id 80 then 0 mean two requests, with lastId 0 and then 80.
            NorvoDorHttpService.getInstance().getIssueLogList(projectId, bigTaskId, lastId
                    , timestampIssueLog)
                    .subscribe(new Consumer<IssueLogListResponse>() {
                        @Override
                        public void accept(IssueLogListResponse httpResponse) {
                            lastId = httpResponse.getLast_id();
                            List<KeyProIssueLog> listIssueLog = httpResponse.getIssue_log_list();
                            // Names plan_end_on and end_on for the converter, where the check and
                            // complete record log syncers call the form without field names.
                            String[] timeFields = new String[]{"plan_end_on", "end_on"};
                            TimestampConverter.toMillis(KeyProIssueLog.class, listIssueLog,timeFields);
                            checkDownloadAttachments(listIssueLog);
                            for (KeyProIssueLog keyProIssueLog : listIssueLog) {
                                keyProIssueLog.setUpload_flag(0);
                                keyProIssueLog.setSync_flag(true);
                            }
                            UploadDataManager.getInstance().saveOrDeleteIssueLogs(listIssueLog);
                            // Collected across pages for the final count and the issue uuid group.
                            issueLogList.addAll(listIssueLog);
                            if (lastId.equals(0L)) {
                                //lastId == 0L 说明已全部拉取,记录时间戳
                                timestamp = httpResponse.getHttpResponse().getTimestamp();
                                hasMore = false;
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // One error stops the loop; it reaches the subscriber only if the
                            // subscriber is still listening.
                            hasMore = false;
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    });
        }
        // RxJava's create emitter counts as disposed once onError has been called, so a failed run
        // returns here before saving the cursor or emitting.
        if (emitter.isDisposed()) {
            return;
        }
        httpPortService.saveHttpPort("K08", timestamp,
                String.valueOf(bigTaskId));
        SyncResultLogger.logIntResult("/v3/api/key_procedure/data_issue_list_log/",
                "bigTask",
                String.valueOf(bigTaskId), "issueLog", issueLogList.size());

        // An empty group, with nothing set, is still emitted when no logs came back.
        ItemGroup itemGroup = new ItemGroup();
        if (!issueLogList.isEmpty()) {
            Set<String> uuidSet = new HashSet<>();
            for(KeyProIssueLog keyProIssueLog:issueLogList){
                // Keyed by issue_uuid, so many logs for one issue become one item.
                uuidSet.add(keyProIssueLog.getIssue_uuid());
            }
            itemGroup.setId(bigTaskId);
            itemGroup.setItems(new ArrayList<>(uuidSet));
            itemGroup.setName("ISSUE");
        }
        emitter.onNext(itemGroup);
        emitter.onComplete();
    }

    private void checkDownloadAttachments(List<KeyProIssueLog> listIssueLog)   {
        // No download logs are written for an empty page or with photo download turned off.
        if (ListUtil.isEmpty(listIssueLog) || !AutoSyncSettings.instance.isDownloadIssuePhoto()) {
            return;
        }
        Set<String> md5Set = new HashSet<>();
        for (KeyProIssueLog keyProIssueLog : listIssueLog) {
            // Deleted logs (delete_at above 0) and logs without md5 values are skipped.
            if (keyProIssueLog.getDelete_at() > 0
                    || TextUtils.isEmpty(keyProIssueLog.getAttachment_md5_list())) {
                continue;
            }
            String[] amd5Array = keyProIssueLog.getAttachment_md5_list().split(",");
            // Split on commas and merged into a set, so one log listing h1,h2 and another listing
            // h2 give two entries.
            md5Set.addAll(Arrays.asList(amd5Array));
        }
        // 保存下载图片日志
        String rootDirPath = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "gongxu", 1, 1);
        FileDownloadLogBO fileDownloadLogBO = new FileDownloadLogBO(rootDirPath, "gongxu", 1, 1);
        fileDownloadLogBO.setExtension(2);
        fileDownloadLogBO.setTarget1(null);
        fileDownloadLogBO.setTarget2(null);
        FileDownloadService fileDownloadService =
                ARouter.getInstance().navigation(FileDownloadService.class);
        // Invoked even with an empty list when every log was skipped.
        fileDownloadService.saveLogsWithoutUrls(new ArrayList<>(md5Set), fileDownloadLogBO);
    }

}
