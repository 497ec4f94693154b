package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskRole;
import cn.nordalix.network.response.BaseBizResponse;

import ff.c_2;

import java.util.List;

public class TaskRoleResponse extends BaseBizResponse {

    /**
     * The annotation string is "staff_list", not a form of the field name roleList or its
     * accessors.
     */
    @c_2("staff_list")
    private List<PollingTaskRole> roleList;


    public List<PollingTaskRole> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<PollingTaskRole> roleList) {
        this.roleList = roleList;
    }
}
