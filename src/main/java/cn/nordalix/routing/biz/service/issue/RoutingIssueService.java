package cn.nordalix.routing.biz.service.issue;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue;
import cn.nordalix.routing.entity.condition.IssueFilterCondition;
import cn.nordalix.routing.entity.issue.SaveDescResultBO;
import cn.nordalix.routing.entity.issue.SaveIssueBO;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Lists throughout are raw types, so element types are not checked at compile time. Callers must
 * pass the element type each method expects.
 */
public interface RoutingIssueService extends IProvider {

    long countIssues(IssueFilterCondition conditionBO);

    RoutingIssue getIssueByUuid(String uuid);

    List findIssuesByTaskId(long taskId);

    List queryIssues(IssueFilterCondition conditionBO);

    List findIssuesByIds(List ids);

    void deleteIssues(List issueList);

    List findIssueLogs(String issue_uuid);

    void saveIssues(List issueList);

    /**
     * Takes a numeric id plus a raw list of issue uuids.
     */
    void updateTaskIssues(long id, List uuids);

    void clearIssues();

    void saveIssueDesc(String issueUuid, SaveIssueBO saveIssueBO, SaveDescResultBO descResultBO);

    void saveIssueUuids(String issueUuid, List photoUuidList);
}
