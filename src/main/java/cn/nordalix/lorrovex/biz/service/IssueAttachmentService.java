/*
 * Declares issue attachment storage as an ARouter IProvider: saving a list, reading by one issue
 * id, and deleting by a list of issue ids.
 */
package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueAttachment;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueAttachmentService extends IProvider {
    void saveAttachments(List<NodeIssueAttachment> attachmentList);

    List<NodeIssueAttachment> getAttachmentsByIssueId(long issueId);

    void deleteAttachments(List<Long> issueIdList);
}
