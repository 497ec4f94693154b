/*
 * Downloads one task's zones page by page from the server time saved under "M05" and hands each
 * page to MeasureZoneManager.saveOrDeleteZones inside a transaction queued on the async session.
 * Each page also emits a TimestampedCount with the task id and page size. The queue is drained
 * every tenth page and once after the loop. Only a run without a failed request stores the latest
 * server time, logs the total and completes.
 */
package app.measure.sync;

import app.measure.http.MeasureHttpService;
import app.state.TimestampedCount;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.measure.biz.manager.MeasureZoneManager;
import cn.nordalix.measure.domain.response.ZoneListResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

import com.alibaba.android.arouter.launcher.ARouter;
import logging.Logger;

public class ZoneSyncTask implements ObservableOnSubscribe<Object> {
    private BaseSyncTask syncHelper;
    private AsyncSession session;
    private Long taskId;
    private Long lastId = 0L;          // download from id
    private boolean hasMore = true;
    /**
     * Set by the error callback; stops subscribe after the final drain, so the starting point
     * stays unchanged.
     */
    private boolean failed = false;
    private int zoneCount = 0;
    private Long timestamp = 0L;
    private int pageCount = 0;
    HttpPortService httpPortService = ARouter.getInstance()
            .navigation(HttpPortService.class);

    public ZoneSyncTask(BaseSyncTask task, AsyncSession session, Long taskId) {
        this.syncHelper = task;
        this.session = session;
        this.taskId = taskId;
    }

    @Override
    public void subscribe(final ObservableEmitter<Object> emitter) {
        // Starting point saved by the previous successful run for this task; sent with every page
        // request.
        long updatedAt = httpPortService.getUpdatedSecond("M05", String.valueOf(taskId));

        while (hasMore) {
            // Stopping mid-run completes without draining or saving the time, so the next run
            // repeats from the old point.
            if (!syncHelper.isSyncing()) {
                emitter.onComplete();
                return;
            }

            MeasureHttpService.getInstance().getZoneList(taskId, lastId, updatedAt).subscribe(
                    new Consumer<ZoneListResponse>() {
                        @Override
                        public void accept(ZoneListResponse resp) {
                            lastId = resp.getLast_id();
                            timestamp = resp.getHttpResponse().getTimestamp();

                            final List<MeasureZone> zoneList = resp.getZone_list();
                            // Every zone in the page is counted before it reaches
                            // saveOrDeleteZones.
                            zoneCount += zoneList.size();
                            TimestampConverter.toMillis(MeasureZone.class, zoneList);

                            // Zones get no flags before saving, unlike regions and issues.
                            session.runInTx(new Runnable() {
                                @Override
                                public void run() {
                                    MeasureZoneManager.getInstance().saveOrDeleteZones(zoneList);
                                }
                            });

                            // With pageCount starting at 0, the first page waits, then pages 10,
                            // 20 and so on.
                            if (pageCount % 10 == 0) {
                                try {
                                    session.waitForCompletion();
                                } catch (Exception e) {
                                    Logger.log(e.getMessage());
                                }
                            }
                            pageCount++;

                            // Reported per page when the save is queued; for example, 30 zones
                            // give a count of 30 even though the write may still be pending.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(new TimestampedCount(taskId, zoneList.size()));
                            }

                            if (lastId.equals(0L)) {
                                hasMore = false; //跳出循环
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            hasMore = false; //跳出循环
                            failed = true;
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        }
                    }
            );
        }

        try {
            // Drains pages queued after the last periodic wait; an exception here is only logged
            // and does not stop the timestamp save.
            session.waitForCompletion();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

        // The error callback already emitted onError.
        if (failed) {
            return;
        }

        httpPortService.saveHttpPort("M05", timestamp, String.valueOf(taskId));

        SyncResultLogger.logIntResult("/v3/api/measure/measure_zone_v2/", "taskId", String.valueOf(taskId),
                "zone", zoneCount);

        emitter.onComplete();
    }

}
