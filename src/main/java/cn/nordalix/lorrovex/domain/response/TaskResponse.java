/*
 * Carries a list of task records with end_time and last_id on top of BaseBizResponse, in the same
 * shape as the task detail response.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskResponse extends BaseBizResponse {
    private long end_time;
    private long last_id;
    /**
     * The getter returns the stored list, so edits a caller makes to it show up in this response.
     */
    private List<NodeTask> task;

    public long getEnd_time() {
        return this.end_time;
    }

    public long getLast_id() {
        return this.last_id;
    }

    public List<NodeTask> getTask() {
        return this.task;
    }

    public void setEnd_time(long endTime) {
        this.end_time = endTime;
    }

    public void setLast_id(long lastId) {
        this.last_id = lastId;
    }

    public void setTask(List<NodeTask> list) {
        this.task = list;
    }
}
