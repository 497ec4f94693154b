package cn.nordalix.prirerio.biz.service;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail;
import cn.nordalix.prirerio.domain.condition.IssueFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Single issues are read and status-updated by uuid, while details are keyed by numeric issue id.
 */
public interface IssueService extends IProvider {

    void saveIssue(OwnerIssue issue);

    OwnerIssue getIssueByUuid(String uuid);

    /**
     * Returns a List, not a number, unlike TaskService.countTasks.
     */
    List countIssues(IssueFilterCondition filterCondition);

    List queryIssues(IssueFilterCondition filterCondition);

    List getIssuesByTask(long taskId, String houseUuid);

    List queryIssuesByStatus(long taskId, String areaClassUuid, List statuses);

    void saveIssues(List issues);

    void updateIssues(List issues);

    void deleteIssues(List issues);

    OwnerIssueDetail getIssueDetail(long issueId);

    void saveIssueDetail(OwnerIssueDetail detailV20);

    boolean isIssueExists(long taskId, String uuid);

    /**
     * Paged form of queryIssues: the same filter plus offset and limit.
     */
    List queryIssuesByPage(IssueFilterCondition filterCondition, int offset, int limit);

    void updateIssueStatus(String issueUuid, int status);

    void removeIssues(List issues);
}
