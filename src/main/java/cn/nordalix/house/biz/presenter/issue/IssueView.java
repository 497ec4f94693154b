package cn.nordalix.house.biz.presenter.issue;

import java.util.List;

/**
 * 问题搜索相关的操作
 */
public interface IssueView {
    // 本地搜索缓存少于问题时重建缓存
    void loadIssues(long projectId);

    // 取消正在进行的搜索
    void hideProgress();

    /**
     * Searches the issues of the tasks for the given texts; target selects the field searched.
     */
    void showIssueList(long projectId, List<Long> taskIds, List<String> texts, int target);
}
