/*
 * Extends BaseBizResponse with the issue records returned after adding issues: lists of issues,
 * their attachments and their details, plus a list of issue uuid strings under ignore_issue_uuid.
 * Each list is null until set and is stored and returned by reference.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class AddIssueResponse extends BaseBizResponse {

    /**
     * Holds uuids as plain strings, while the other three lists hold whole issue records.
     */
    private List<String> ignore_issue_uuid;
    private List<OwnerIssue> issue;
    private List<OwnerIssueAttachment> issue_attachment;
    private List<OwnerIssueDetail> issue_detail;

    public List<String> getIgnore_issue_uuid() {
        return ignore_issue_uuid;
    }

    public List<OwnerIssue> getIssue() {
        return issue;
    }

    public List<OwnerIssueAttachment> getIssue_attachment() {
        return issue_attachment;
    }

    public List<OwnerIssueDetail> getIssue_detail() {
        return issue_detail;
    }

    public void setIgnore_issue_uuid(List<String> ignore_issue_uuid) {
        this.ignore_issue_uuid = ignore_issue_uuid;
    }

    public void setIssue(List<OwnerIssue> issue) {
        this.issue = issue;
    }

    public void setIssue_attachment(List<OwnerIssueAttachment> issue_attachment) {
        this.issue_attachment = issue_attachment;
    }

    public void setIssue_detail(List<OwnerIssueDetail> issue_detail) {
        this.issue_detail = issue_detail;
    }
}
