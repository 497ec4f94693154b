/*
 * Pages records for one project down from the server and saves them locally, reporting only
 * completion or an error. subscribe reads the saved sync time under "K11" and requests pages,
 * passing lastId forward, until a response brings last_id 0. Each page has its timestamps
 * converted, its rows flagged as synced and saved, and its size counted. After the last page the
 * server timestamp is stored for the next run and the total is logged.
 */
package app.norvodor.sync;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecord;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.norvodor.biz.manager.UploadDataManager;
import cn.nordalix.norvodor.domain.response.RecordListResponse;
import norvodor.NorvoDorHttpService;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public class RecordSync implements ObservableOnSubscribe {
    /**
     * Paging cursor; 0 requests the first page and each response's last_id replaces it.
     */
    private Long lastId = 0L;
    private Long timestamp = 0L;
    /**
     * Running total over all pages, used only for the result log.
     */
    private int recordCount = 0;
    /**
     * Never reset in subscribe, so an instance serves one subscription.
     */
    private boolean hasMore = true;
    private Long ownerId;
    private Long projectId;
    private BaseSyncTask syncController;

    HttpPortService httpPortService = ARouter.getInstance().navigation(HttpPortService.class);

    public RecordSync(BaseSyncTask syncController, Long ownerId, Long projectId) {
        this.syncController = syncController;
        this.ownerId = ownerId;
        this.projectId = projectId;
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) {
        // Same value for every page of this run; stored again under the same key and project
        // string when the run ends normally.
        long updatedAt = httpPortService.getUpdatedSecond("K11", String.valueOf(projectId));
        while (hasMore) {
            // Cancelling completes without storing a new timestamp, so the next run starts from
            // the older saved time.
            if (!syncController.isSyncing()) {
                emitter.onComplete();
                return;
            }
            // The loop advances only through these callbacks, which change lastId and hasMore
            // before the next pass reads them.
            NorvoDorHttpService.getInstance().getRecordList(ownerId, projectId, lastId, updatedAt)
                    .subscribe(new Consumer<RecordListResponse>() {
                                   @Override
                                   public void accept(RecordListResponse recordListResponse) {
                                       lastId = recordListResponse.getLast_id();
                                       List<KeyProRecord> list = recordListResponse.getRecord_list();
                                       TimestampConverter.toMillis(KeyProRecord.class, list);
                                       for (KeyProRecord record : list) {
                                           // Rows from the server are marked as not pending upload
                                           // and as synced before they are handed to
                                           // saveOrDeleteRecords.
                                           record.setUpload_flag(0);
                                           record.setSync_flag(true);
                                       }
                                       UploadDataManager.getInstance().saveOrDeleteRecords(list);
                                       recordCount += list.size();
                                       //网络请求成功，保存对应时间戳
                                       if (lastId.equals(0L)) {
                                           timestamp = recordListResponse.getHttpResponse().getTimestamp();
                                           hasMore = false;
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    // Stops the loop; after onError the emitter is disposed in
                                    // RxJava 2, so the code after the loop returns without storing
                                    // anything.
                                    hasMore = false;
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(e);
                                    }
                                }
                            }
                    );
        }
        // Skips storing, logging and completion after an error or when downstream disposed.
        if (emitter.isDisposed()) {
            return;
        }
        // Save timestamp
        httpPortService.saveHttpPort("K11", timestamp, String.valueOf(projectId));

        /**
         * 打印同步结果
         */
        SyncResultLogger.logIntResult("/v3/api/key_procedure/data_record_list/",
                "bigTask",
                String.valueOf(projectId),
                "record",
                recordCount);

        // Nothing is emitted through onNext; subscribers see only completion.
        emitter.onComplete();
    }
}
