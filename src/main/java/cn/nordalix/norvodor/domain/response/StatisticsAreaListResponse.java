/*
 * Response wrapping a list of StatisticsArea values. The list is null until setAreas runs and is
 * kept as the same reference the caller passed.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.norvodor.domain.statistics.StatisticsArea;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsAreaListResponse extends BaseBizResponse {

    private List<StatisticsArea> areas;

    public List<StatisticsArea> getAreas() {
        return areas;
    }

    public void setAreas(List<StatisticsArea> areas) {
        this.areas = areas;
    }
}
