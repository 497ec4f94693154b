package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail;
import cn.nordalix.lorrovex.domain.condition.TaskFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Tasks are addressed by uid (getTask), server task id (getTaskByTaskId), uuid and task log id
 * (getTaskDetail). These keys are not interchangeable.
 */
public interface TaskService extends IProvider {
    List queryTasksByIds(List taskIds);

    long countTasks(TaskFilterCondition condition);

    List queryTasksByStatus(long houseId, int status);

    /**
     * The synced flag is keyed by uuid, not by numeric id.
     */
    void setTaskSynced(String taskUuid, boolean isSynced);

    NodeTask getTaskByUuid(String uuid);

    void saveTask(NodeTask nodeTask);

    List queryTasksByHouseAndKey(long houseId, String nodeKey);

    void deleteTasks(List nodeTaskList);

    NodeTask getTask(long uid);

    void updateTasks(List nodeTaskList);

    NodeTask getTaskByTaskId(long taskId);

    /**
     * The page base is not defined here. Callers must match the implementation.
     */
    List queryTasksByPage(TaskFilterCondition taskFilterCondition,
                               int page, int pageSize);

    NodeTaskDetail getTaskDetail(long taskLogId);

    void removeTasks(List nodeTaskList);

    void updateTaskStatus(String uuid, int status);

    List queryTaskList(TaskFilterCondition condition);

    void saveTaskDetail(NodeTaskDetail nodeTaskDetail);
}
