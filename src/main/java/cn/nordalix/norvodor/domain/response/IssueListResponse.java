/*
 * Response carrying a list of KeyProIssue rows and a Long last_id. The two are populated
 * independently, so whoever fills the response decides what last_id holds.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssue;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.ArrayList;
import java.util.List;

public class IssueListResponse extends BaseBizResponse {
    /**
     * The list is initialized to an empty ArrayList, so getIssue_list never returns null unless
     * setIssue_list was given null.
     */
    private List<KeyProIssue> issue_list = new ArrayList<>();
    private Long last_id;

    public List<KeyProIssue> getIssue_list() {
        return issue_list;
    }

    public Long getLast_id() {
        return last_id;
    }

    public void setIssue_list(List<KeyProIssue> issue_list) {
        this.issue_list = issue_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }
}
