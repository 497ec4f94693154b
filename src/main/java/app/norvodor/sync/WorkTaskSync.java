/*
 * Pages work tasks for one project down from the server and saves them locally, reporting only
 * completion or an error. subscribe reads the saved sync time under "K09" and requests pages with
 * lastId carried forward until a response brings last_id 0. Each page has its timestamps
 * converted, its rows flagged as synced and saved, and its size added to a running total. After
 * the last page the server timestamp is stored for the next run and the total is logged.
 */
package app.norvodor.sync;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTask;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.norvodor.biz.manager.UploadDataManager;
import cn.nordalix.norvodor.domain.response.WorkTaskListResponse;
import norvodor.NorvoDorHttpService;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public class WorkTaskSync implements ObservableOnSubscribe {

    /**
     * Paging cursor: 0 for the first page, then the last_id of each response.
     */
    private Long lastId = 0L;
    private Long timestamp = 0L;
    /**
     * Total rows over all pages, used only in the result log.
     */
    private int workTaskCount = 0;
    /**
     * Not reset in subscribe, so an instance serves a single subscription.
     */
    private boolean hasMore = true;
    private Long ownerId;
    private Long projectId;
    private BaseSyncTask syncController;
    HttpPortService httpPortService = ARouter.getInstance().navigation(HttpPortService.class);

    public WorkTaskSync(BaseSyncTask syncController, Long ownerId, Long projectId) {
        this.syncController = syncController;
        this.ownerId = ownerId;
        this.projectId = projectId;
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) {
        // Sent unchanged with every page; the new time is stored at the end under the same key and
        // project string.
        long updatedAt = httpPortService.getUpdatedSecond("K09", String.valueOf(projectId));
        while (hasMore) {
            // Cancelling completes without storing a timestamp, so the next run repeats from the
            // older saved time.
            if (!syncController.isSyncing()) {
                emitter.onComplete();
                return;
            }

            // Progress relies on this callback updating lastId and hasMore before the loop's next
            // pass.
            NorvoDorHttpService        .getInstance().
            getWorkTaskList(ownerId, projectId, lastId, updatedAt)
                    .subscribe(new Consumer<WorkTaskListResponse>() {
                                   @Override
                                   public void accept(WorkTaskListResponse workTaskListResponse) {
                                       lastId = workTaskListResponse.getLast_id();
                                       List<KeyProWorkTask> list = workTaskListResponse.getWork_task_list();
                                       TimestampConverter.toMillis(KeyProWorkTask.class, list);
                                       for (KeyProWorkTask workTask : list) {
                                           // Marks server rows as not pending upload and as synced
                                           // before saveOrDeleteWorkTasks handles them.
                                           workTask.setUpload_flag(0);
                                           workTask.setSync_flag(true);
                                       }
                                       UploadDataManager.getInstance().saveOrDeleteWorkTasks(list);
                                       workTaskCount += list.size();
                                       //网络请求成功，保存对应时间戳
                                       if (lastId.equals(0L)) {
                                           timestamp = workTaskListResponse.getHttpResponse().getTimestamp();
                                           hasMore = false;
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    // Stops paging; RxJava 2 disposes the emitter after onError,
                                    // so the block after the loop returns early.
                                    hasMore = false;
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(e);
                                    }
                                }
                            }
                    );
        }
        // Skips storing and logging after an error or when downstream disposed.
        if (emitter.isDisposed()) {
            return;
        }
        // Save timestamp
        httpPortService.saveHttpPort("K09", timestamp, String.valueOf(projectId));

        /**
         * 打印同步结果
         */
        SyncResultLogger.logIntResult("/v3/api/key_procedure/data_work_task_list/",
                "bigTask",
                String.valueOf(projectId),
                "workTask",
                workTaskCount);

        // No items are emitted; completion alone signals success.
        emitter.onComplete();
    }
}
