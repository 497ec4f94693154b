/*
 * Forms the top of a three-level result: one UploadZoneResult holds UploadGroupData entries, and
 * each of those holds UploadPointData entries. It also carries squad, rule, list and project ids,
 * a zone uuid and its own uuid. All values are plain stored fields.
 */
package cn.nordalix.measure.domain.upload.result;

import java.util.List;

public class UploadZoneResult {

    private Long squad_id;
    private Long rule_id;
    private String zone_uuid;
    private String uuid;

    /**
     * data is null until setData is called, so code that walks it must handle null as well as an
     * empty list.
     */
    private List<UploadGroupData> data;
    private Long list_id;
    private Long project_id;

    public List<UploadGroupData> getData() {
        return data;
    }

    /**
     * The given list is kept by reference, not copied, so it is shared with the caller.
     */
    public void setData(List<UploadGroupData> data) {
        this.data = data;
    }

    public Long getList_id() {
        return list_id;
    }

    public void setList_id(Long list_id) {
        this.list_id = list_id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public Long getSquad_id() {
        return squad_id;
    }

    public void setSquad_id(Long squad_id) {
        this.squad_id = squad_id;
    }

    public Long getRule_id() {
        return rule_id;
    }

    public void setRule_id(Long rule_id) {
        this.rule_id = rule_id;
    }

    public String getZone_uuid() {
        return zone_uuid;
    }

    public void setZone_uuid(String zone_uuid) {
        this.zone_uuid = zone_uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
