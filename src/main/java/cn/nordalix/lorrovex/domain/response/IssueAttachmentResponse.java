/*
 * Returns issue attachment records with the end_time and last_id longs, on top of BaseBizResponse.
 * The fields are plain storage with no validation, and the list stays null until it is set.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueAttachment;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueAttachmentResponse extends BaseBizResponse {
    private long end_time;
    private List<NodeIssueAttachment> issue_attachment;
    /**
     * No check ties this value to the ids of the attachment records in the list; whatever the
     * setter receives is what the getter returns.
     */
    private long last_id;

    public long getEnd_time() {
        return this.end_time;
    }

    public List<NodeIssueAttachment> getIssue_attachment() {
        return this.issue_attachment;
    }

    public long getLast_id() {
        return this.last_id;
    }

    public void setEnd_time(long endTime) {
        this.end_time = endTime;
    }

    public void setIssue_attachment(List<NodeIssueAttachment> list) {
        this.issue_attachment = list;
    }

    public void setLast_id(long lastId) {
        this.last_id = lastId;
    }
}
