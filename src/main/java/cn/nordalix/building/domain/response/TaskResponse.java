/*
 * Holds a list of tasks and a show_partner flag, on top of BaseBizResponse.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskResponse extends BaseBizResponse {

    // 任务列表
    private List<BuildingTask> task_list;

    //是否显示合作方
    private boolean show_partner;

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<BuildingTask> getTask_list() {
        return task_list;
    }

    /**
     * show_partner is a primitive boolean, so it reads false when never set.
     */
    public boolean isShow_partner() {
        return show_partner;
    }

    public void setShow_partner(boolean show_partner) {
        this.show_partner = show_partner;
    }

    public void setTask_list(List<BuildingTask> task_list) {
        this.task_list = task_list;
    }
}
