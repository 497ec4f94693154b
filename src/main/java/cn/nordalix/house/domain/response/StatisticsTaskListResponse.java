/*
 * Carries a list of task statistics with a timestamp; each setter stores the given reference as
 * is, with no copy.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.house.domain.statistics.StatisticsTask;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class StatisticsTaskListResponse extends BaseBizResponse{

    private List<StatisticsTask> task_list;
    /**
     * Boxed, so it is null until setTimestamp runs.
     */
    private Long timestamp;

    public List<StatisticsTask> getTask_list() {
        return task_list;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTask_list(List<StatisticsTask> task_list) {
        this.task_list = task_list;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
