/*
 * Extends BaseBizResponse with a batch of OwnerIssueDetail records and the end_time and last_id
 * longs, matching IssueAttachmentResponse field for field apart from the record type. The longs
 * default to 0 and the list to null when unset.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueDetailListResponse extends BaseBizResponse {
    private long end_time;
    private long last_id;
    private List<OwnerIssueDetail> issue_detail;

    public long getEnd_time() {
        return end_time;
    }

    public List<OwnerIssueDetail> getIssue_detail() {
        return issue_detail;
    }

    public long getLast_id() {
        return last_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setIssue_detail(List<OwnerIssueDetail> issue_detail) {
        this.issue_detail = issue_detail;
    }

    public void setLast_id(long last_id) {
        this.last_id = last_id;
    }
}
