package cn.nordalix.routing.biz.service.role;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Roles are scoped by task, and by user when read back.
 */
public interface TaskRoleService extends IProvider {

    List findRolesByTaskAndUser(long taskId, long userId);

    void saveRolesForTask(long taskId, List roleList);
}
