/*
 * Declares listing a project's issues, an empty state, and searching by task ids, texts and an int
 * target.
 */
package cn.nordalix.building.biz.presenter.issue;

import java.util.List;

public interface IssueListView {
    void showIssues(long projectId);
    void showIssueEmpty();
    void searchIssues(long projectId, List<Long> taskIds, List<String> texts, int target);
}
