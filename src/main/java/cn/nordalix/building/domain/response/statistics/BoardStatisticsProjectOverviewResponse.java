package cn.nordalix.building.domain.response.statistics;

import cn.nordalix.building.domain.statistics.BoardStatisticsOverview;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * Board project overview, the timeTask field of the h5_stat query answer.
 */
public class BoardStatisticsProjectOverviewResponse extends BaseBizResponse {
    private List<BoardStatisticsOverview> timeTask;

    public List<BoardStatisticsOverview> getTimeTask() {
        return timeTask;
    }
}
