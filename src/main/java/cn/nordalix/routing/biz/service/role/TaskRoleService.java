package cn.nordalix.routing.biz.service.role;

import java.util.List;

import service.BaseService;

/**
 * Roles are scoped by task, and by user when read back.
 */
public interface TaskRoleService extends BaseService {

    List findRolesByTaskAndUser(long taskId, long userId);

    void saveRolesForTask(long taskId, List roleList);
}
