/*
 * Receives receive conditions and report templates, then turns each item into a ProjectSettingV2
 * row whose value is that item serialized back to JSON by Gson. Both adapter methods follow one
 * pattern: build an id from a fixed key string plus the item's ids, stamp the row with the
 * timestamp from getHttpResponse(), and collect the rows in input order. The relevant list must be
 * set, and getHttpResponse() must return non-null, before an adapter is called.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.ProjectSettingV2;
import cn.nordalix.brirevio.entity.biz.HouseReceiveCondition;
import cn.nordalix.brirevio.entity.biz.HouseReportTemplate;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectSettingV2Response extends BaseBizResponse {

    /**
     * The key in the payload is accept_conditions, not the Java field name; likewise templateInfos
     * is read from template_infos.
     */
    @SerializedName(value = "accept_conditions")
    private List<HouseReceiveCondition> receiveCondition;
    @SerializedName(value = "template_infos")
    private List<HouseReportTemplate> templateInfos;

    public ProjectSettingV2Response() { }

    public List<HouseReceiveCondition> getReceiveCondition() {
        return receiveCondition;
    }

    public List<HouseReportTemplate> getTemplateInfos() {
        return templateInfos;
    }

    public void setReceiveCondition(List<HouseReceiveCondition> receiveCondition) {
        this.receiveCondition = receiveCondition;
    }

    public void setTemplateInfos(List<HouseReportTemplate> templateInfos) {
        this.templateInfos = templateInfos;
    }

    /**
     * Returns an empty immutable list when there are no conditions; otherwise it returns one row
     * per condition, in list order, each keyed RECEIVE_CONDITION.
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
            // The id combines the fixed key with the condition's project and task ids; in this
            // method the task id reaches the row only through this id.
            projectSettingV2.setId(ProjectSettingV2.buildId("RECEIVE_CONDITION", projectId, taskId));
            projectSettingV2.setKey("RECEIVE_CONDITION");
            projectSettingV2.setProject_id(projectId);
            // Each row is stamped with the timestamp reported by getHttpResponse().
            projectSettingV2.setUpdated(this.getHttpResponse().getTimestamp());
            // The whole condition object is stored as a JSON string, so readers of the row must
            // parse value back to get the condition fields.
            projectSettingV2.setValue(gson.toJson(condition));

            projectSettingV2List.add(projectSettingV2);
        }
        return projectSettingV2List;
    }

    /**
     * Same pattern for templates under the key REPORT_TEMPLATE; an empty list yields an empty
     * immutable list.
     */
    public List<ProjectSettingV2> reportTemplate2SettingAdapter() {
        if (templateInfos.isEmpty()) {
            return Collections.emptyList();
        }
        Gson gson = new Gson();
        List<ProjectSettingV2> projectSettingV2List = new ArrayList<>();
        for (HouseReportTemplate houseReportTemplate : templateInfos) {
            Long projectId = houseReportTemplate.getProject_id();
            ProjectSettingV2 projectSettingV2 = new ProjectSettingV2();
            // Templates supply no task id, so null is passed and the id depends on the key and
            // project id alone.
            projectSettingV2.setId(ProjectSettingV2.buildId("REPORT_TEMPLATE", projectId, null));
            projectSettingV2.setKey("REPORT_TEMPLATE");
            projectSettingV2.setProject_id(projectId);
            projectSettingV2.setUpdated(this.getHttpResponse().getTimestamp());
            projectSettingV2.setValue(gson.toJson(houseReportTemplate));
            projectSettingV2List.add(projectSettingV2);
        }
        return projectSettingV2List;
    }
}
