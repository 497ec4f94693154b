/*
 * Extends BaseBizResponse with a list of task groups. Gson fills it from the JSON key
 * task_group_list, although the Java field is named taskGroupList.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskGroup;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskGroupResponse extends BaseBizResponse {
    @SerializedName("task_group_list")
    private List<PollingTaskGroup> taskGroupList;


    public List<PollingTaskGroup> getTaskGroupList() {
        return taskGroupList;
    }

    public void setTaskGroupList(List<PollingTaskGroup> taskGroupList) {
        this.taskGroupList = taskGroupList;
    }
}
