/*
 * Extends BaseBizResponse with one list of StatisticsInfo entries, which is null until
 * setStatInfos stores the caller's list by reference.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.measure.domain.statistics.StatisticsInfo;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsInfoResponse extends BaseBizResponse {

    private List<StatisticsInfo> statInfos;

    public List<StatisticsInfo> getStatInfos() {
        return statInfos;
    }

    public void setStatInfos(List<StatisticsInfo> statInfos) {
        this.statInfos = statInfos;
    }
}
