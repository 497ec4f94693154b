/*
 * Declares how task roles are read and stored: users by task and role code, role codes by user and
 * task, and bulk save per task.
 */
package cn.nordalix.polling.biz.service.role;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskRole;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TaskRoleService extends IProvider {

    /**
     * The role argument is a plain int code.
     */
    List<User> getTaskRolesByType(long taskId, int roleType);
    List<Integer> getTaskRoles(long userId, long taskId);
    void saveTaskRoles(long taskId, List<PollingTaskRole> inputList);
}
