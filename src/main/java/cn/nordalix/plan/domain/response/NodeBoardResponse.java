/*
 * Response object for a node board: a finish rate, two warning counts, a node list and a
 * statistics timestamp, on top of BaseBizResponse's fields.
 */
package cn.nordalix.plan.domain.response;

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class NodeBoardResponse extends BaseBizResponse {
    /**
     * Numeric fields default to 0 when never set, so a zero cannot be told apart from an absent
     * value.
     */
    private float finish_rate;
    private int level_one_warning_cnt;
    private int level_two_warning_cnt;
    /**
     * Stays null until setNodes is called, so callers should check it before iterating.
     */
    private List<PlanNode> nodes;
    private long stat_timestamp;

    public float getFinish_rate() {
        return finish_rate;
    }

    public int getLevel_one_warning_cnt() {
        return level_one_warning_cnt;
    }

    public int getLevel_two_warning_cnt() {
        return level_two_warning_cnt;
    }

    public List<PlanNode> getNodes() {
        return nodes;
    }

    public long getStat_timestamp() {
        return stat_timestamp;
    }

    public void setFinish_rate(float finish_rate) {
        this.finish_rate = finish_rate;
    }

    public void setLevel_one_warning_cnt(int level_one_warning_cnt) {
        this.level_one_warning_cnt = level_one_warning_cnt;
    }

    public void setLevel_two_warning_cnt(int level_two_warning_cnt) {
        this.level_two_warning_cnt = level_two_warning_cnt;
    }

    public void setNodes(List<PlanNode> nodes) {
        this.nodes = nodes;
    }

    public void setStat_timestamp(long stat_timestamp) {
        this.stat_timestamp = stat_timestamp;
    }
}
