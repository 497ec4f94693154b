/*
 * Carries per-task house building statistics with a timestamp; both fields hold whatever their
 * setters last received and start null.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsTaskHouseBuilding;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsHouseBuildingListResponse extends BaseBizResponse{

    private List<StatisticsTaskHouseBuilding> items;

    /**
     * Boxed Long, so null means no timestamp was set.
     */
    private Long timestamp;

    public List<StatisticsTaskHouseBuilding> getItems() {
        return items;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setItems(List<StatisticsTaskHouseBuilding> items) {
        this.items = items;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
