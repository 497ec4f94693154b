/*
 * Pages zone measurement results for one task from the server into the local database and reports
 * each page's size to an RxJava observer. subscribe reads a stored update time under "M07" for the
 * task, then keeps requesting pages with the current lastId. The success callback advances lastId
 * and timestamp, converts the results' timestamps to milliseconds, queues a save-or-delete
 * transaction on the async session and emits a TimestampedCount. The loop and its callbacks share
 * lastId, timestamp, hasMore, failed and the counters. When the loop ends, it waits for the queued
 * writes and, unless a request failed, stores the last page's timestamp, logs the total and
 * completes.
 */
package app.measure.sync;

import app.measure.http.MeasureHttpService;
import app.state.TimestampedCount;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.measure.biz.manager.ZoneResultManager;
import cn.nordalix.measure.domain.response.ZoneResultListResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

import logging.Logger;

import org.greenrobot.greendao.async.AsyncSession;
import com.alibaba.android.arouter.launcher.ARouter;

public class ZoneResultFetcher implements ObservableOnSubscribe<TimestampedCount> {
    /**
     * Service used both to read the stored update time at the start and to save the new timestamp
     * at the end.
     */
    HttpPortService httpService = ARouter.getInstance().navigation(HttpPortService.class);

    /**
     * Number of pages handled so far; drives the wait on the session every tenth page.
     */
    private int pageIndex;
    private boolean hasMore = true;
    /**
     * Paging cursor sent with each request; starts at 0 and is replaced by each response's last
     * id.
     */
    private Long lastId = 0L;
    /**
     * Server timestamp of the most recent page, saved only after a run without a failed request.
     */
    private Long timestamp = 0L;
    private AsyncSession session;
    private Long taskId;
    private BaseSyncTask syncController;
    /**
     * Running total of results over all pages, logged at the end.
     */
    private int fetchedCount = 0;
    /**
     * Set by the error callback so the code after the loop skips storing the timestamp.
     */
    private boolean failed = false;

    public ZoneResultFetcher(BaseSyncTask syncController, AsyncSession session, Long taskId) {
        this.syncController = syncController;
        this.session = session;
        this.taskId = taskId;
    }

    @Override
    public void subscribe(ObservableEmitter<TimestampedCount> emitter) {
        // Read once and passed unchanged with every page request; only lastId changes between
        // requests.
        long updatedAt = httpService.getUpdatedSecond("M07", String.valueOf(taskId));
        // Pages through the results until the server reports a last id of 0
        while (hasMore) {
            // A stop request is checked before each request and ends the stream without storing a
            // timestamp.
            if (!syncController.isSyncing()) {
                emitter.onComplete();
                return;
            }
            MeasureHttpService.getInstance().getZoneResultList(taskId, lastId, updatedAt).subscribe(
                    new Consumer<ZoneResultListResponse>() {
                        public void accept(final ZoneResultListResponse response) {
                            lastId = response.getLast_id();
                            timestamp = response.getHttpResponse().getTimestamp();
                            final List<MeasureZoneResult> resultList = response.getResult_list();
                            fetchedCount += resultList.size();
                            TimestampConverter.toMillis(MeasureZoneResult.class, resultList);
                            // A stop noticed mid-page completes the emitter but still saves this
                            // page; the check at the top of the loop then returns.
                            if (!syncController.isSyncing()) {
                                emitter.onComplete();
                            }
                            session.runInTx(new Runnable() {
                                @Override
                                public void run() {
                                    ZoneResultManager.getInstance().saveOrDeleteBatch(resultList);
                                }
                            });
                            // pageIndex is tested before it is incremented, so the wait happens
                            // after the 1st, 11th, 21st page and so on, keeping queued
                            // transactions from piling up.
                            if (pageIndex % 10 == 0) {
                                try {
                                    session.waitForCompletion();
                                } catch (Exception e) {
                                    Logger.log(e.getMessage());
                                }
                            }
                            pageIndex++;
                            // Emits only while the subscriber is still attached; the page is saved
                            // either way.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(new TimestampedCount(taskId, resultList.size()));
                            }
                            if (lastId.equals(0L)) {
                                hasMore = false;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        public void accept(Throwable throwable) {
                            // Any request error stops paging, and the timestamp is not stored
                            // after the loop.
                            hasMore = false;
                            failed = true;
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    });
        }
        // Waits for every queued transaction so the timestamp is stored only after all pages are
        // written.
        try {
            session.waitForCompletion();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

        if (failed) {
            return;
        }
        // Stores the last page's timestamp under the same "M07" key and task id that were read at
        // the start.
        httpService.saveHttpPort("M07", timestamp, String.valueOf(taskId));
        SyncResultLogger.logIntResult("/v3/api/measure/measure_zone_result_v2/", "taskId", String.valueOf(taskId), "zoneResult", fetchedCount);
        emitter.onComplete();
    }

}
