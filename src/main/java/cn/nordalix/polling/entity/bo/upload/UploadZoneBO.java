/*
 * Describes a measure zone for upload: its uuid, category key, root category, project, task, area,
 * sender and a client-side create value. All fields are boxed or String with plain accessors, so
 * unset ones stay null. Unlike the issue log and check result types, no field carries a
 * @SerializedName rename.
 */
package cn.nordalix.polling.entity.bo.upload;

public final class UploadZoneBO {
    /**
     * All eight fields here appear under the same names and types in UploadZoneResultBO, which
     * adds measurement groups, totals and zone_uuid.
     */
    private Long area_id;
    private String category_key;
    /**
     * Long, not long, so the value is null until set.
     */
    private Long client_create_at;
    private Long proj_id;
    private Long root_category_id;
    private Long sender_id;
    private Long task_id;
    private String uuid;

    public final Long getArea_id() {
        return this.area_id;
    }

    public final String getCategory_key() {
        return this.category_key;
    }

    public final Long getClient_create_at() {
        return this.client_create_at;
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

    public final String getUuid() {
        return this.uuid;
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

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
