/*
 * ARouter provider contract for inspection tasks. It covers counting, filtering and paging through
 * TaskFilterCondition, and saving tasks singly or in lists. Tasks can be looked up by numeric id
 * or uuid, and sync flag and status are updated by uuid. Task details are handled through
 * OwnerTaskDetail.
 */
package cn.nordalix.prirerio.biz.service;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail;
import cn.nordalix.prirerio.domain.condition.TaskFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TaskService extends IProvider {
    long countTasks(TaskFilterCondition filter);

    List<OwnerTask> queryTasks(TaskFilterCondition condition);

    void saveTask(OwnerTask task);

    void saveTasks(List<OwnerTask> inputList);

    void updateTasks(List<OwnerTaskDetail> inputList);

    void updateTaskSyncFlag(String taskUuid, boolean synced);

    void updateTaskStatus(String taskUuid, int status);

    void deleteTasks(List<Long> taskIdList);

    OwnerTask getTaskByUuid(String taskUuid);

    /**
     * Returns task ids, not tasks, for a keyword within one project.
     */
    List<Long> getTasksByName(long projectId, String keyword);

    /**
     * needUpdate is an int flag used to pick tasks.
     */
    List<OwnerTask> getTasksByStatus(long projectId, int needUpdate);

    List<OwnerTask> getTasksByIds(List<String> uuidList);

    OwnerTask getTaskById(long taskId);

    /**
     * loadTask and getTaskById both take a task id and return an OwnerTask.
     */
    OwnerTask loadTask(long taskId);

    OwnerTaskDetail getTaskDetail(long taskId);

    void saveTaskDetail(OwnerTaskDetail detail);

    /**
     * Paged form of queryTasks, with page number and page size.
     */
    List<OwnerTask> queryTasksByPage(TaskFilterCondition condition, int page, int pageSize);
}
