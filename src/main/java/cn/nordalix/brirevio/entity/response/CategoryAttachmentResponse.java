/*
 * Adds a list of category attachments to the base business response.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.CategoryAttachment;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CategoryAttachmentResponse extends BaseBizResponse {
    /**
     * The list is null until set, and the getter returns the stored list itself, so changes made
     * through it are visible here.
     */
    private List<CategoryAttachment> attachment_list;

    public List<CategoryAttachment> getAttachment_list() {
        return attachment_list;
    }

    public void setAttachment_list(List<CategoryAttachment> attachment_list) {
        this.attachment_list = attachment_list;
    }
}
