/*
 * Serializable record of one issue log entry for upload, read and written through Gson field
 * names. It ties the entry to an issue, a task, an area, a measure zone and a zone result by id or
 * uuid. It also carries title, description, status, condition, position, repairer and follower
 * ids, plan end, and create and delete times. Attachments, audio and drawing are referenced by MD5
 * Strings rather than file data. Every field is a boxed type or String, so any value not set stays
 * null.
 */
package cn.nordalix.polling.entity.bo.upload;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UploadIssueLogBO implements Serializable {
    private Long area_id;
    private String attachment_md5_list;
    private String audio_md5_list;
    /**
     * Gson maps this field to "check_item_key" instead of "category_key", while the getter and
     * setter keep the Java name.
     */
    @SerializedName("check_item_key")
    private String category_key;
    /**
     * Sent as "extent"; callers use getCondition and setCondition, but the JSON key differs, so
     * payloads never show "condition".
     */
    @SerializedName("extent")
    private Integer condition;
    private Long create_time;
    /**
     * Long, not long, so an entry with no delete time keeps null here rather than 0.
     */
    private Long delete_time;
    private String desc;
    private String drawing_md5;
    /**
     * issue_uuid and uuid are separate String fields; this class never copies one into the other.
     */
    private String issue_uuid;
    private String measure_zone_result_uuid;
    private String measure_zone_uuid;
    private Long plan_end_on;
    /**
     * pos_x and pos_y are separate nullable Integers; nothing here requires both to be set
     * together.
     */
    private Integer pos_x;
    private Integer pos_y;
    /**
     * Follower ids travel as one String under "fixer_ids", not as a list; its format is set by
     * whatever code fills it.
     */
    @SerializedName("fixer_ids")
    private String repairer_follower_ids;
    /**
     * Single Long repairer id, sent under "responsible_id" while the accessors keep the name
     * repairer_id.
     */
    @SerializedName("responsible_id")
    private Long repairer_id;
    private Long sender_id;
    /**
     * Boxed Integer, unlike the int status in UploadCategoryCheckResultBO, so an unset status is
     * null here and 0 there.
     */
    private Integer status;
    private Long task_id;
    private String title;
    private String uuid;

    public final Long getArea_id() {
        return this.area_id;
    }

    public final String getAttachment_md5_list() {
        return this.attachment_md5_list;
    }

    public final String getAudio_md5_list() {
        return this.audio_md5_list;
    }

    public final String getCategory_key() {
        return this.category_key;
    }

    public final Integer getCondition() {
        return this.condition;
    }

    public final Long getCreate_time() {
        return this.create_time;
    }

    public final Long getDelete_time() {
        return this.delete_time;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getDrawing_md5() {
        return this.drawing_md5;
    }

    public final String getIssue_uuid() {
        return this.issue_uuid;
    }

    public final String getMeasure_zone_result_uuid() {
        return this.measure_zone_result_uuid;
    }

    public final String getMeasure_zone_uuid() {
        return this.measure_zone_uuid;
    }

    public final Long getPlan_end_on() {
        return this.plan_end_on;
    }

    public final Integer getPos_x() {
        return this.pos_x;
    }

    public final Integer getPos_y() {
        return this.pos_y;
    }

    public final String getRepairer_follower_ids() {
        return this.repairer_follower_ids;
    }

    public final Long getRepairer_id() {
        return this.repairer_id;
    }

    public final Long getSender_id() {
        return this.sender_id;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final Long getTask_id() {
        return this.task_id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public final void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public final void setAudio_md5_list(String audio_md5_list) {
        this.audio_md5_list = audio_md5_list;
    }

    public final void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public final void setCondition(Integer condition) {
        this.condition = condition;
    }

    public final void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public final void setDelete_time(Long delete_time) {
        this.delete_time = delete_time;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public final void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public final void setMeasure_zone_result_uuid(String measure_zone_result_uuid) {
        this.measure_zone_result_uuid = measure_zone_result_uuid;
    }

    public final void setMeasure_zone_uuid(String measure_zone_uuid) {
        this.measure_zone_uuid = measure_zone_uuid;
    }

    public final void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public final void setPos_x(Integer pos_x) {
        this.pos_x = pos_x;
    }

    public final void setPos_y(Integer pos_y) {
        this.pos_y = pos_y;
    }

    public final void setRepairer_follower_ids(String repairer_follower_ids) {
        this.repairer_follower_ids = repairer_follower_ids;
    }

    public final void setRepairer_id(Long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public final void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
