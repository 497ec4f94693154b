/*
 * Holds one task, its detail record and its house record as single objects, plus a list of checker
 * records, on top of BaseBizResponse. Setters store the references they are given and getters
 * return them directly. A caller that changes a returned object or list therefore changes this
 * response too.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeHouseName;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskChecker;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class AddTaskResponse extends BaseBizResponse {
    /**
     * Only this field is a list; the other three hold one record each, unlike the all-list fields
     * of the edit-task response.
     */
    private List<NodeTaskChecker> checker;
    private NodeHouseName house;
    private NodeTask task;
    private NodeTaskDetail task_detail;

    public List<NodeTaskChecker> getChecker() {
        return this.checker;
    }

    public NodeHouseName getHouse() {
        return this.house;
    }

    public NodeTask getTask() {
        return this.task;
    }

    public NodeTaskDetail getTask_detail() {
        return this.task_detail;
    }

    public void setChecker(List<NodeTaskChecker> list) {
        this.checker = list;
    }

    public void setHouse(NodeHouseName nodeHouseName) {
        this.house = nodeHouseName;
    }

    public void setTask(NodeTask nodeTask) {
        this.task = nodeTask;
    }

    public void setTask_detail(NodeTaskDetail nodeTaskDetail) {
        this.task_detail = nodeTaskDetail;
    }
}
