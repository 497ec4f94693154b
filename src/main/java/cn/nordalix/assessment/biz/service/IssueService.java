/*
 * Declares the issue storage contract as an ARouter IProvider, so callers get an implementation by
 * class through ARouter navigation instead of constructing one. Its methods read and write the
 * AssessmentIssue and AssessmentIssueLog data objects, and issue queries are narrowed by an
 * IssueFilterCondition.
 */
package cn.nordalix.assessment.biz.service;

import cn.nordalix.assessment.entity.condition.IssueFilterCondition;
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue;
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssueLog;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueService extends IProvider {

    List<AssessmentIssue> queryIssues(IssueFilterCondition issueFilterCondition);

    void updateIssue(AssessmentIssue issue);

    List<AssessmentIssueLog> findIssueLogs(String taskUuid, String issueUuid);

    List<AssessmentIssueLog> findIssuesByTaskUuid(String issueUuid);

    AssessmentIssue getIssueByUuid(String issueUuid);

    void insertIssueLog(AssessmentIssueLog issueLog);

    void updateIssueLog(AssessmentIssueLog issueLog);

    void deleteIssueLog(AssessmentIssueLog issueLog);

    void deleteIssues(List<AssessmentIssue> issueList);

    void markIssuesUploaded(String issueUuid, List<AssessmentIssueLog> issueLogList);

    void clearIssues();
}
