/*
 * View contract that shows or hides progress and refreshes the issue list.
 */
package cn.nordalix.routing.biz.presenter.issue;

public interface IssueProgressView {

    void showProgress();

    void hideProgress();

    void refreshIssueList();
}
