/*
 * Bundles three independent lists of issues, issue logs and issue attachments, on top of
 * BaseBizResponse. Each list is null until its setter is called, and each getter returns the
 * stored list itself.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog;
import cn.nordalix.brirevio.entity.biz.IssueAttachment;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueTodoResponse extends BaseBizResponse {

    private List<IssueAttachment> attachment_list;
    private List<BuildingIssue> issue_list;
    /**
     * Nothing here links logs or attachments to issues; any matching between the three lists is
     * left to the code that reads this object.
     */
    private List<BuildingIssueLog> log_list;

    public List<IssueAttachment> getAttachment_list() {
        return attachment_list;
    }

    public List<BuildingIssue> getIssue_list() {
        return issue_list;
    }

    public List<BuildingIssueLog> getLog_list() {
        return log_list;
    }

    public void setAttachment_list(List<IssueAttachment> attachment_list) {
        this.attachment_list = attachment_list;
    }

    public void setIssue_list(List<BuildingIssue> issue_list) {
        this.issue_list = issue_list;
    }

    public void setLog_list(List<BuildingIssueLog> log_list) {
        this.log_list = log_list;
    }
}
