/*
 * Receives search callbacks: a start signal, the result, and a finish signal.
 */
package cn.nordalix.house.biz.presenter.issue;

import cn.nordalix.house.domain.biz.issue.SearchIssueResult;

public interface IssueSearchView {

    void showSearchResult(SearchIssueResult searchIssueResult);

    void onSearchStart();

    void onSearchFinish();

}
