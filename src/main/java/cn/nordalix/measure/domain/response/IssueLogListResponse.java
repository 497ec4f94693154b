/*
 * Extends BaseBizResponse with a list of MeasureIssueLog records and a last_id value. Both are
 * null until set, and the list is stored by reference.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssueLog;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueLogListResponse extends BaseBizResponse {

    /**
     * Boxed Long, so a missing value reads as null instead of 0.
     */
    private Long last_id;

    private List<MeasureIssueLog> issue_log_list;

    public List<MeasureIssueLog> getIssue_log_list() {
        return issue_log_list;
    }

    public Long getLast_id() {
        return last_id;
    }

    public void setIssue_log_list(List<MeasureIssueLog> issue_log_list) {
        this.issue_log_list = issue_log_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }

}
