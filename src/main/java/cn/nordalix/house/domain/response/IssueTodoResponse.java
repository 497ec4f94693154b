/*
 * Groups three lists, issues, issue logs and attachments, in one response, with the same lists as
 * IssueListResponse but without last_id. Each list is set separately and stays null until its
 * setter runs.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.brirevio.entity.biz.IssueAttachment;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueTodoResponse extends BaseBizResponse{
    private List<HouseIssue> issue_list;

    private List<HouseIssueLog> log_list;

    /**
     * Attachment entries use the entity type IssueAttachment rather than a house data object.
     */
    private List<IssueAttachment> attachment_list;

    public List<IssueAttachment> getAttachment_list() {
        return attachment_list;
    }

    public List<HouseIssue> getIssue_list() {
        return issue_list;
    }

    public List<HouseIssueLog> getLog_list() {
        return log_list;
    }

    public void setAttachment_list(List<IssueAttachment> attachment_list) {
        this.attachment_list = attachment_list;
    }

    public void setIssue_list(List<HouseIssue> issue_list) {
        this.issue_list = issue_list;
    }

    public void setLog_list(List<HouseIssueLog> log_list) {
        this.log_list = log_list;
    }
}
