/*
 * Carries the result of an issue add call: a list of ignored issue identifiers, plus lists of
 * issue, attachment and detail records, on top of whatever BaseBizResponse holds. Each getter
 * hands back the same list reference its setter stored, without copying it. Every field stays null
 * until it is set.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueAttachment;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class AddIssueResponse extends BaseBizResponse {
    /**
     * These are plain strings rather than records, and nothing here ties them to the records in
     * the other three lists.
     */
    private List<String> ignore_issue_uuid;
    private List<NodeIssue> issue;
    private List<NodeIssueAttachment> issue_attachment;
    private List<NodeIssueDetail> issue_detail;

    public List<String> getIgnore_issue_uuid() {
        return this.ignore_issue_uuid;
    }

    public List<NodeIssue> getIssue() {
        return this.issue;
    }

    public List<NodeIssueAttachment> getIssue_attachment() {
        return this.issue_attachment;
    }

    public List<NodeIssueDetail> getIssue_detail() {
        return this.issue_detail;
    }

    public void setIgnore_issue_uuid(List<String> list) {
        this.ignore_issue_uuid = list;
    }

    public void setIssue(List<NodeIssue> list) {
        this.issue = list;
    }

    public void setIssue_attachment(List<NodeIssueAttachment> list) {
        this.issue_attachment = list;
    }

    public void setIssue_detail(List<NodeIssueDetail> list) {
        this.issue_detail = list;
    }
}
