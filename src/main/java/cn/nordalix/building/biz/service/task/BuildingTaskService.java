/*
 * Defines an ARouter provider interface over BuildingTask data. Tasks are queried by a
 * TaskFilterCondition, either as full objects or as bare ids, and fetched by one or many ids. They
 * are saved per list of category values and checked for lock and unsynced state. Upload marking
 * and data clearing both take lists of task ids.
 */
package cn.nordalix.building.biz.service.task;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.building.domain.biz.TaskFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BuildingTaskService extends IProvider {

    List<BuildingTask> queryTasks(TaskFilterCondition taskFilterCondition);

    List<Long> queryTaskIds(TaskFilterCondition taskFilterCondition);

    BuildingTask getTask(long taskId);

    List<BuildingTask> getTasksByIds(List<Long> ids);

    void updateTask(BuildingTask buildingTask);

    /**
     * The saved list is the full current set of these categories: stored tasks missing from it
     * are marked deleted.
     */
    void saveTasks(List<Integer> categoryClsList, List<BuildingTask> tasks);

    boolean isTaskLocked(BuildingTask task);

    boolean hasUnsyncedData(BuildingTask task);

    void markTasksToUpload(List<Long> taskIds, boolean needUpdate);

    void clearTaskData(List<Long> allTaskIds, List<Long> forbiddenTaskIds, Long userId);

    void refreshUserTasks(long userId);
}
