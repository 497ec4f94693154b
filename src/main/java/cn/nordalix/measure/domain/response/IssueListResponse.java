/*
 * Extends BaseBizResponse with a list of MeasureIssue records and a last_id value. Both are null
 * until set, and the list is stored by reference.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueListResponse extends BaseBizResponse {

    /**
     * Boxed Long, so an absent value reads as null rather than 0.
     */
    private Long last_id;

    private List<MeasureIssue> issue_list;

    public List<MeasureIssue> getIssue_list() {
        return issue_list;
    }

    public Long getLast_id() {
        return last_id;
    }

    public void setIssue_list(List<MeasureIssue> issue_list) {
        this.issue_list = issue_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }

}
