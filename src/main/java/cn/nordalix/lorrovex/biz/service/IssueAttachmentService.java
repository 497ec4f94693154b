package cn.nordalix.lorrovex.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Attachments are read per issue id. The list element types are not declared here.
 */
public interface IssueAttachmentService extends IProvider {
    void saveAttachments(List attachments);

    List getAttachmentsByIssueId(long issueId);

    void deleteAttachments(List attachments);
}
