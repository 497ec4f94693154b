/*
 * Carries two lists together: task role groups and the records of users in task role groups. The
 * setters store the list references they are given and the getters return them unchanged, so both
 * fields stay null until set.
 */
package cn.nordalix.norvodor.domain.dto;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTaskRoleGroup;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProUserInTaskRoleGroup;

import java.util.List;

public class TaskRoleGroupDTO {

    private List<KeyProTaskRoleGroup> taskRoleGroups;
    private List<KeyProUserInTaskRoleGroup> userInTaskRoleGroups;

    public List<KeyProTaskRoleGroup> getTaskRoleGroups() {
        return taskRoleGroups;
    }

    public List<KeyProUserInTaskRoleGroup> getUserInTaskRoleGroups() {
        return userInTaskRoleGroups;
    }

    public void setTaskRoleGroups(List<KeyProTaskRoleGroup> taskRoleGroups) {
        this.taskRoleGroups = taskRoleGroups;
    }

    public void setUserInTaskRoleGroups(List<KeyProUserInTaskRoleGroup> userInTaskRoleGroups) {
        this.userInTaskRoleGroups = userInTaskRoleGroups;
    }
}
