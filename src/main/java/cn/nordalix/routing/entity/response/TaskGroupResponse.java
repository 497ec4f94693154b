/*
 * Body of RoutingApi.doGetTaskGroup, holding the RoutingTaskGroup list that
 * RoutingTaskService.saveTasks takes.
 */
package cn.nordalix.routing.entity.response;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskGroup;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskGroupResponse extends BaseBizResponse {

    /**
     * Gson reads this from the JSON key task_groups; renaming the Java field leaves parsing
     * unchanged, while changing this string does not.
     */
    @SerializedName("task_groups")
    private List<RoutingTaskGroup> taskGroupList;

    public List<RoutingTaskGroup> getTaskGroupList() {
        return taskGroupList;
    }

    public void setTaskGroupList(List<RoutingTaskGroup> taskGroupList) {
        this.taskGroupList = taskGroupList;
    }
}
