/*
 * Carries a list of issues with last_id; both fields start null and hold exactly the references
 * passed to their setters.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueResponse extends BaseBizResponse {

    private List<HouseIssue> issue_list;

    /**
     * Boxed Long, so unset reads as null rather than 0.
     */
    private Long last_id;

    public List<HouseIssue> getIssue_list() {
        return issue_list;
    }

    public Long getLast_id() {
        return last_id;
    }

    public void setIssue_list(List<HouseIssue> issue_list) {
        this.issue_list = issue_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }
}
