/*
 * Bundles three lists, issues, issue logs and attachments, together with last_id in one response.
 * The lists are independent fields and nothing here links an entry in one to an entry in another.
 * A caller filling this object must set each list separately, and any list left unset stays null.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.brirevio.entity.biz.IssueAttachment;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueListResponse extends BaseBizResponse{

    private List<HouseIssue> issue_list;

    private List<HouseIssueLog> log_list;

    private List<IssueAttachment> attachment_list;

    /**
     * Boxed Long, so an unset value reads as null rather than zero.
     */
    private Long last_id;

    public List<IssueAttachment> getAttachment_list() {
        return attachment_list;
    }

    public List<HouseIssue> getIssue_list() {
        return issue_list;
    }

    public Long getLast_id() {
        return last_id;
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

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }

    public void setLog_list(List<HouseIssueLog> log_list) {
        this.log_list = log_list;
    }
}
