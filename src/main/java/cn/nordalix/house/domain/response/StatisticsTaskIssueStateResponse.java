/*
 * Carries a single task issue state item with a timestamp; the two are independent and both start
 * null.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsTaskIssueState;
import cn.nordalix.network.response.BaseBizResponse;

public class StatisticsTaskIssueStateResponse extends BaseBizResponse{
    private StatisticsTaskIssueState item;

    /**
     * Boxed Long, so null rather than 0 when unset.
     */
    private Long timestamp;

    public StatisticsTaskIssueState getItem() {
        return item;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setItem(StatisticsTaskIssueState item) {
        this.item = item;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
