package cn.nordalix.house.biz.service.task;

import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.house.domain.condition.TaskFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Task Service
 *
 */
public interface TaskService extends IProvider {

    /**
     * 根据过滤条件查询任务列表
     *
     * @param filterCondition 任务过滤条件
     * @return
     */
    List<HouseTask> filterTasks(TaskFilterCondition filterCondition);

    /**
     * 更新任务的需要更新标记
     *
     * @param taskIdList 任务 ID 列表
     * @param needUpdate 是否需要更新
     */
    void updateTaskStatus(List<Long> taskIdList, boolean needUpdate);

    /**
     * Asks only whether the task can be deleted; removeTask and deleteTaskList do the deleting.
     */
    boolean canDeleteTask(HouseTask task);

    /**
     * 根据 Task 的 ID 更新 Task
     *
     * @param task Task 的信息
     */
    void saveTask(HouseTask task);

    /**
     * 根据任务 ID查询任务
     *
     * @param taskId 任务 ID
     * @return
     */
    HouseTask getTask(long taskId);

    /**
     * 根据任务 ID删除本地任务和关联数据
     *
     * @param taskId 任务 ID
     */
    void removeTask(long taskId);

    /**
     * 保存任务列表，本地多出的任务标记删除
     *
     * @param houseTaskList 本地任务
     */
    void deleteTasks(List<HouseTask> houseTaskList);

    // 根据过滤条件查询任务 ID
    List<Long> queryTasks(TaskFilterCondition taskFilterCondition);
}
