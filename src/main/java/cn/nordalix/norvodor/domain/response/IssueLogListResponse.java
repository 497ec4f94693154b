/*
 * Response carrying a list of KeyProIssueLog entries and a Long last_id. Neither value is derived
 * from the other, and last_id stays null until it is set.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssueLog;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.ArrayList;
import java.util.List;

public class IssueLogListResponse extends BaseBizResponse {
    /**
     * The list defaults to empty rather than null. The setter replaces it with the caller's list
     * reference, so later changes to that list show through here.
     */
    private List<KeyProIssueLog> issue_log_list = new ArrayList<>();
    private Long last_id;

    public List<KeyProIssueLog> getIssue_log_list() {
        return issue_log_list;
    }

    public Long getLast_id() {
        return last_id;
    }

    public void setIssue_log_list(List<KeyProIssueLog> issue_log_list) {
        this.issue_log_list = issue_log_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }
}
