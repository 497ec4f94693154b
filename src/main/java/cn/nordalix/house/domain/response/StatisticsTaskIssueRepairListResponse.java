/*
 * Carries task issue repair records with a total count.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsTaskIssueRepair;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsTaskIssueRepairListResponse extends BaseBizResponse {

    /**
     * Stored separately from issue_list, so it can differ from the list size; it is 0 until set.
     */
    private int total;

    private List<StatisticsTaskIssueRepair> issue_list;

    public int getTotal() {
        return total;
    }

    public List<StatisticsTaskIssueRepair> getIssue_list() {
        return issue_list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setIssue_list(List<StatisticsTaskIssueRepair> issue_list) {
        this.issue_list = issue_list;
    }
}
