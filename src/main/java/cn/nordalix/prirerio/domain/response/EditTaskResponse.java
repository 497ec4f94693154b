/*
 * Extends BaseBizResponse with the result of editing tasks, where checker, house, task and
 * task_detail are all lists, unlike AddTaskResponse, which returns one task, one detail and one
 * house. The class does not link entries across these lists by position or id, so it does no
 * pairing of a detail or house with its task.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.PrireRioName;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class EditTaskResponse extends BaseBizResponse {
    private List<OwnerTaskChecker> checker;
    private List<PrireRioName> house;
    private List<OwnerTask> task;
    private List<OwnerTaskDetail> task_detail;

    public List<OwnerTaskChecker> getChecker() {
        return checker;
    }

    public List<PrireRioName> getHouse() {
        return house;
    }

    public List<OwnerTask> getTask() {
        return task;
    }

    public List<OwnerTaskDetail> getTask_detail() {
        return task_detail;
    }

    public void setChecker(List<OwnerTaskChecker> checker) {
        this.checker = checker;
    }

    public void setHouse(List<PrireRioName> house) {
        this.house = house;
    }

    public void setTask(List<OwnerTask> task) {
        this.task = task;
    }

    public void setTask_detail(List<OwnerTaskDetail> task_detail) {
        this.task_detail = task_detail;
    }
}
