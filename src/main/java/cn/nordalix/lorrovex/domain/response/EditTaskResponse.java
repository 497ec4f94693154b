/*
 * Carries the same four kinds of record as the add-task response, but every field here is a list,
 * so one response can hold several tasks, houses, details and checkers. Nothing links entries
 * across the lists by position or count. Each setter just stores the list reference it receives.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeHouseName;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskChecker;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class EditTaskResponse extends BaseBizResponse {
    private List<NodeTaskChecker> checker;
    /**
     * A list of house records, where the add-task response holds a single house object.
     */
    private List<NodeHouseName> house;
    private List<NodeTask> task;
    private List<NodeTaskDetail> task_detail;

    public List<NodeTaskChecker> getChecker() {
        return this.checker;
    }

    public List<NodeHouseName> getHouse() {
        return this.house;
    }

    public List<NodeTask> getTask() {
        return this.task;
    }

    public List<NodeTaskDetail> getTask_detail() {
        return this.task_detail;
    }

    public void setChecker(List<NodeTaskChecker> list) {
        this.checker = list;
    }

    public void setHouse(List<NodeHouseName> list) {
        this.house = list;
    }

    public void setTask(List<NodeTask> list) {
        this.task = list;
    }

    public void setTask_detail(List<NodeTaskDetail> list) {
        this.task_detail = list;
    }
}
