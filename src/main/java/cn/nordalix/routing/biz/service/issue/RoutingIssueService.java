/*
 * ARouter provider contract for locally stored routing issues: counting and querying them through
 * an IssueFilterCondition, lookup by uuid or task id, bulk save, delete and clear, and the logs,
 * description and uuid lists kept per issue uuid.
 */
package cn.nordalix.routing.biz.service.issue;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue;
import cn.nordalix.routing.entity.condition.IssueFilterCondition;
import cn.nordalix.routing.entity.issue.SaveDescResultBO;
import cn.nordalix.routing.entity.issue.SaveIssueBO;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssueLog;
import cn.nordalix.routing.entity.upload.UploadIssueLogBO;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RoutingIssueService extends IProvider {

    long countIssues(IssueFilterCondition conditionBO);

    RoutingIssue getIssueByUuid(String uuid);

    List<RoutingIssue> findIssuesByTaskId(long taskId);

    List<RoutingIssue> queryIssues(IssueFilterCondition conditionBO);

    /**
     * Maps RoutingIssue entries to UploadIssueLogBO records, the type that deleteIssues and
     * updateTaskIssues also take.
     */
    List<UploadIssueLogBO> findIssuesByIds(List<RoutingIssue> issueList);

    void deleteIssues(List<UploadIssueLogBO> uploadList);

    /**
     * Keyed by the issue uuid string, unlike findIssuesByTaskId, which takes the numeric task id.
     */
    List<RoutingIssueLog> findIssueLogs(String issue_uuid);

    void saveIssues(List<RoutingIssue> issueList);

    /**
     * Takes the task id plus the uploaded issue logs.
     */
    void updateTaskIssues(long taskId, List<UploadIssueLogBO> uploadIssueLogBOs);

    void clearIssues();

    void saveIssueDesc(String issueUuid, SaveIssueBO saveIssueBO, SaveDescResultBO descResultBO);

    void saveIssueUuids(String issueUuid, List<RoutingIssueLog> inputList);
}
