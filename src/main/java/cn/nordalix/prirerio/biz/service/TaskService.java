package cn.nordalix.prirerio.biz.service;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail;
import cn.nordalix.prirerio.domain.condition.TaskFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Tasks are addressed by uuid for sync flag and status updates, and by numeric id for loads and
 * details.
 */
public interface TaskService extends IProvider {
    /**
     * Returns a long count, unlike IssueService.countIssues, which returns a List.
     */
    long countTasks(TaskFilterCondition filter);

    List queryTasks(TaskFilterCondition filter);

    void saveTask(OwnerTask task);

    void saveTasks(List tasks);

    void updateTasks(List tasks);

    void updateTaskSyncFlag(String taskUuid, boolean synced);

    void updateTaskStatus(String taskUuid, int status);

    void deleteTasks(List tasks);

    OwnerTask getTaskByUuid(String taskUuid);

    List getTasksByName(long houseId, String houseName);

    List getTasksByStatus(long projectId, int status);

    List getTasksByIds(List taskIds);

    OwnerTask getTaskById(long taskId);

    OwnerTask loadTask(long taskId);

    OwnerTaskDetail getTaskDetail(long taskId);

    void saveTaskDetail(OwnerTaskDetail detail);

    /**
     * Paged form of queryTasks: the same filter plus offset and limit.
     */
    List queryTasksByPage(TaskFilterCondition filterCondition, int offset, int limit);
}
