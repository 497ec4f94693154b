package cn.nordalix.building.biz.service.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTaskRecordStatus;
import cn.nordalix.building.domain.biz.TaskFilterCondition;
import cn.nordalix.building.domain.response.safety.AllRecordListResponse;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SafetyTaskService extends IProvider {

    SafetyTask getTask(long taskId);

    void updateTask(SafetyTask task);

    List<SafetyTask> queryTasks(TaskFilterCondition taskFilterCondition);

    /**
     * The saved list is the full current set: stored tasks missing from it are marked invalid.
     */
    void saveTasks(List<SafetyTask> tasks);

    List<SafetyTask> searchSafetyTask(long projectId, String taskName);

    boolean isTaskFinished(SafetyTask task);

    boolean needSync(SafetyTask task);

    void updateNeedUpload(List<Long> taskIds, boolean needUpload);

    /**
     * Three long ids in project, task, inspection object order; passing them in another order
     * still compiles.
     */
    SafetyTaskRecordStatus getRecordStatus(long projectId, long taskId, long inspectionObjectId);

    void saveRecentRecordStatus(long taskId, List<SafetyTaskRecordStatus> recordStatusList);

    void saveTaskRelations(long taskId, AllRecordListResponse response);

    void updateTasksForUser(long userId);

    void finishSyncPlan(int planId);
}
