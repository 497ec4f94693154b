/*
 * Carries one project issue state item with stat_timestamp.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;
import cn.nordalix.network.response.BaseBizResponse;

public class StatisticsProjectIssueStateResponse extends BaseBizResponse {

    private StatisticsProjectIssueState item;

    /**
     * Primitive long, so it reads 0 when unset and can never be null, unlike the boxed timestamp
     * fields in other responses.
     */
    private long stat_timestamp;

    public StatisticsProjectIssueState getItem() {
        return item;
    }

    public long getStat_timestamp() {
        return stat_timestamp;
    }

    public void setItem(StatisticsProjectIssueState item) {
        this.item = item;
    }

    public void setStat_timestamp(long stat_timestamp) {
        this.stat_timestamp = stat_timestamp;
    }
}
