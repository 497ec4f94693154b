/*
 * Returns a list of issue records with end_time and last_id on top of BaseBizResponse, in the same
 * three-field shape as the task and detail list responses.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueListResponse extends BaseBizResponse {
    private long end_time;
    /**
     * Stored and returned by reference; the list stays null until setIssue is called.
     */
    private List<NodeIssue> issue;
    private long last_id;

    public long getEnd_time() {
        return this.end_time;
    }

    public List<NodeIssue> getIssue() {
        return this.issue;
    }

    public long getLast_id() {
        return this.last_id;
    }

    public void setEnd_time(long endTime) {
        this.end_time = endTime;
    }

    public void setIssue(List<NodeIssue> list) {
        this.issue = list;
    }

    public void setLast_id(long lastId) {
        this.last_id = lastId;
    }
}
