package cn.nordalix.polling.biz.service.task;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskGroup;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PollingTaskService extends IProvider {

    PollingTaskGroup getTaskGroup(long groupId);

    List<PollingTask> getTasksByGroup(long groupId);

    PollingTask getTask(long taskId);

    List<PollingTask> getAllTasks();

    void saveTasks(List<PollingTask> tasks);

    void setTaskFinished(long taskId, boolean finished);

    /**
     * assignedUserId and assignedCategoryId are boxed Long values and can be null. groupId and
     * handleType are primitives and cannot be null.
     */
    PollingTask findTask(long groupId, int handleType, Long assignedUserId, Long assignedCategoryId);

    void deleteTasks(List<PollingTask> otherTasks);
}
