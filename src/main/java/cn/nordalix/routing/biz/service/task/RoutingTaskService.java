package cn.nordalix.routing.biz.service.task;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskGroup;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Task and group lists are raw types, so element types go unchecked.
 */
public interface RoutingTaskService extends IProvider {

    List findTasksByGroupId(long groupId);

    RoutingTaskGroup findGroupById(long groupId);

    List findAllTasks();

    RoutingTask findTaskById(long taskId);

    void saveTasks(List taskList);

    void deleteTasks(List taskList);
}
