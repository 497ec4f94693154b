/*
 * ARouter provider contract over locally stored task groups and their tasks: lookup by id, listing
 * by group, bulk save of groups and deletion of tasks.
 */
package cn.nordalix.routing.biz.service.task;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskGroup;


import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RoutingTaskService extends IProvider {

    List<RoutingTask> findTasksByGroupId(long groupId);

    RoutingTaskGroup findGroupById(long groupId);

    /**
     * Returns RoutingTaskGroup entries, not RoutingTask, so tasks arrive grouped.
     */
    List<RoutingTaskGroup> findAllTasks();

    RoutingTask findTaskById(long taskId);

    void saveTasks(List<RoutingTaskGroup> taskGroups);

    void deleteTasks(List<RoutingTask> tasks);
}
