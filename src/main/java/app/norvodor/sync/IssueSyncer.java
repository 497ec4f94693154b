/*
 * Pulls issues for one big task page by page, converts their plan_end_on and end_on fields, saves
 * each page locally and counts the records. The cursor read under key "K07" filters every request.
 * Once the server returns last_id 0, that final page's server timestamp is saved under the same
 * key. Only completion is emitted; no item group is produced.
 */
package app.norvodor.sync;

import norvodor.NorvoDorHttpService;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssue;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.norvodor.biz.manager.UploadDataManager;
import cn.nordalix.norvodor.domain.response.IssueListResponse;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public class IssueSyncer implements ObservableOnSubscribe {
    private BaseSyncTask syncHelper;
    private Long projectId;
    private Long bigTaskId;
    private Long timestamp = 0L;
    private Long lastId = 0L;
    private boolean hasMore = true;
    /**
     * Total fetched across pages, reported by the result log.
     */
    private int count = 0;

    HttpPortService httpPortService = ARouter.getInstance().navigation(HttpPortService.class);

    public IssueSyncer(BaseSyncTask syncHelper, Long projectId, Long bigTaskId) {
        this.syncHelper = syncHelper;
        this.projectId = projectId;
        this.bigTaskId = bigTaskId;
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) {
        long timestampIssue = httpPortService.getUpdatedSecond("K07",
                String.valueOf(bigTaskId));
        // lastId and hasMore change only in the callbacks, so each pass needs them updated;
        // last_id 10 then 0 means requests with lastId 0 and then 10.
        while (hasMore) {
            // Stopping the sync completes the stream here; no cursor is saved and no count is
            // logged.
            if (!syncHelper.isSyncing()) {
                emitter.onComplete();
                return;
            }
            NorvoDorHttpService.getInstance().getIssueList(projectId, bigTaskId, lastId
                    , timestampIssue)
                    .subscribe(new Consumer<IssueListResponse>() {
                        @Override
                        public void accept(IssueListResponse httpResponse) {
                            lastId = httpResponse.getLast_id();
                            List<KeyProIssue> listIssue = httpResponse.getIssue_list();
                            String[] timeFields = new String[]{"plan_end_on", "end_on"};
                            TimestampConverter.toMillis(KeyProIssue.class, listIssue, timeFields);
                            for (KeyProIssue keyProIssue : listIssue) {
                                keyProIssue.setUpload_flag(0);
                                keyProIssue.setSync_flag(true);
                            }
                            UploadDataManager.getInstance().saveOrDeleteIssues(listIssue);
                            count += listIssue.size();
                            if (lastId.equals(0L)) {
                                //lastId == 0L 说明已全部拉取,记录时间戳
                                timestamp = httpResponse.getHttpResponse().getTimestamp();
                                hasMore = false;
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // An error stops paging and is passed on if the subscriber is still
                            // there.
                            hasMore = false;
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    });
        }
        // The create emitter is disposed after onError, so a failed run ends here without saving
        // the cursor.
        if (emitter.isDisposed()) {
            return;
        }
        httpPortService.saveHttpPort("K07", timestamp,
                String.valueOf(bigTaskId));
        SyncResultLogger.logIntResult("/v3/api/key_procedure/data_issue_list/",
                "bigTaskId",
                String.valueOf(bigTaskId), "issue", count);

        // Completes with no onNext, so subscribers see only the end of the run.
        emitter.onComplete();
    }

}
