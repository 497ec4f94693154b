/*
 * Carries task issue statistics as StatisticsTaskIssueByCategory items, with a data_type code and
 * a timestamp.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsTaskIssueByCategory;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsTaskIssueByCheckItemResponse extends BaseBizResponse {

    /**
     * Named data_type here, not date_type as in other responses; a primitive int that defaults to
     * 0.
     */
    private int data_type;

    private List<StatisticsTaskIssueByCategory> items;

    /**
     * Boxed, so null when unset.
     */
    private Long timestamp;

    public int getData_type() {
        return data_type;
    }

    public List<StatisticsTaskIssueByCategory> getItems() {
        return items;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public void setItems(List<StatisticsTaskIssueByCategory> items) {
        this.items = items;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
