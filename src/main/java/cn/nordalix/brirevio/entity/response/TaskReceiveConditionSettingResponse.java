/*
 * Receives a list of receive conditions under the key item and converts each into a
 * ProjectSettingV2 row keyed RECEIVE_CONDITION, with the condition serialized by Gson as the row
 * value. Unlike ProjectSettingV2Response.receiveCondition2SettingAdapter, this adapter also copies
 * the task id onto the row itself.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.ProjectSettingV2;
import cn.nordalix.brirevio.entity.biz.HouseReceiveCondition;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskReceiveConditionSettingResponse extends BaseBizResponse {

    @SerializedName(value = "item")
    private List<HouseReceiveCondition> receiveCondition;

    public TaskReceiveConditionSettingResponse() { }

    public List<HouseReceiveCondition> getReceiveCondition() {
        return receiveCondition;
    }

    public void setReceiveCondition(List<HouseReceiveCondition> receiveCondition) {
        this.receiveCondition = receiveCondition;
    }

    /**
     * Call only after receiveCondition is set. An empty list returns an empty immutable list;
     * otherwise the method returns one row per condition, in list order.
     */
    public List<ProjectSettingV2> receiveCondition2SettingAdapter() {
        if (receiveCondition.isEmpty()) {
            return Collections.emptyList();
        }
        Gson gson = new Gson();
        List<ProjectSettingV2> projectSettingV2List = new ArrayList<>();
        for (HouseReceiveCondition condition : this.receiveCondition) {
            Long projectId = condition.getProject_id();
            Long taskId = condition.getTask_id();
            ProjectSettingV2 projectSettingV2 = new ProjectSettingV2();
            projectSettingV2.setId(ProjectSettingV2.buildId("RECEIVE_CONDITION", projectId, taskId));
            projectSettingV2.setKey("RECEIVE_CONDITION");
            // The ids come back boxed and may be null. For a null id the setter is skipped and
            // that row field keeps its initial value, while buildId above has still received the
            // null.
            if (projectId != null) {
                projectSettingV2.setProject_id(projectId);
            }
            if (taskId != null) {
                projectSettingV2.setTask_id(taskId);
            }
            // Each row takes its timestamp from getHttpResponse(), so that call must return
            // non-null while this loop runs.
            projectSettingV2.setUpdated(this.getHttpResponse().getTimestamp());
            projectSettingV2.setValue(gson.toJson(condition));

            projectSettingV2List.add(projectSettingV2);
        }
        return projectSettingV2List;
    }
}
