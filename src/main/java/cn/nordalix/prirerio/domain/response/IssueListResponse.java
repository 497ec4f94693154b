/*
 * Holds one page of issue sync data: the OwnerIssue list plus the end_time and last_id longs that
 * come with it.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * Result of pullIssueList in PrireRioApi. The two long fields read 0 when never set.
 */
public class IssueListResponse extends BaseBizResponse {

    private long end_time;
    private long last_id;
    private List<OwnerIssue> issue;

    public long getEnd_time() {
        return end_time;
    }

    public List<OwnerIssue> getIssue() {
        return issue;
    }

    public long getLast_id() {
        return last_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getIssue; until this runs, getIssue returns null.
     */
    public void setIssue(List<OwnerIssue> issue) {
        this.issue = issue;
    }

    public void setLast_id(long last_id) {
        this.last_id = last_id;
    }

}
