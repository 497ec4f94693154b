/*
 * Provider interface for looking up, saving and queueing downloads of category attachments by item
 * key and item type.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.CategoryAttachment;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CategoryAttachmentService extends IProvider {
    List<CategoryAttachment> queryAttachmentsByItem(String itemKey, Integer itemType);
    void downloadAttachments(List<CategoryAttachment> attachmentList);
    void saveCategoryAttachments(List<CategoryAttachment> attachments);
    List<CategoryAttachment> queryAttachmentsByKey(String key);
}
