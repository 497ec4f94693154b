/*
 * ARouter provider contract for issue attachments. Saving takes attachment objects, while deletion
 * takes a list of issue ids rather than attachment ids.
 */
package cn.nordalix.prirerio.biz.service;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueAttachmentService extends IProvider {
  void saveAttachments(List<OwnerIssueAttachment> attachmentList);

  List<OwnerIssueAttachment> getAttachmentsByIssueId(long issueId);

  void deleteAttachments(List<Long> issueIdList);
}
