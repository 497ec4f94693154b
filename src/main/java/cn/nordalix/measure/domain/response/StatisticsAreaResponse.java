/*
 * Extends BaseBizResponse with one list of StatisticsArea entries, which is null until setAreaList
 * stores the caller's list by reference.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.measure.domain.statistics.StatisticsArea;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsAreaResponse extends BaseBizResponse {

    private List<StatisticsArea> areaList;

    public List<StatisticsArea> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<StatisticsArea> areaList) {
        this.areaList = areaList;
    }
}
