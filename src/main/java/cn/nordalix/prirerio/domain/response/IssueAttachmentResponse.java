/*
 * Extends BaseBizResponse with a batch of OwnerIssueAttachment records under issue_attachment,
 * plus end_time and last_id longs that default to 0 until set. The list is returned by reference,
 * so changes made through getIssue_attachment are seen by later callers.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueAttachmentResponse extends BaseBizResponse {
    private long end_time;
    private long last_id;
    private List<OwnerIssueAttachment> issue_attachment;

    public long getEnd_time() {
        return end_time;
    }

    public List<OwnerIssueAttachment> getIssue_attachment() {
        return issue_attachment;
    }

    public long getLast_id() {
        return last_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setIssue_attachment(List<OwnerIssueAttachment> issue_attachment) {
        this.issue_attachment = issue_attachment;
    }

    public void setLast_id(long last_id) {
        this.last_id = last_id;
    }
}
