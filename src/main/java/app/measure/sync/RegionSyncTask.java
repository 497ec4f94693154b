/*
 * Downloads one task's regions page by page from the server time saved under "M02", flags each
 * region and queues each page as a transaction on the async session. Besides storing, it emits a
 * TimestampedCount with the task id and page size for every page, so subscribers can follow
 * progress. The session is drained every tenth page and after the loop; only a run with no failed
 * request saves the new server time, logs the total and completes.
 */
package app.measure.sync;

import app.measure.http.MeasureHttpService;
import app.state.TimestampedCount;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.measure.biz.manager.RegionManager;
import cn.nordalix.measure.domain.response.RegionListResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

import com.alibaba.android.arouter.launcher.ARouter;
import logging.Logger;

public class RegionSyncTask implements ObservableOnSubscribe<Object> {
    private BaseSyncTask syncHelper;
    private AsyncSession session;
    private Long taskId;
    /**
     * Cursor sent with each request; the server's last_id replaces it, and 0 ends paging.
     */
    private Long lastId = 0L;
    private boolean hasMore = true;
    private int regionCount = 0;
    private Long timestamp = 0L;
    private int pageCount = 0;
    private boolean failed = false;
    HttpPortService httpPortService = ARouter.getInstance()
            .navigation(HttpPortService.class);

    public RegionSyncTask(BaseSyncTask task, AsyncSession session, Long taskId) {
        this.syncHelper = task;
        this.session = session;
        this.taskId = taskId;
    }

    @Override
    public void subscribe(final ObservableEmitter<Object> emitter) {
        long updatedAt = httpPortService.getUpdatedSecond("M02", String.valueOf(taskId));

        while (hasMore) {
            // On cancellation the stream completes without the final drain or the timestamp save.
            if (!syncHelper.isSyncing()) {
                emitter.onComplete();
                return;
            }

            MeasureHttpService.getInstance().getRegionList(taskId, lastId, updatedAt).subscribe(
                    new Consumer<RegionListResponse>() {
                        @Override
                        public void accept(RegionListResponse resp) {
                            lastId = resp.getLast_id();
                            timestamp = resp.getHttpResponse().getTimestamp();

                            final List<MeasureRegion> regionList = resp.getRegion_list();
                            // regionList must be non-null, since its size is read.
                            regionCount += regionList.size();

                            TimestampConverter.toMillis(MeasureRegion.class, regionList);
                            for (MeasureRegion region : regionList) {
                                region.setSync_flag(true);
                            }

                            // Queued on the session's background thread; the writes are only known
                            // to be finished after waitForCompletion.
                            session.runInTx(new Runnable() {
                                @Override
                                public void run() {
                                    RegionManager.getInstance().saveRegions(regionList);
                                }
                            });

                            // Pages 0, 10, 20 and so on wait for the queue, so no more than about
                            // ten pages of writes pile up.
                            if (pageCount % 10 == 0) {
                                try {
                                    session.waitForCompletion();
                                } catch (Exception e) {
                                    Logger.log(e.getMessage());
                                }
                            }
                            pageCount++;

                            // Emitted once the save is queued, not once it is written; for
                            // example, a page of 50 regions emits a count of 50.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(new TimestampedCount(taskId, regionList.size()));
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
            // Waits for pages queued since the last periodic drain before saving the server time.
            session.waitForCompletion();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

        // Error already emitted; nothing is saved or logged.
        if (failed) {
            return;
        }

        httpPortService.saveHttpPort("M02", timestamp, String.valueOf(taskId));

        SyncResultLogger.logIntResult("/v3/api/info/measure_region_v2/", "projectId", String.valueOf(taskId),
                "region", regionCount);

        emitter.onComplete();
    }
}
