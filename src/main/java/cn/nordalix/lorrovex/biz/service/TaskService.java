/*
 * Declares task storage and query operations as an ARouter IProvider. Tasks are addressed by
 * numeric uid, task id, uuid string, uuid list, status, or a filter condition. Results come back
 * as single tasks, lists, pages, counts or id lists.
 */
package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail;
import cn.nordalix.lorrovex.domain.condition.TaskFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TaskService extends IProvider {
    List<NodeTask> queryTasksByIds(List<String> uuidList);

    long countTasks(TaskFilterCondition condition);

    List<NodeTask> queryTasksByStatus(long projectId, int status);

    /**
     * Records, for the task with this uuid, whether it has been synced.
     */
    void setTaskSynced(String taskUuid, boolean isSynced);

    NodeTask getTaskByUuid(String uuid);

    void saveTask(NodeTask nodeTask);

    List<Long> queryTasksByHouseAndKey(long projectId, String keyword);

    /**
     * deleteTasks takes ids, while removeTasks takes detail objects instead.
     */
    void deleteTasks(List<Long> taskIdList);

    NodeTask getTask(long uid);

    void updateTasks(List<NodeTask> inputList);

    NodeTask getTaskByTaskId(long taskId);

    /**
     * Paging is chosen by pageIndex and pageSize, together with the filter.
     */
    List<NodeTask> queryTasksByPage(TaskFilterCondition condition, int pageIndex, int pageSize);

    NodeTaskDetail getTaskDetail(long taskLogId);

    void removeTasks(List<NodeTaskDetail> inputList);

    void updateTaskStatus(String uuid, int status);

    List<NodeTask> queryTaskList(TaskFilterCondition condition);

    void saveTaskDetail(NodeTaskDetail nodeTaskDetail);
}
