/*
 * Returns category attachments as CategoryAttachmentResponse does, but under the field name items
 * rather than attachment_list, and the list is null until set.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.CategoryAttachment;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CheckItemAttachmentResponse extends BaseBizResponse {
    private List<CategoryAttachment> items;

    public List<CategoryAttachment> getItems() {
        return items;
    }

    public void setItems(List<CategoryAttachment> items) {
        this.items = items;
    }
}
