/*
 * Extends BaseBizResponse with a list of polling tasks that Gson reads from the JSON key
 * task_list; the list stays null when that key is absent.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskResponse extends BaseBizResponse {

    @SerializedName("task_list")
    private List<PollingTask> taskList;


    public List<PollingTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<PollingTask> taskList) {
        this.taskList = taskList;
    }
}
