package cn.nordalix.prirerio.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueAttachmentService extends IProvider {
  void saveAttachments(List attachments);

  /**
   * Attachments are looked up by numeric issue id.
   */
  List getAttachmentsByIssueId(long issueId);

  void deleteAttachments(List attachments);
}
