/*
 * Declares an ARouter IProvider service that counts a project's issues, runs a SearchIssueConfig
 * to get a SearchIssueResult, and saves or deletes BuildingIssue entries singly or in lists, with
 * deletions going by uuid.
 */
package cn.nordalix.building.biz.service.issue;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.building.domain.biz.issue.SearchIssueConfig;
import cn.nordalix.building.domain.biz.issue.SearchIssueResult;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BuildingIssueSearchService extends IProvider {
    long countIssues(long projectId);
    SearchIssueResult searchIssues(SearchIssueConfig buildingIssues);
    void saveIssues(List<BuildingIssue> issues);
    void deleteIssueByUuid(String uuid);
    void saveIssue(BuildingIssue issues);
    void deleteIssues(List<String> uuids);
}
