/*
 * Returns a list of checker records together with two long values, end_time and last_id, on top of
 * BaseBizResponse; every accessor reads or writes its field directly with no checks.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskChecker;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CheckerListResponse extends BaseBizResponse {
    private List<NodeTaskChecker> checker;
    /**
     * This is a primitive long, so it reads as 0 rather than null when never set.
     */
    private long end_time;
    private long last_id;

    public List<NodeTaskChecker> getChecker() {
        return this.checker;
    }

    public long getEnd_time() {
        return this.end_time;
    }

    public long getLast_id() {
        return this.last_id;
    }

    public void setChecker(List<NodeTaskChecker> list) {
        this.checker = list;
    }

    public void setEnd_time(long endTime) {
        this.end_time = endTime;
    }

    public void setLast_id(long lastId) {
        this.last_id = lastId;
    }
}
