/*
 * Carries issue log records together with last_id; issue_list here holds HouseIssueLog entries
 * rather than HouseIssue.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueLogResponse extends BaseBizResponse{

    private List<HouseIssueLog> issue_list;

    /**
     * Null until set, since the type is the boxed Long.
     */
    private Long last_id;

    public List<HouseIssueLog> getIssue_list() {
        return issue_list;
    }

    public Long getLast_id() {
        return last_id;
    }

    public void setIssue_list(List<HouseIssueLog> issue_list) {
        this.issue_list = issue_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }
}
