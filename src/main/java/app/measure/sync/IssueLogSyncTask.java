/*
 * Downloads one task's issue logs page by page from the server time saved under "M09" and stores
 * them locally. subscribe loops while hasMore: the success callback converts a page, registers its
 * attachments, flags it, queues its save on the async session and advances lastId, while the error
 * callback stops the loop and emits the error. Afterwards the session is drained, the new server
 * time is saved unless a request failed, the count is logged and the stream completes.
 */
package app.measure.sync;

import android.text.TextUtils;

import app.base2.BaseApplication;
import app.measure.http.MeasureHttpService;
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssueLog;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.service.file.FileDownloadService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.measure.biz.manager.IssueDbManager;
import cn.nordalix.measure.domain.response.IssueLogListResponse;
import cn.nordalix.util.common.ListUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.async.AsyncSession;

import com.alibaba.android.arouter.launcher.ARouter;
import logging.Logger;

public class IssueLogSyncTask implements ObservableOnSubscribe<Object> {
    private BaseSyncTask syncHelper;
    private AsyncSession session;
    private Long taskId;
    /**
     * Paging cursor: 0 asks for the first page, and a last_id of 0 from the server marks the last
     * one.
     */
    private Long lastId = 0L;
    private boolean hasMore = true;
    private int issueLogCount = 0;
    private Long timestamp = 0L;
    private int pageCount = 0;
    /**
     * Keeps a partial download from moving the saved starting point forward.
     */
    private boolean requestFailed = false;
    HttpPortService httpPortService = ARouter.getInstance()
            .navigation(HttpPortService.class);

    public IssueLogSyncTask(BaseSyncTask task, AsyncSession session, Long taskId) {
        this.syncHelper = task;
        this.session = session;
        this.taskId = taskId;
    }

    @Override
    public void subscribe(final ObservableEmitter<Object> emitter) {
        long updatedAt = httpPortService.getUpdatedSecond("M09", String.valueOf(taskId));

        while (hasMore) {
            // Cancellation completes without draining queued writes or saving the server time, so
            // the next run restarts from the old point.
            if (!syncHelper.isSyncing()) {
                emitter.onComplete();
                return;
            }

            MeasureHttpService.getInstance().getIssueLogList(taskId, lastId, updatedAt).subscribe(
                    new Consumer<IssueLogListResponse>() {
                        @Override
                        public void accept(final IssueLogListResponse resp) {
                            lastId = resp.getLast_id();
                            timestamp = resp.getHttpResponse().getTimestamp();

                            final List<MeasureIssueLog> issueLogList = resp.getIssue_log_list();
                            // Counted before any filtering, so deleted logs are included.
                            issueLogCount += issueLogList.size();
                            String[] timeFieldNames = new String[]{
                                    "plan_end_on",
                                    "end_on",
                                    "close_time"
                            };
                            TimestampConverter.toMillis(MeasureIssueLog.class, issueLogList, timeFieldNames);

                            // Runs before the page is flagged and saved; it reads only delete_at
                            // and the attachment list.
                            downloadAttachments(issueLogList);
                            for (MeasureIssueLog log : issueLogList) {
                                log.setUpload_flag(0);
                                log.setSync_flag(true);
                            }

                            // runInTx queues the save as one transaction on the session's
                            // background thread, so the next page can be requested without waiting
                            // for the write.
                            session.runInTx(new Runnable() {
                                public void run() {
                                    IssueDbManager.getInstance().saveIssueLogs(issueLogList);
                                }
                            });

                            // Drains the queue on pages 0, 10, 20 and so on, because pageCount is
                            // incremented afterwards; this keeps at most about ten pages of writes
                            // pending, and failures here are only logged.
                            if (pageCount % 10 == 0) {
                                try {
                                    session.waitForCompletion();
                                } catch (Exception e) {
                                    Logger.log(e.getMessage());
                                }
                            }
                            pageCount++;

                            if (lastId.equals(0L)) {
                                hasMore = false; //跳出循环
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            hasMore = false; //跳出循环
                            requestFailed = true;
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        }
                    }
            );
        }

        try {
            // Waits for saves queued since the last periodic drain before the server time is
            // stored.
            session.waitForCompletion();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

        // Stores the server time of the last page received as the next starting point, unless a
        // request failed. It is 0 if no page arrived.
        if (!requestFailed) {
            httpPortService.saveHttpPort("M09", timestamp, String.valueOf(taskId));
        }

        SyncResultLogger.logIntResult("/v3/api/measure/issue_log/", "taskId", String.valueOf(taskId),
                "issueLog", issueLogCount);


        emitter.onComplete();
    }

    /**
     * Collects hashes from logs that are not deleted and passes them, deduplicated, to the file
     * download service with a template log tied to this task. Logs with "a,b" and "b,c" give {a,
     * b, c}. An empty page returns early; a page without attachments still makes the call with an
     * empty list.
     */
    private void downloadAttachments(List<MeasureIssueLog> issueLogList) {
        if (ListUtil.isEmpty(issueLogList)) {
            return;
        }
        Set<String> attachmentSet = new HashSet<>();
        for (MeasureIssueLog issueLog : issueLogList) {
            // A delete_at of 0 or less counts as not deleted.
            if (issueLog.getDelete_at() <= 0 && !TextUtils.isEmpty(issueLog.getAttachment_md5_list())) {
                attachmentSet.addAll(Arrays.asList(issueLog.getAttachment_md5_list().split(",")));
            }
        }
        String filePath = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "shice", 1, 1);
        FileDownloadLogBO log = new FileDownloadLogBO(filePath, "shice", 1, 1);
        log.setExtension(2);
        log.setTarget1(String.valueOf(taskId));
        log.setTarget2(null);
        FileDownloadService service = ARouter.getInstance().navigation(FileDownloadService.class);
        service.saveLogsWithoutUrls(new ArrayList<>(attachmentSet), log);
    }
}
