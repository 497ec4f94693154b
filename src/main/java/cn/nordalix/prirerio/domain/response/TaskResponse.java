/*
 * Carries the reply to pullTaskList in PrireRioApi: an OwnerTask list plus the end_time and
 * last_id longs, the same shape as the task detail reply.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskResponse extends BaseBizResponse {

    private long end_time;
    private long last_id;
    private List<OwnerTask> task;

    public long getEnd_time() {
        return end_time;
    }

    public long getLast_id() {
        return last_id;
    }

    public List<OwnerTask> getTask() {
        return task;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setLast_id(long last_id) {
        this.last_id = last_id;
    }

    /**
     * Stores the caller's list reference as is; getTask returns null until this runs.
     */
    public void setTask(List<OwnerTask> task) {
        this.task = task;
    }

}
