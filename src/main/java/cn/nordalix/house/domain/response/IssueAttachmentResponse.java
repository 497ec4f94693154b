/*
 * Carries a list of issue attachments alongside last_id, each held by the reference last passed to
 * its setter.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.entity.biz.IssueAttachment;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueAttachmentResponse extends BaseBizResponse {

    private List<IssueAttachment> attachment_list;

    /**
     * Boxed rather than primitive, so callers must handle null when no value was set.
     */
    private Long last_id;


    public List<IssueAttachment> getAttachment_list() {
        return attachment_list;
    }

    public Long getLast_id() {
        return last_id;
    }

    public void setAttachment_list(List<IssueAttachment> attachment_list) {
        this.attachment_list = attachment_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }
}
