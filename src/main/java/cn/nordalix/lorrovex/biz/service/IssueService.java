package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail;
import cn.nordalix.lorrovex.domain.condition.IssueFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Issues are found by three different keys: uid (getIssueDetail), uuid (getIssueByUuid) and node
 * id with key. These keys are not interchangeable.
 */
public interface IssueService extends IProvider {
    List queryIssues(IssueFilterCondition condition);

    boolean existsIssue(long nodeId, String nodeKey);

    void updateIssueStatus(String uuid, int status);

    void updateIssues(List nodeIssueList);

    List queryIssueList(IssueFilterCondition condition);

    void saveIssue(NodeIssue nodeIssue);

    NodeIssueDetail getIssueDetail(long uid);

    List queryIssuesByTaskAndKey(long taskId, String itemKey);

    /**
     * Whether page counts from 0 or 1 is not defined here. Callers must match the implementation.
     */
    List queryIssuesByPage(IssueFilterCondition condition,int page ,int pageSize);

    /**
     * deleteIssues and removeIssues are separate operations. This interface does not say how they
     * differ.
     */
    void deleteIssues(List issueList);

    void removeIssues(List issueList);

    NodeIssue getIssueByUuid(String uuid);

    void saveIssueDetail(NodeIssueDetail issueDetail);

    List queryIssuesByTaskKeysAndUuids(long taskId,String itemKey,List uuidList);

    void insertIssues(List nodeIssueList);
}
