/*
 * Body of RoutingApi.doGetTaskRole, holding RoutingTaskRole entries like those
 * TaskRoleService.saveRolesForTask stores.
 */
package cn.nordalix.routing.entity.response;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskRole;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskRoleResponse extends BaseBizResponse {

    /**
     * Gson reads this from the JSON key roles; renaming the Java field leaves parsing unchanged,
     * while changing this string does not.
     */
    @SerializedName("roles")
    private List<RoutingTaskRole> roleList;

    public List<RoutingTaskRole> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoutingTaskRole> roleList) {
        this.roleList = roleList;
    }
}
