/*
 * Carries one task house overview item with a date_type code and two timestamps, stat_timestamp
 * and timestamp.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;
import cn.nordalix.network.response.BaseBizResponse;

public class StatisticsTaskOverviewResponse extends BaseBizResponse{

    private int date_type;

    /**
     * Primitive long, so it defaults to 0 and can never be null.
     */
    private long stat_timestamp;

    private StatisticsTaskHouseOverview item;

    /**
     * Boxed Long, so unlike stat_timestamp it is null when unset; the two are set separately and
     * nothing here relates them.
     */
    private Long timestamp;

    public int getDate_type() {
        return date_type;
    }

    public StatisticsTaskHouseOverview getItem() {
        return item;
    }

    public long getStat_timestamp() {
        return stat_timestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setDate_type(int date_type) {
        this.date_type = date_type;
    }

    public void setItem(StatisticsTaskHouseOverview item) {
        this.item = item;
    }

    public void setStat_timestamp(long stat_timestamp) {
        this.stat_timestamp = stat_timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
