package cn.nordalix.building.domain.response.statistics;

import cn.nordalix.building.domain.statistics.BoardStatisticsOverview;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * Board team overview, the timeTeam field of the h5_stat query answer.
 */
public class BoardStatisticsTeamOverviewResponse extends BaseBizResponse {
    private List<BoardStatisticsOverview> timeTeam;

    public List<BoardStatisticsOverview> getTimeTeam() {
        return timeTeam;
    }
}
