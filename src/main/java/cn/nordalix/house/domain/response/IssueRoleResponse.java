/*
 * Carries issue role members with last_id; the setters store references as given, and both fields
 * read null before being set.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueRole;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueRoleResponse extends BaseBizResponse{

    /**
     * Boxed, so a missing value is null, not 0.
     */
    private Long last_id;
    private List<HouseIssueRole> member_list;

    public Long getLast_id() {
        return last_id;
    }

    public List<HouseIssueRole> getMember_list() {
        return member_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }

    public void setMember_list(List<HouseIssueRole> member_list) {
        this.member_list = member_list;
    }
}
