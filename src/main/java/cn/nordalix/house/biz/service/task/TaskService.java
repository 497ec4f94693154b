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
     * 更新任务状态和百分比
     *
     * @param taskList            任务列表
     * @param isClearAreaFollowed 是否需要将关注的大区设置为空数组字符串："[]"
     */
    void updateTaskStatus(List<HouseTask> taskList, boolean isClearAreaFollowed);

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
     * 删除本地任务和关联数据
     *
     * @param houseTaskList 本地任务
     */
    void deleteTaskList(List<HouseTask> houseTaskList);

    // 根据过滤条件查询数据
    List<HouseTask> queryHouseTaskList(TaskFilterCondition taskFilterCondition);
}
