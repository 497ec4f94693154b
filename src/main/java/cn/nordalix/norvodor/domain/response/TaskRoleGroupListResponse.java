/*
 * Response that carries two parallel lists: KeyProTaskRoleGroup rows and KeyProUserInTaskRoleGroup
 * rows. Both start null and are set independently, so nothing here matches users to groups.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTaskRoleGroup;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProUserInTaskRoleGroup;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskRoleGroupListResponse extends BaseBizResponse {
    /**
     * Each list is stored as the reference passed in. A caller that reads one list gets no
     * guarantee about the other's contents or size.
     */
    private List<KeyProTaskRoleGroup> task_role_group;
    private List<KeyProUserInTaskRoleGroup> user_in_role_group;

    public List<KeyProTaskRoleGroup> getTask_role_group() {
        return task_role_group;
    }

    public List<KeyProUserInTaskRoleGroup> getUser_in_role_group() {
        return user_in_role_group;
    }

    public void setTask_role_group(List<KeyProTaskRoleGroup> task_role_group) {
        this.task_role_group = task_role_group;
    }

    public void setUser_in_role_group(List<KeyProUserInTaskRoleGroup> user_in_role_group) {
        this.user_in_role_group = user_in_role_group;
    }
}
