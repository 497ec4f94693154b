/*
 * Extends BaseBizResponse with the result of adding one task: a single OwnerTask, its single
 * OwnerTaskDetail and PrireRioName house, and a list of OwnerTaskChecker entries. These
 * single-valued fields set it apart from EditTaskResponse, where the matching fields are all
 * lists. Every field stays null until set.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.PrireRioName;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class AddTaskResponse extends BaseBizResponse {
    /**
     * The only field typed as a list, so several checkers can come back for the one task.
     */
    private List<OwnerTaskChecker> checker;
    private PrireRioName house;
    private OwnerTask task;
    private OwnerTaskDetail task_detail;

    public List<OwnerTaskChecker> getChecker() {
        return checker;
    }

    public PrireRioName getHouse() {
        return house;
    }

    public OwnerTask getTask() {
        return task;
    }

    public OwnerTaskDetail getTask_detail() {
        return task_detail;
    }

    public void setChecker(List<OwnerTaskChecker> checker) {
        this.checker = checker;
    }

    public void setHouse(PrireRioName house) {
        this.house = house;
    }

    public void setTask(OwnerTask task) {
        this.task = task;
    }

    public void setTask_detail(OwnerTaskDetail task_detail) {
        this.task_detail = task_detail;
    }
}
