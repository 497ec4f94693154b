/*
 * ARouter provider contract that stores RoutingTaskRole lists per task and reads integer roles
 * back.
 */
package cn.nordalix.routing.biz.service.role;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskRole;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TaskRoleService extends IProvider {

    /**
     * The user id comes before the task id here.
     */
    List<Integer> findRolesByTaskAndUser(long userId, long taskId);

    void saveRolesForTask(long taskId, List<RoutingTaskRole> roleList);
}
