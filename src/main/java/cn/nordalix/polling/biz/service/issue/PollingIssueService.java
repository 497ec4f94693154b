/*
 * Declares local storage operations on polling issues and their logs, obtained as an ARouter
 * IProvider. Issues are looked up and deleted by uuid. findIssues and countIssues both filter
 * through PollingIssueFilterCondition. getIssuesByIds turns PollingIssue records into
 * UploadIssueLogBO objects, and saveIssueWithDesc and updateIssueWithDesc take the same
 * SaveIssueBO and SaveDescResultBO pair.
 */
package cn.nordalix.polling.biz.service.issue;

import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue;
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssueLog;
import cn.nordalix.polling.entity.bo.issue.SaveDescResultBO;
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO;
import cn.nordalix.polling.entity.bo.upload.UploadIssueLogBO;
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PollingIssueService extends IProvider {

    PollingIssue getIssue(String uuid);

    /**
     * taskId and categoryKey tag the records; batchUpdateIssues and removeTaskIssues take the same
     * pair.
     */
    void updateIssuesByTask(long taskId, String categoryKey, List<UploadIssueLogBO> uploadIssueLogBOs);

    void deleteIssue(String uuid);

    void updateIssueWithDesc(String issueUUID, SaveIssueBO saveIssueBO, SaveDescResultBO saveDescResultBO);

    /**
     * Takes PollingIssue records rather than logs; a single PollingIssueLog goes through
     * saveIssueLog.
     */
    void saveIssueLogs(List<PollingIssue> inputList);

    List<PollingIssueLog> findIssuesByUuid(String uuid);

    /**
     * Removes by PollingIssueLog entries, the type findIssuesByUuid returns.
     */
    void deleteIssues(List<PollingIssueLog> inputList);

    void saveIssues(List<UploadIssueLogBO> uploadList);

    /**
     * Unlike updateIssueWithDesc it takes no uuid, and it returns a String.
     */
    String saveIssueWithDesc(SaveIssueBO saveIssueBO, SaveDescResultBO saveDescResultBO);

    long countIssues(PollingIssueFilterCondition condition);

    void batchUpdateIssues(long taskId, String categoryKey, List<PollingIssueLog> issueLogList);

    List<UploadIssueLogBO> getIssuesByIds(List<PollingIssue> issueList);

    List<PollingIssue> findIssues(PollingIssueFilterCondition condition);

    void removeTaskIssues(long taskId, String categoryKey, List<PollingIssueLog> issueLogList);

    void saveIssueLog(PollingIssueLog log);
}
