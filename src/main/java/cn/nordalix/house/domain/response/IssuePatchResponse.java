/*
 * Carries issue logs and attachments, accepting lists of any subtype through the wildcard setters.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.brirevio.entity.biz.IssueAttachment;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public final class IssuePatchResponse extends BaseBizResponse {
    private List<? extends HouseIssueLog> log_list;
    private List<? extends IssueAttachment> attachment_list;

    /**
     * Returns the stored list itself viewed as List<IssueAttachment>; the cast is unchecked, so no
     * element check happens at runtime.
     */
    public final List<IssueAttachment> getAttachment_list() {
        return (List<IssueAttachment>) this.attachment_list;
    }

    /**
     * Applies the same unchecked view as getAttachment_list, here to the log list.
     */
    public final List<HouseIssueLog> getLog_list() {
        return (List<HouseIssueLog>) this.log_list;
    }

    public final void setAttachment_list(List<? extends IssueAttachment> attachment_list) {
        this.attachment_list = attachment_list;
    }

    public final void setLog_list(List<? extends HouseIssueLog> log_list) {
        this.log_list = log_list;
    }
}
