package cn.nordalix.polling.biz.service.task;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskGroup;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PollingTaskService extends IProvider {

    PollingTaskGroup getTaskGroup(long groupId);

    List<PollingTask> getTasksByGroup(long groupId);

    PollingTask getTask(long taskId);

    List<PollingTaskGroup> getAllTasks();

    void saveTasks(List<PollingTaskGroup> taskGroups);

    void setTaskFinished(long taskId, boolean updateSignatureFlag);

    /**
     * checkStartTime and checkEndTime are boxed Long values and can be null. taskId and state are
     * primitives and cannot be null.
     */
    PollingTask findTask(long taskId, int state, Long checkStartTime, Long checkEndTime);

    void deleteTasks(List<PollingTask> otherTasks);
}
