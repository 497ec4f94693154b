/*
 * Carries a list of issue statistics with a total count.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsIssue;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsIssueListResponse extends BaseBizResponse {

    /**
     * Set independently of issue_list, so it need not equal the list's size; it defaults to 0.
     */
    private int total;

    private List<StatisticsIssue> issue_list;

    public int getTotal() {
        return total;
    }

    public List<StatisticsIssue> getIssue_list() {
        return issue_list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setIssue_list(List<StatisticsIssue> issue_list) {
        this.issue_list = issue_list;
    }
}
