/*
 * Holds a list of issue logs and a list of issue attachments, stored as wildcard lists so lists of
 * subtypes can be set directly. The getters cast them back to plain element types without a
 * runtime check.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog;
import cn.nordalix.brirevio.entity.biz.IssueAttachment;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public final class IssuePatchResponse extends BaseBizResponse {
    private List<? extends BuildingIssueLog> log_list;

    private List<? extends IssueAttachment> attachment_list;

    /**
     * Unchecked cast: the returned list is the stored one and may really hold a subtype of
     * IssueAttachment, so callers should read from it rather than add to it.
     */
    public final List<IssueAttachment> getAttachment_list() {
        return (List<IssueAttachment>) this.attachment_list;
    }

    public final List<BuildingIssueLog> getLog_list() {
        return (List<BuildingIssueLog>) this.log_list;
    }

    public final void setAttachment_list(List<? extends IssueAttachment> list) {
        this.attachment_list = list;
    }

    public final void setLog_list(List<? extends BuildingIssueLog> list) {
        this.log_list = list;
    }
}
