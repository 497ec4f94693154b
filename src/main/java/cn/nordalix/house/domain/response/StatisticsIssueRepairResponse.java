/*
 * Carries a single issue repair statistics item, not a list, with a timestamp; both are null until
 * set.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsIssueRepair;
import cn.nordalix.network.response.BaseBizResponse;

public class StatisticsIssueRepairResponse extends BaseBizResponse{

    private StatisticsIssueRepair item;

    /**
     * Boxed Long, so null marks an unset value.
     */
    private Long timestamp;

    public StatisticsIssueRepair getItem() {
        return item;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setItem(StatisticsIssueRepair item) {
        this.item = item;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
