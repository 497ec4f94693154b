/*
 * Downloads one task's issues page by page into the local database, starting from the server time
 * saved under "M08". Each page is converted, flagged and queued as a transaction on the async
 * session, and the session is drained every tenth page and again after the loop. On success the
 * new server time is saved, the count is logged and the stream completes; after a failure the
 * error has already been emitted and the method returns before saving or logging anything.
 */
package app.measure.sync;

import app.measure.http.MeasureHttpService;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.measure.biz.manager.IssueDbManager;
import cn.nordalix.measure.domain.response.IssueListResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

import com.alibaba.android.arouter.launcher.ARouter;
import logging.Logger;

public class IssueSyncTask implements ObservableOnSubscribe<Object> {
    private BaseSyncTask syncHelper;
    private AsyncSession session;
    private Long taskId;
    private Long lastId = 0L;
    private boolean hasMore = true;
    private int issueCount = 0;
    private Long timestamp = 0L;
    private int pageCount = 0;
    /**
     * Set by the error callback; makes subscribe return after the final drain without saving the
     * server time.
     */
    private boolean failed = false;
    HttpPortService httpPortService = ARouter.getInstance()
            .navigation(HttpPortService.class);

    public IssueSyncTask(
            BaseSyncTask task,
            AsyncSession session,
            Long taskId
    ) {
        this.syncHelper = task;
        this.session = session;
        this.taskId = taskId;
    }

    @Override
    public void subscribe(final ObservableEmitter<Object> emitter) {
        long updatedAt = httpPortService.getUpdatedSecond("M08", String.valueOf(taskId));

        while (hasMore) {
            // Completes without the final drain or the timestamp save when syncing has been
            // switched off.
            if (!syncHelper.isSyncing()) {
                emitter.onComplete();
                return;
            }

            MeasureHttpService.getInstance().getIssueList(taskId, lastId, updatedAt).subscribe(
                    new Consumer<IssueListResponse>() {
                        @Override
                        public void accept(final IssueListResponse resp) {
                            lastId = resp.getLast_id();
                            // Replaced on each page, so the final page's time is the one that gets
                            // saved.
                            timestamp = resp.getHttpResponse().getTimestamp();

                            final List<MeasureIssue> issueList = resp.getIssue_list();

                            // Unlike the issue log task, this list also covers last_assigner_at
                            // and destroy_at.
                            String[] timeFieldNames = new String[]{
                                    "plan_end_on",
                                    "end_on",
                                    "last_assigner_at",
                                    "destroy_at",
                                    "close_time"
                            };
                            TimestampConverter.toMillis(MeasureIssue.class, issueList, timeFieldNames);

                            // A null list skips flagging and counting for that page but is still
                            // passed to saveIssues.
                            if (issueList != null) {
                                for (MeasureIssue issue : issueList) {
                                    issue.setSync_flag(true);
                                    issueCount++;
                                }
                            }

                            // Queued, not written here; waitForCompletion is what ensures the rows
                            // are stored.
                            session.runInTx(new Runnable() {
                                public void run() {
                                    IssueDbManager.getInstance().saveIssues(issueList);
                                }
                            });

                            // True for pages 0, 10, 20 and so on, which bounds pending
                            // transactions to about ten pages.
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
                            failed = true;
                            hasMore = false; //跳出循环
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        }
                    }
            );
        }

        try {
            // Catches up on pages queued since the last periodic drain, so the time is saved after
            // those rows are written.
            session.waitForCompletion();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

        // The error callback already emitted onError, so no completion follows.
        if (failed) {
            return;
        }

        httpPortService.saveHttpPort("M08", timestamp, String.valueOf(taskId));

        SyncResultLogger.logIntResult("/v3/api/measure/issue/", "taskId", String.valueOf(taskId),
                "issue", issueCount);

        emitter.onComplete();
    }
}
