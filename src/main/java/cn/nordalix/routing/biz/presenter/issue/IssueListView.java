/*
 * Display contract for the issue list screen: loading and empty states, the pull-to-refresh
 * indicator, showing RoutingIssueLog entries and opening one RoutingIssue in detail.
 */
package cn.nordalix.routing.biz.presenter.issue;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssueLog;

import java.util.List;

public interface IssueListView {

    void hideLoading();

    void hideEmptyView();

    void setRefreshing(boolean refreshing);

    void showIssueList(List<RoutingIssueLog> issueList);

    void showLoading();

    void refreshIssues();

    void showIssueDetail(RoutingIssue issue);
}
