package cn.nordalix.routing.entity.response;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskRole;
import cn.nordalix.network.response.BaseBizResponse;

import ff.c_2;

import java.util.List;

/**
 * The role list stays null until set, so check it before iterating.
 */
public class TaskRoleResponse extends BaseBizResponse {

    @c_2("roles")
    private List<RoutingTaskRole> roleList;

    public List<RoutingTaskRole> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoutingTaskRole> roleList) {
        this.roleList = roleList;
    }
}
