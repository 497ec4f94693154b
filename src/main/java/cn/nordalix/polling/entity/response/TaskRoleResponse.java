/*
 * Extends BaseBizResponse with task role records that Gson reads from the JSON key staff_list, not
 * role_list, although the field and its accessors use the role name.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskRole;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskRoleResponse extends BaseBizResponse {

    @SerializedName("staff_list")
    private List<PollingTaskRole> roleList;


    public List<PollingTaskRole> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<PollingTaskRole> roleList) {
        this.roleList = roleList;
    }
}
