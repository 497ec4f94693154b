/*
 * ARouter provider contract for inspection issues. It covers saving single issues, lists and
 * details, and lookups by uuid, task, status, filter or page. It also counts per area through
 * IssueAreaInfo, updates status, and deletes either by numeric id or by uuid.
 */
package cn.nordalix.prirerio.biz.service;

import cn.nordalix.prirerio.domain.bo.IssueAreaInfo;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail;
import cn.nordalix.prirerio.domain.condition.IssueFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueService extends IProvider {

    void saveIssue(OwnerIssue issue);

    OwnerIssue getIssueByUuid(String uuid);

    /**
     * Despite its name, this returns a list of OwnerIssue rather than a number.
     */
    List<OwnerIssue> countIssues(IssueFilterCondition condition);

    /**
     * Results come back as IssueAreaInfo pairs of area class id and issue count.
     */
    List<IssueAreaInfo> queryIssues(IssueFilterCondition condition);

    List<OwnerIssue> getIssuesByTask(long projectId, String taskUuid);

    /**
     * Narrows a task's issues by a list of integer upload flags.
     */
    List<OwnerIssue> queryIssuesByStatus(long projectId, String taskUuid, List<Integer> uploadFlagList);

    void saveIssues(List<OwnerIssue> issueList);

    void updateIssues(List<OwnerIssueDetail> issueDetailList);

    void deleteIssues(List<Long> issueIdList);

    OwnerIssueDetail getIssueDetail(long issueId);

    void saveIssueDetail(OwnerIssueDetail detailV20);

    boolean isIssueExists(long taskId, String uuid);

    /**
     * currentPage and itemCount set the page window; the filter is the same type used by
     * queryIssues.
     */
    List<OwnerIssue> queryIssuesByPage(IssueFilterCondition condition, int currentPage, int itemCount);

    void updateIssueStatus(String issueUuid, int status);

    /**
     * Takes uuid strings, while deleteIssues takes numeric ids.
     */
    void removeIssues(List<String> issueUuidList);
}
