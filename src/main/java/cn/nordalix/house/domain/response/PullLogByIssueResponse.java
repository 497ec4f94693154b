/*
 * Pairs one issue's statistics record with a list of description logs, each stored by reference
 * through its setter.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsDescLog;
import cn.nordalix.house.domain.statistics.StatisticsIssueLog;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class PullLogByIssueResponse extends BaseBizResponse {
    private StatisticsIssueLog issue;
    /**
     * Held apart from issue, so a caller may set one without the other; any unset field is null.
     */
    private List<StatisticsDescLog> issue_log_list;

    public StatisticsIssueLog getIssue() {
        return issue;
    }

    public List<StatisticsDescLog> getIssue_log_list() {
        return issue_log_list;
    }

    public void setIssue(StatisticsIssueLog issue) {
        this.issue = issue;
    }

    public void setIssue_log_list(List<StatisticsDescLog> issue_log_list) {
        this.issue_log_list = issue_log_list;
    }
}
