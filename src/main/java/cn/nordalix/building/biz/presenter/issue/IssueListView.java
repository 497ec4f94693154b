package cn.nordalix.building.biz.presenter.issue;

import app.callback.Callback2;

import java.util.List;

public interface IssueListView extends Callback2 {
    void showIssues(long projectId);
    void showIssueEmpty();
    /**
     * uiIssues and tagGroups are raw Lists; queryIssueType is a plain int.
     */
    void searchIssues(long taskId, List uiIssues, List tagGroups, int queryIssueType);
}
