package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskGroup;
import cn.nordalix.network.response.BaseBizResponse;

import ff.c_2;

import java.util.List;

public class TaskGroupResponse extends BaseBizResponse {
    /**
     * The annotation string is snake_case while the field is camelCase; the list is null until
     * set.
     */
    @c_2("task_group_list")
    private List<PollingTaskGroup> taskGroupList;


    public List<PollingTaskGroup> getTaskGroupList() {
        return taskGroupList;
    }

    public void setTaskGroupList(List<PollingTaskGroup> taskGroupList) {
        this.taskGroupList = taskGroupList;
    }
}
