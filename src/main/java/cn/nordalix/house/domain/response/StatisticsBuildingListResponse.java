/*
 * Carries building statistics items with a timestamp, both null until their setters run.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsBuilding;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsBuildingListResponse extends BaseBizResponse {
    private List<StatisticsBuilding> items;

    /**
     * Boxed Long, so an unset timestamp is null, unlike the primitive stat_timestamp used in some
     * other responses here.
     */
    private Long timestamp;

    public List<StatisticsBuilding> getItems() {
        return items;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setItems(List<StatisticsBuilding> items) {
        this.items = items;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
