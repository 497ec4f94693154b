/*
 * Carries checker state statistics with a date_type code and a timestamp.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsCheckerState;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsCheckerStateResponse extends BaseBizResponse {

    /**
     * Primitive int, so it reads 0 when never set; the meaning of each code is not defined in this
     * class.
     */
    private int date_type;

    private List<StatisticsCheckerState> items;

    /**
     * Boxed, so it stays null until set.
     */
    private Long timestamp;

    public int getDate_type() {
        return date_type;
    }

    public List<StatisticsCheckerState> getItems() {
        return items;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setDate_type(int date_type) {
        this.date_type = date_type;
    }

    public void setItems(List<StatisticsCheckerState> items) {
        this.items = items;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
