/*
 * Body of RoutingApi.doGetTask, holding a flat list of RoutingTask entries.
 */
package cn.nordalix.routing.entity.response;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskResponse extends BaseBizResponse {

    /**
     * Gson reads this from the JSON key tasks; renaming the Java field leaves parsing unchanged,
     * while changing this string does not.
     */
    @SerializedName("tasks")
    private List<RoutingTask> taskList;

    public List<RoutingTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<RoutingTask> taskList) {
        this.taskList = taskList;
    }
}
