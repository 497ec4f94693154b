/*
 * An RxJava source that, for each given task id, asks the server whether the task or its related
 * data changed since the local timestamps. It emits one list of the ids reported as changed, then
 * completes. Each task's local sync time and the per-category update seconds from HttpPortService
 * are converted to seconds. They are sent with the calibrated server time to checkTaskUpdate. Ids
 * with no local task are skipped, and a request error is forwarded to the emitter unless it is
 * already disposed.
 */
package app.task.sync;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.building.biz.service.task.BuildingTaskService;
import cn.nordalix.building.domain.response.TaskUpdateResponse;

import app.figure.BuildingHttpService;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import logging.Logger;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class TaskUpdateChecker implements ObservableOnSubscribe<List<Long>> {
    private List<Long> taskIds;
    private BuildingTaskService taskService;

    public TaskUpdateChecker(List<Long> taskIds) {
        this.taskIds = taskIds;
        taskService = ARouter.getInstance().navigation(BuildingTaskService.class);
    }

    @Override
    public void subscribe(ObservableEmitter<List<Long>> emitter) {
        Logger.log("检查task更新情况：" + taskIds.toString());

        HttpPortService httpPortService = ARouter.getInstance().navigation(HttpPortService.class);
        final List<Long> changedIds = new ArrayList<>();
        for (final Long taskId : taskIds) {
            BuildingTask task = taskService.getTask(taskId);
            // The task id as a string is the key for the per-task update-second lookups below.
            String category = String.valueOf(taskId);
            if (task == null) {
                continue;
            }
            Long c_task = null;
            if (task.getLast_sync_time() != null) {
                // The stored sync time is in milliseconds and the request uses seconds. For
                // example, 12,345 ms becomes 12. A task never synced sends 0.
                long last_sync_ms = task.getLast_sync_time();
                c_task = last_sync_ms / 1000L;
            } else {
                c_task = 0L;
            }

            Long c_issue = httpPortService.getUpdatedSecond("B05", category);
            Long c_issue_log = httpPortService.getUpdatedSecond("B06", category);

            // Calibrated rather than device time, so "now" agrees with the server's clock.
            Long customedNow = ServerTimeHelper.getCalibratedTimeMillis() / 1000L;
            Long c_task_member = httpPortService.getUpdatedSecond("B02", category);
            BuildingHttpService buildingHttpService = BuildingHttpService.getInstance();
            Observable<TaskUpdateResponse.Data> observable;
            observable = buildingHttpService.checkTaskUpdate(taskId, task.getCategory_cls(), c_task,
                                                             c_issue, c_issue_log, customedNow, c_task_member).toObservable();

            observable.subscribe(new Consumer<TaskUpdateResponse.Data>() {
                @Override
                public void accept(TaskUpdateResponse.Data res) {
                    // Any positive count among the five fields marks the task as changed. A
                    // response with all counts zero leaves it out.
                    if (
                            (res.getTask() > 0
                                    || res.getIssue() > 0
                                    || res.getIssue_log() > 0
                                    || res.getTask_members() > 0
                                    || res.getIssue_members() > 0)
                            ) {
                        changedIds.add(taskId);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            });
        }
        // The list holds whatever ids the response callbacks added before this point, and it is
        // emitted once for all tasks.
        emitter.onNext(changedIds);
        emitter.onComplete();
    }
}
