package cn.nordalix.lorrovex.biz.service;

import java.util.List;

import base.BaseService;

/**
 * Attachments are read per issue id. The list element types are not declared here.
 */
public interface IssueAttachmentService extends BaseService {
    void saveAttachments(List attachments);

    List getAttachmentsByIssueId(long issueId);

    void deleteAttachments(List attachments);
}
