/*
 * Carries the reply to pullTaskDetailList in PrireRioApi: an OwnerTaskDetail list with the
 * end_time and last_id longs sent alongside it.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskDetailResponse extends BaseBizResponse {

    /**
     * Primitive longs, so both read 0 when the reply leaves them out, whereas the task_detail list
     * reads null.
     */
    private long end_time;
    private long last_id;
    private List<OwnerTaskDetail> task_detail;

    public long getEnd_time() {
        return end_time;
    }

    public long getLast_id() {
        return last_id;
    }

    public List<OwnerTaskDetail> getTask_detail() {
        return task_detail;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setLast_id(long last_id) {
        this.last_id = last_id;
    }

    public void setTask_detail(List<OwnerTaskDetail> task_detail) {
        this.task_detail = task_detail;
    }

}
