package cn.nordalix.polling.biz.service.issue;

import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue;
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssueLog;
import cn.nordalix.polling.entity.bo.issue.SaveDescResultBO;
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO;
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PollingIssueService extends IProvider {

    PollingIssue getIssue(String uuid);

    /**
     * doUseListHQL and params are passed as a pair, so keep params in the order the query string
     * expects them. The same trio is taken by batchUpdateIssues and removeTaskIssues.
     */
    void updateIssuesByTask(long taskId, String doUseListHQL, List<Object> params);

    void deleteIssue(String uuid);

    void updateIssueWithDesc(String issueUUID, SaveIssueBO saveIssueBO, SaveDescResultBO saveDescResultBO);

    void saveIssueLogs(List<PollingIssueLog> issueLogs);

    List<PollingIssue> findIssuesByUuid(String uuid);

    void deleteIssues(List<String> issuekeyList);

    void saveIssues(List<PollingIssue> tmpIssues);

    /**
     * This returns a String, whereas updateIssueWithDesc takes the issue UUID as input. Both take
     * the same two objects, a SaveIssueBO and a SaveDescResultBO.
     */
    String saveIssueWithDesc(SaveIssueBO saveIssueBO, SaveDescResultBO saveDescResultBO);

    long countIssues(PollingIssueFilterCondition condition);

    void batchUpdateIssues(long taskId, String doUseListHQL, List<Object> params);

    List<PollingIssue> getIssuesByIds(List<String> issuesKeys);

    List<PollingIssue> findIssues(PollingIssueFilterCondition condition);

    void removeTaskIssues(long taskId, String doUseListHQL, List<Object> params);

    void saveIssueLog(PollingIssueLog log);
}
