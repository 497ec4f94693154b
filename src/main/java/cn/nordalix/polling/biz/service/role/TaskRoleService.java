package cn.nordalix.polling.biz.service.role;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TaskRoleService extends IProvider {

    /**
     * These methods use raw Lists, so element types are unchecked at compile time. The role
     * argument is a plain int code.
     */
    List getTaskRolesByType(long groupId, int role);
    List getTaskRoles(long taskId, long userId);
    void saveTaskRoles(long taskId, List taskRoles);
}
