package cn.nordalix.building.biz.service.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTaskRecordStatus;
import cn.nordalix.building.domain.biz.TaskFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SafetyTaskService extends IProvider {

    boolean isTaskRemovable(SafetyTask task);

    void updateTasks(long projectId, List<SafetyTask> tasks);

    void saveTask(SafetyTask safetyTask);

    List<SafetyTask> listByFilterCondition(TaskFilterCondition taskFilterCondition);

    SafetyTask getTaskById(long taskId);

    List<SafetyTask> listByProjectAndName(long projectId, String taskName);

    void deleteTasks(List<SafetyTask> deleteTasks);

    boolean isTaskUpdatable(SafetyTask task);

    /**
     * A single deleted flag is applied to every task in the list, and passing false is allowed.
     */
    void setTasksDeleted(List<SafetyTask> tasks, boolean deleted);

    /**
     * Three long ids in task, category, trigger order; passing them in another order still
     * compiles.
     */
    SafetyTaskRecordStatus getTaskRecordStatus(long taskId, long categoryId, long triggerId);

    void deleteTask(long taskId);
}
