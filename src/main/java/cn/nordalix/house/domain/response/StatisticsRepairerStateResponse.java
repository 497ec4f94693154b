/*
 * Carries repairer state statistics with a date_type code and, unlike the checker response, no
 * timestamp field.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsRepairerState;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsRepairerStateResponse extends BaseBizResponse {

    /**
     * Primitive int, so 0 when never set; its codes are not defined in this class.
     */
    private int date_type;

    private List<StatisticsRepairerState> items;

    public int getDate_type() {
        return date_type;
    }

    public List<StatisticsRepairerState> getItems() {
        return items;
    }

    public void setDate_type(int date_type) {
        this.date_type = date_type;
    }

    public void setItems(List<StatisticsRepairerState> items) {
        this.items = items;
    }
}
