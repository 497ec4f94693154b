/*
 * Pages the user's tasks for one project down from the server, saves them, and emits a Boolean for
 * each page. subscribe reads the saved sync time under "K03" and requests pages with lastId
 * carried forward until last_id 0 comes back. Each page has its timestamps converted and is saved
 * through KeyProTaskManager, then true is emitted if the page held rows and false if not. After
 * the last page the server timestamp is stored, the total is logged and the stream completes.
 */
package app.norvodor.sync;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.BaseSyncTask;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.domain.response.TaskListResponse;
import norvodor.NorvoDorHttpService;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public class TaskSync implements ObservableOnSubscribe {
    /**
     * Paging cursor, 0 for the first page, then the last_id of each response.
     */
    private Long lastId = 0L;
    private Long timestamp = 0L;
    /**
     * Summed page sizes, used only in the result log.
     */
    private int taskCount = 0;
    /**
     * Not reset in subscribe, so an instance is for one subscription only.
     */
    private boolean hasMore = true;
    private Long ownerId;
    private Long projectId;
    private BaseSyncTask syncController;
    HttpPortService httpPortService = ARouter.getInstance().navigation(HttpPortService.class);

    public TaskSync(BaseSyncTask syncController, Long ownerId, Long projectId) {
        this.syncController = syncController;
        this.ownerId = ownerId;
        this.projectId = projectId;
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) {
        // Read once and sent with every page; the same key and project string are used to store
        // the new time at the end.
        long updatedAt = httpPortService.getUpdatedSecond("K03", String.valueOf(projectId));
        while (hasMore) {
            // Unlike the other sync classes here, a null syncController is allowed and means the
            // run is never cancelled; cancelling completes without storing a timestamp.
            if (null != syncController && !syncController.isSyncing()) {
                emitter.onComplete();
                return;
            }
            NorvoDorHttpService.getInstance().getTaskList(ownerId, projectId, lastId, updatedAt)
                    .subscribe(new Consumer<TaskListResponse>() {
                                   @Override
                                   public void accept(TaskListResponse taskListResponse) {
                                       lastId = taskListResponse.getLast_id();
                                       List<KeyProTask> list = taskListResponse.getTask_list();
                                       // The two plan date field names are passed in addition to
                                       // the class; the other sync classes here pass the class
                                       // alone.
                                       TimestampConverter.toMillis(KeyProTask.class, list, new String[]{"plan_start_on", "plan_end_on"});
                                       // Tasks are saved as the server sends them, without the
                                       // upload and sync flags the other sync classes set.
                                       KeyProTaskManager.getInstance().saveOrDeleteTasks(list);
                                       boolean hasNewTask = false;
                                       if (list.size() > 0) {
                                           hasNewTask = true;
                                       }
                                       // Emitted for every page, so a run of three pages sized 5,
                                       // 0 and 0 emits true, false, false; an empty last page
                                       // still emits false.
                                       emitter.onNext(hasNewTask);
                                       taskCount += list.size();
                                       //网络请求成功，保存对应时间戳
                                       if (lastId.equals(0L)) {
                                           timestamp = taskListResponse.getHttpResponse().getTimestamp();
                                           hasMore = false;
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    // Stops the loop; RxJava 2 disposes the emitter after onError,
                                    // so nothing is stored afterwards.
                                    hasMore = false;
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(e);
                                    }
                                }
                            }
                    );
        }
        // Returns after an error or when downstream disposed, skipping the save and the log.
        if (emitter.isDisposed()) {
            return;
        }
        // Save timestamp
        httpPortService.saveHttpPort("K03", timestamp, String.valueOf(projectId));

        /**
         * 打印同步结果
         */
        SyncResultLogger.logIntResult("/v3/api/key_procedure/data_my_task_list/",
                "bigTask",
                String.valueOf(projectId),
                "tasks",
                taskCount);

        emitter.onComplete();
    }
}
