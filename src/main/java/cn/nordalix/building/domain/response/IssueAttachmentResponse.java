/*
 * Holds a list of issue attachments and a last_id value, on top of whatever BaseBizResponse
 * carries.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.brirevio.entity.biz.IssueAttachment;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueAttachmentResponse extends BaseBizResponse {

    private List<IssueAttachment> attachment_list;

    /**
     * Boxed Long, so it can be null, unlike a primitive field.
     */
    private Long last_id;

    /**
     * Returns the stored list itself, which is null until set.
     */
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
