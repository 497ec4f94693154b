package cn.nordalix.prirerio.biz.service;

import java.util.List;

import service.BaseService;

public interface IssueAttachmentService extends BaseService {
  void saveAttachments(List attachments);

  /**
   * Attachments are looked up by numeric issue id.
   */
  List getAttachmentsByIssueId(long issueId);

  void deleteAttachments(List attachments);
}
