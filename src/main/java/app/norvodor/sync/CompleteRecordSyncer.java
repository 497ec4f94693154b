/*
 * Pulls complete records for one big task page by page and saves each page locally, counting the
 * records instead of keeping them. The cursor read under key "K13" filters every request. The
 * final page's server timestamp is written back under that key only when it is nonzero. Unlike the
 * log syncers it emits no item, only completion.
 */
package app.norvodor.sync;

import norvodor.NorvoDorHttpService;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecord;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.norvodor.biz.manager.UploadDataManager;
import cn.nordalix.norvodor.domain.response.CompleteRecordListResponse;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public class CompleteRecordSyncer implements ObservableOnSubscribe {
    private BaseSyncTask syncHelper;
    private Long projectId;
    private Long bigTaskId;
    private Long timestamp = 0L;
    private Long lastId = 0L;
    private boolean hasMore = true;
    /**
     * Running total across pages, used only for the result log.
     */
    private int count = 0;

    HttpPortService httpPortService = ARouter.getInstance().navigation(HttpPortService.class);

    public CompleteRecordSyncer(BaseSyncTask syncHelper, Long projectId, Long bigTaskId) {
        this.syncHelper = syncHelper;
        this.projectId = projectId;
        this.bigTaskId = bigTaskId;
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) {
        long timestampCompleteRecord = httpPortService.getUpdatedSecond("K13",
                String.valueOf(bigTaskId));
        // hasMore and lastId change only inside the callbacks, so each pass must see them updated;
        // replies with last_id 30 then 0 give requests with lastId 0 and then 30.
        while (hasMore) {
            // Stopping the sync completes the stream here without saving the cursor or logging a
            // count.
            if (!syncHelper.isSyncing()) {
                emitter.onComplete();
                return;
            }
            NorvoDorHttpService.getInstance().getCompleteRecordList(projectId, bigTaskId, lastId
                    , timestampCompleteRecord)
                    .subscribe(new Consumer<CompleteRecordListResponse>() {
                        @Override
                        public void accept(CompleteRecordListResponse httpResponse) {
                            lastId = httpResponse.getLast_id();
                            List<KeyProCompleteRecord> completeRecordList = httpResponse.getComplete_record_list();
                            TimestampConverter.toMillis(KeyProCompleteRecord.class, completeRecordList);
                            for (KeyProCompleteRecord completeRecord : completeRecordList) {
                                completeRecord.setUpload_flag(0);
                                completeRecord.setSync_flag(true);
                            }
                            UploadDataManager.getInstance().saveOrDeleteCompleteRecords(completeRecordList);
                            count += completeRecordList.size();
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
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    });
        }
        // timestamp is set only by a page with last_id 0, so after an error it stays 0 and the
        // cursor is left as it was; a final page that itself reports timestamp 0 is likewise not
        // saved.
        if (timestamp != 0L) {
            httpPortService.saveHttpPort("K13", timestamp,
                    String.valueOf(bigTaskId));
        }
        // Logged on every run that reaches this point, including after an error, with the number
        // of records saved so far.
        SyncResultLogger.logIntResult("/v3/api/key_procedure/data_complete_record_list/",
                "bigTask",
                String.valueOf(bigTaskId), "completeRecord", count);

        emitter.onComplete();
    }

}
