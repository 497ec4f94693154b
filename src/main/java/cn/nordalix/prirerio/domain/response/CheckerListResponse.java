/*
 * Extends BaseBizResponse with a batch of OwnerTaskChecker entries plus two longs, end_time and
 * last_id, returned beside the batch. Both longs default to 0 and the list to null when unset.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CheckerListResponse extends BaseBizResponse {
    private long end_time;
    private long last_id;
    private List<OwnerTaskChecker> checker;

    public List<OwnerTaskChecker> getChecker() {
        return checker;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getLast_id() {
        return last_id;
    }

    public void setChecker(List<OwnerTaskChecker> checker) {
        this.checker = checker;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setLast_id(long last_id) {
        this.last_id = last_id;
    }
}
