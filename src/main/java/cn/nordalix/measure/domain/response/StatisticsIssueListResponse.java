/*
 * Extends BaseBizResponse with one list of StatisticsIssue entries, which is null until
 * setIssueList stores the caller's list by reference.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.measure.domain.statistics.StatisticsIssue;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsIssueListResponse extends BaseBizResponse {

    private List<StatisticsIssue> issueList;

    public List<StatisticsIssue> getIssueList() {
        return issueList;
    }

    public void setIssueList(List<StatisticsIssue> issueList) {
        this.issueList = issueList;
    }
}
