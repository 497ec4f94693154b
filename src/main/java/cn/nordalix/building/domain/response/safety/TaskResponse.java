/*
 * Holds the SafetyTask list that a task query answers with; the reference is stored and returned
 * as it is given, and it stays null until set.
 */
package cn.nordalix.building.domain.response.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskResponse extends BaseBizResponse {

    // 任务列表
    private List<SafetyTask> task_list;

    public List<SafetyTask> getTask_list() {
        return task_list;
    }

    public void setTask_list(List<SafetyTask> task_list) {
        this.task_list = task_list;
    }
}
