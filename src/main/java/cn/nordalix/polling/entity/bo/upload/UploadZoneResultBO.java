/*
 * Holds the result of measuring one zone: the same identifying fields as UploadZoneBO, plus
 * zone_uuid, total and ok_total counts, and measurement data. That data is nested as groups, each
 * holding a texture and a list of points. It passes downward from this object through
 * UploadGroupDataBO lists to UploadPointDataBO entries, and each level is stored as given.
 */
package cn.nordalix.polling.entity.bo.upload;

import java.util.List;

public final class UploadZoneResultBO {
    private Long area_id;
    private String category_key;
    private Long client_create_at;
    /**
     * The list is kept and returned by reference, so changes made through the getter alter this
     * object's data; it is null until set.
     */
    private List<UploadGroupDataBO> measure_group_data;
    /**
     * Boxed Integer counts with no link enforced between them: total 10 with ok_total 7 is kept as
     * given, and so is ok_total 12.
     */
    private Integer ok_total;
    private Long proj_id;
    private Long root_category_id;
    private Long sender_id;
    private Long task_id;
    private Integer total;
    private String uuid;
    /**
     * zone_uuid and uuid are independent Strings; nothing here checks that zone_uuid matches any
     * UploadZoneBO's uuid.
     */
    private String zone_uuid;

    public final Long getArea_id() {
        return this.area_id;
    }

    public final String getCategory_key() {
        return this.category_key;
    }

    public final Long getClient_create_at() {
        return this.client_create_at;
    }

    public final List<UploadGroupDataBO> getMeasure_group_data() {
        return this.measure_group_data;
    }

    public final Integer getOk_total() {
        return this.ok_total;
    }

    public final Long getProj_id() {
        return this.proj_id;
    }

    public final Long getRoot_category_id() {
        return this.root_category_id;
    }

    public final Long getSender_id() {
        return this.sender_id;
    }

    public final Long getTask_id() {
        return this.task_id;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final String getZone_uuid() {
        return this.zone_uuid;
    }

    public final void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public final void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public final void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public final void setMeasure_group_data(List<UploadGroupDataBO> measure_group_data) {
        this.measure_group_data = measure_group_data;
    }

    public final void setOk_total(Integer ok_total) {
        this.ok_total = ok_total;
    }

    public final void setProj_id(Long proj_id) {
        this.proj_id = proj_id;
    }

    public final void setRoot_category_id(Long root_category_id) {
        this.root_category_id = root_category_id;
    }

    public final void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public final void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public final void setZone_uuid(String zone_uuid) {
        this.zone_uuid = zone_uuid;
    }
}
