package cn.nordalix.building.domain.response.statistics;

import cn.nordalix.building.domain.statistics.BoardTeamClassify;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * Board team check-item classes, the ciTeam field of the h5_stat query answer.
 */
public class BoardTeamClassifyResponse extends BaseBizResponse {
    private List<BoardTeamClassify> ciTeam;

    public List<BoardTeamClassify> getCiTeam() {
        return ciTeam;
    }
}
