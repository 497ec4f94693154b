/*
 * Downloads one task's region relations page by page, starting from the server time saved under
 * "M03", and saves each page directly through RegionManager on the calling thread instead of an
 * async session. The loop follows last_id until it comes back as 0, and stops on cancellation or
 * error. On success it stores the latest server time, logs the count under a "projectId" key and
 * completes.
 */
package app.measure.sync;

import app.measure.http.MeasureHttpService;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegionRelation;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.measure.biz.manager.RegionManager;
import cn.nordalix.measure.domain.response.RegionRelationListResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class RegionRelationSyncTask implements ObservableOnSubscribe<Object> {
    private BaseSyncTask syncHelper;
    private Long taskId;
    private Long lastId = 0L;
    private boolean hasMore = true;
    private int relationCount = 0;
    private Long timestamp = 0L;
    /**
     * Keeps a failed run from saving the server time, so the next run repeats from the old point.
     */
    private boolean failed = false;
    HttpPortService httpPortService = ARouter.getInstance()
            .navigation(HttpPortService.class);

    public RegionRelationSyncTask(BaseSyncTask task, Long taskId) {
        this.syncHelper = task;
        this.taskId = taskId;
    }

    @Override
    public void subscribe(final ObservableEmitter<Object> emitter) {
        long updatedAt = httpPortService.getUpdatedSecond("M03", String.valueOf(taskId));

        while (hasMore) {
            // Cancellation exits without saving the server time.
            if (!syncHelper.isSyncing()) {
                emitter.onComplete();
                return;
            }

            MeasureHttpService.getInstance().getRegionRelationList(taskId, lastId, updatedAt).subscribe(
                    new Consumer<RegionRelationListResponse>() {
                        @Override
                        public void accept(RegionRelationListResponse resp) {
                            lastId = resp.getLast_id();
                            timestamp = resp.getHttpResponse().getTimestamp();
                            List<MeasureRegionRelation> relList = resp.getRel_list();
                            // No field names are passed here, unlike in the issue tasks.
                            TimestampConverter.toMillis(MeasureRegionRelation.class, relList);

                            // Saved synchronously with no flag set, so there is no queue to drain
                            // after the loop.
                            RegionManager.getInstance().saveRelations(relList);
                            // relList must be non-null here, since its size is read.
                            relationCount += relList.size();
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

        // onError was already sent by the error callback.
        if (failed) {
            return;
        }

        httpPortService.saveHttpPort("M03", timestamp, String.valueOf(taskId));

        SyncResultLogger.logIntResult("/v3/api/info/measure_region_rel_v2/", "projectId", String.valueOf(taskId),
                "regionRelation", relationCount);

        emitter.onComplete();
    }
}
