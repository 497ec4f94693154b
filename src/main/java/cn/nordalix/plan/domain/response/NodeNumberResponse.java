/*
 * Response object holding three long counts, one for all levels and two warning counts, on top of
 * BaseBizResponse's fields.
 */
package cn.nordalix.plan.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

public class NodeNumberResponse extends BaseBizResponse {

    /**
     * These counts are long, whereas NodeBoardResponse stores its warning counts as int.
     */
    private long level_all_cnt;
    private long level_one_warning_cnt;
    private long level_two_warning_cnt;

    public long getLevel_all_cnt() {
        return level_all_cnt;
    }

    public long getLevel_one_warning_cnt() {
        return level_one_warning_cnt;
    }

    public long getLevel_two_warning_cnt() {
        return level_two_warning_cnt;
    }

    public void setLevel_all_cnt(long level_all_cnt) {
        this.level_all_cnt = level_all_cnt;
    }

    public void setLevel_one_warning_cnt(long level_one_warning_cnt) {
        this.level_one_warning_cnt = level_one_warning_cnt;
    }

    public void setLevel_two_warning_cnt(long level_two_warning_cnt) {
        this.level_two_warning_cnt = level_two_warning_cnt;
    }
}
