/*
 * Checks one polling task for server-side changes and emits a single pair. The pair holds whether
 * any top category reported a signature change, plus the keys of the categories whose pulled
 * counts show updates. For each category it reads stored update seconds from HttpPortService and
 * passes them to PollingHttpService.pullTaskUpdate. The callbacks append into two shared lists,
 * which are read for the final onNext and onComplete.
 */
package lanlelin;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.polling.biz.service.task.PollingTaskService;
import cn.nordalix.polling.entity.bo.task.TaskTopEntity;
import cn.nordalix.polling.entity.response.TaskUpdateResponse;
import cn.nordalix.util.common.TimeUtils;

import app.polling.http.PollingHttpService;
import logging.Logger;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * 根据巡检点变化 返回一组key表示检查组中那些检查项有变化
 */
public class PollingTaskUpdateSource implements ObservableOnSubscribe<Pair<Boolean, List<String>>> {

    /**
     * Both services are looked up through ARouter when the instance is built, and the casts assume
     * navigation returns those types.
     */
    private final HttpPortService httpPortService = (HttpPortService) ARouter.getInstance().navigation(HttpPortService.class);
    private final PollingTaskService pollingTaskService = (PollingTaskService) ARouter.getInstance().navigation(PollingTaskService.class);

    // 任务Id
    private final Long taskId;
    // 检查项Entity数组
    private final List<TaskTopEntity> topEntities;

    public PollingTaskUpdateSource(Long taskId, List<TaskTopEntity> topEntities) {
        this.taskId = taskId;
        this.topEntities = topEntities;
    }

    @Override
    public void subscribe(final ObservableEmitter<Pair<Boolean, List<String>>> emitter) {
        // taskId must be non-null, since toString here would throw before any lookup.
        Logger.log("检查task更新情况：" + taskId.toString());

        // 当前任务
        final PollingTask pollingTask = pollingTaskService.getTask(taskId);
        // The decimal string of taskId is the key for the task-only lookups, and is combined with
        // the category key for the others.
        final String taskKey = String.valueOf(taskId);
        // 存储检查项key的list
        final List<String> updatedTasks = new ArrayList<>();
        // 签名是否有更新
        final List<Boolean> signatures = new ArrayList<>();

        // When the task is missing, the method returns without emitting an item, completion or
        // error.
        if (pollingTask == null) {
            return;
        }

        for (final TaskTopEntity topEntity : topEntities) {

            final PollingTaskTopCategory category = topEntity.getTaskTopCategory();
            // Entries without a top category get no pull and never appear in the result keys.
            if (category == null) {
                continue;
            }
            final String categoryKey = category.getKey();

            // 查询更新相关参数
            Long lastPhase13UpdatedSecond = httpPortService.getUpdatedSecond("P13", categoryKey);
            // A task with no update time passes 0 seconds instead of null.
            Long lastTaskUpdatedSecond = (pollingTask.getUpdate_at() != null ? TimeUtils.millisToSeconds(pollingTask.getUpdate_at()) : 0L);
            Long taskPhase3UpdatedSecond = httpPortService.getUpdatedSecond("P03", taskKey);
            Long taskPhase3CheckItemUpdatedSecond = httpPortService.getUpdatedSecond("P23", taskKey);
            Long taskPhase13PeriodUpdatedSecond = httpPortService.getUpdatedSecond("P13", taskKey, categoryKey);
            Long taskPhase11UpdatedSecond = httpPortService.getUpdatedSecond("P11", taskKey, categoryKey);

            // Results reach the shared lists only through these callbacks, and the final emission
            // reads whatever the lists hold at that point.
            PollingHttpService.getInstance().pullTaskUpdate(taskId, categoryKey, lastPhase13UpdatedSecond, lastTaskUpdatedSecond, taskPhase3UpdatedSecond, taskPhase3CheckItemUpdatedSecond, taskPhase13PeriodUpdatedSecond, taskPhase11UpdatedSecond)
                    .subscribe(new Consumer<TaskUpdateResponse.Data>() {
                        @Override
                        public void accept(final TaskUpdateResponse.Data data) throws Exception {
                            // 用以判断数据更新 即获取PH计数结果是否大于0
                            if (data.getTask() > 0 || data.getItem_score_rule() > 0
                                    || data.getTask_check_item() > 0 || data.getQualified_check_item() > 0
                                    || data.getIssue() > 0) {
                                updatedTasks.add(categoryKey);
                            }
                            // 获取签名是否变更
                            if (data.getSignature() > 0) {
                                // Only the list's size is read later, so one true is enough to
                                // make the pair's flag true.
                                signatures.add(true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable thr) throws Exception {
                            // In RxJava 2 the emitter disposes itself once onError is delivered,
                            // so the later onNext and onComplete are dropped.
                            if (!emitter.isDisposed()) {
                                emitter.onError(thr);
                            }
                        }
                    });
        }
        // For example, suppose one category returns an issue count of 3 with signature 0, and
        // another returns all zeros with signature 1. The result is then (true, [first category's
        // key]).
        emitter.onNext(new Pair<>(signatures.size() > 0, updatedTasks));
        emitter.onComplete();
    }
}
