package cn.nordalix.building.domain.response.statistics;

import cn.nordalix.building.domain.statistics.BoardClassifyDistribute;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * Board issue status distribution, the statusTask field of the h5_stat query answer.
 */
public class BoardClassifyDistributeResponse extends BaseBizResponse {
    private List<BoardClassifyDistribute> statusTask;

    public List<BoardClassifyDistribute> getStatusTask() {
        return statusTask;
    }
}
