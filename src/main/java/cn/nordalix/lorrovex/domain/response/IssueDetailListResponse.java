/*
 * Holds a list of issue detail records plus end_time and last_id, extending BaseBizResponse; each
 * setter overwrites its field and each getter returns it as stored.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueDetailListResponse extends BaseBizResponse {
    /**
     * Defaults to 0 when never set, since it is a primitive long and cannot be null.
     */
    private long end_time;
    private List<NodeIssueDetail> issue_detail;
    private long last_id;

    public long getEnd_time() {
        return this.end_time;
    }

    public List<NodeIssueDetail> getIssue_detail() {
        return this.issue_detail;
    }

    public long getLast_id() {
        return this.last_id;
    }

    public void setEnd_time(long endTime) {
        this.end_time = endTime;
    }

    public void setIssue_detail(List<NodeIssueDetail> list) {
        this.issue_detail = list;
    }

    public void setLast_id(long lastId) {
        this.last_id = lastId;
    }
}
