package cn.nordalix.building.biz.service.task;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.building.domain.biz.TaskFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BuildingTaskService extends IProvider {

    List<BuildingTask> listTasksByFilter(TaskFilterCondition taskFilterCondition);

    /**
     * The tasks and their ids come as two separate lists, and nothing in the signature links their
     * sizes.
     */
    void saveTasksWithIds(List<BuildingTask> tasks, List<Long> taskIds);

    List<BuildingTask> listByIds(List<Long> ids);

    void saveTask(BuildingTask buildingTask);

    List<BuildingTask> listByFilterCondition(TaskFilterCondition taskFilterCondition);

    BuildingTask getTaskById(long taskId);

    boolean isTaskDeletable(BuildingTask task);

    boolean canSyncTask(BuildingTask localTask);

    void setTasksDeleted(List<BuildingTask> tasks, boolean deleted);

    /**
     * remoteTasks is a raw List, so its element type is not checked at compile time. The mode is a
     * boxed Long, so null compiles.
     */
    void updateTaskStatus(List<Long> taskIds, List remoteTasks, Long currentDistributeMode);

    void deleteTask(long taskId);
}
