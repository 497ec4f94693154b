/*
 * Declares issue storage and query operations as an ARouter IProvider. Issues are addressed by
 * numeric id, uuid string, node id with key, task uuid, or a filter condition. Queries return
 * area-grouped results, plain lists, or pages chosen by page and pageSize.
 */
package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.lorrovex.domain.bo.IssueAreaInfo;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail;
import cn.nordalix.lorrovex.domain.condition.IssueFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueService extends IProvider {
    List<IssueAreaInfo> queryIssues(IssueFilterCondition condition);

    boolean existsIssue(long nodeId, String nodeKey);

    void updateIssueStatus(String uuid, int status);

    void updateIssues(List<String> issueUuidList);

    List<NodeIssue> queryIssueList(IssueFilterCondition condition);

    void saveIssue(NodeIssue nodeIssue);

    NodeIssueDetail getIssueDetail(long uid);

    List<NodeIssue> queryIssuesByTaskAndKey(long projectId, String taskUuid);

    List<NodeIssue> queryIssuesByPage(IssueFilterCondition condition, int page, int pageSize);

    /**
     * deleteIssues takes ids, while removeIssues takes the issue objects themselves.
     */
    void deleteIssues(List<Long> issueIdList);

    void removeIssues(List<NodeIssue> issueList);

    NodeIssue getIssueByUuid(String uuid);

    void saveIssueDetail(NodeIssueDetail issueDetail);

    /**
     * Narrows results by task uuid within a project, plus a list of upload flag values.
     */
    List<NodeIssue> queryIssuesByTaskKeysAndUuids(long projectId, String taskUuid, List<Integer> uploadFlagList);

    void insertIssues(List<NodeIssueDetail> issueDetailList);
}
