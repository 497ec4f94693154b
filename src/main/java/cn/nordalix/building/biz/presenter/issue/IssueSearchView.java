/*
 * Declares showing a SearchIssueResult, hiding the search and showing its loading state.
 */
package cn.nordalix.building.biz.presenter.issue;

import cn.nordalix.building.domain.biz.issue.SearchIssueResult;

public interface IssueSearchView {

    void showSearchResult(SearchIssueResult result);

    void hideSearch();

    void showSearchLoading();
}
