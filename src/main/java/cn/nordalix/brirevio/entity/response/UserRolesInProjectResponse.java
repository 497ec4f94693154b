/*
 * Wraps a list of UserRoleInProject records. The class and its accessors are final, and the list
 * is stored and returned by reference and is null until setUser_roles runs.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.entity.biz.UserRoleInProject;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public final class UserRolesInProjectResponse extends BaseBizResponse {


    private List<UserRoleInProject> user_roles;

    public final List<UserRoleInProject> getUser_roles() {
        return this.user_roles;
    }


    public final void setUser_roles(List<UserRoleInProject> user_roles) {
        this.user_roles = user_roles;
    }
}
