/*
 * Returns a list of task detail records with end_time and last_id, on top of BaseBizResponse;
 * setters overwrite and getters return fields directly.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskDetailResponse extends BaseBizResponse {
    private long end_time;
    private long last_id;
    /**
     * The add-task response carries this same record type singly; here it is a list, null until
     * set.
     */
    private List<NodeTaskDetail> task_detail;

    public long getEnd_time() {
        return this.end_time;
    }

    public long getLast_id() {
        return this.last_id;
    }

    public List<NodeTaskDetail> getTask_detail() {
        return this.task_detail;
    }

    public void setEnd_time(long endTime) {
        this.end_time = endTime;
    }

    public void setLast_id(long lastId) {
        this.last_id = lastId;
    }

    public void setTask_detail(List<NodeTaskDetail> list) {
        this.task_detail = list;
    }
}
