package cn.nordalix.house.biz.service.issue;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.house.domain.biz.issue.SearchIssueConfig;
import cn.nordalix.house.domain.biz.issue.SearchIssueResult;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * countIssues returns a long, not an int.
 */
public interface IssueSearchService extends IProvider {

    /**
     * 计算问题数量
     *
     * @param projectId 项目 ID
     * @return
     */
    long countIssues(long projectId);

    /**
     * 删除问题列表
     *
     * @param issueUuidList 问题 UUID 列表
     */
    void removeIssues(List<String> issueUuidList);

    // 问题搜索
    SearchIssueResult searchIssues(SearchIssueConfig searchIssueConfig);

    /**
     * 保存问题
     *
     * @param issue 问题信息
     */
    void saveIssue(HouseIssue issue);

    /**
     * 根据问题的 UUID删除问题
     *
     * @param issueUUID 问题的 UUID
     */
    void removeIssue(String issueUUID);

    // 更新问题
    void updateIssues(List<HouseIssue> issueList);
}
