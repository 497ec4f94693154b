/*
 * Holds a list of issue roles and a last_id value, on top of whatever BaseBizResponse carries.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueRole;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueRoleResponse extends BaseBizResponse {
    private List<BuildingIssueRole> member_list;

    /**
     * Boxed Long, so it can be null, unlike a primitive field.
     */
    private Long last_id;

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<BuildingIssueRole> getMember_list() {
        return member_list;
    }

    public Long getLast_id() {
        return last_id;
    }

    public void setMember_list(List<BuildingIssueRole> member_list) {
        this.member_list = member_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }
}
