/*
 * Holds one operation log entry for a measurement issue as a plain data object that Gson can map
 * to and from JSON. It carries many of the same columns as `MeasureIssue`, plus `issue_uuid`,
 * `close_status` and `check_status`. It keeps no session and resolves no relations, and it
 * overrides neither `equals` nor `hashCode`, so two instances are equal only if they are the same
 * object.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

import com.google.gson.annotations.SerializedName;

/**
 * 测量问题操作日志
 */
public class MeasureIssueLog {

    /**
     * Plain key with no role in equality here, unlike `MeasureIssue.uuid`.
     */
    private String uuid;

    /**
     * Same `list_id` mapping as `MeasureIssue`, so both classes read the task id from the same
     * JSON key.
     */
    @SerializedName("list_id")
    private Long task_id;
    private String zone_uuid;
    /**
     * Stored only as a String; nothing in this class loads or checks the issue it names.
     */
    private String issue_uuid;
    private Long sender_id;
    private String desc;
    /**
     * Gson maps this field to the JSON key `typ`, matching `MeasureIssue`.
     */
    @SerializedName("typ")
    private Integer type;
    private Integer status;
    private String attachment_md5_list;
    private String photo_info;
    private Long plan_end_on;
    private Long end_on;
    private Long repairer_id;
    private Integer condition;
    private String drawing_md5;
    private Integer pos_x;
    private Integer pos_y;
    private Long area_id;
    /**
     * Boxed, so these stay null when absent from JSON or not passed, rather than defaulting to 0.
     */
    private Integer close_status;
    private Long close_user;
    private Long close_time;
    private Integer check_status;
    private Long client_create_at;
    private Long update_at;
    private Long delete_at;
    /**
     * Primitives default to 0 and false when built with the no-arg constructor or when the key is
     * missing from JSON.
     */
    private int upload_flag;
    private boolean sync_flag;

    /**
     * Assigns every field in the order declared above. That order differs from `MeasureIssue`'s
     * constructor (for example, `issue_uuid` is fourth and `close_status` sits between `area_id`
     * and `close_user`), so arguments cannot be copied across positionally.
     */
    public MeasureIssueLog(String uuid,
                           Long task_id,
                           String zone_uuid,
                           String issue_uuid,
                           Long sender_id,
                           String desc,
                           Integer type,
                           Integer status,
                           String attachment_md5_list,
                           String photo_info,
                           Long plan_end_on,
                           Long end_on,
                           Long repairer_id,
                           Integer condition,
                           String drawing_md5,
                           Integer pos_x,
                           Integer pos_y,
                           Long area_id,
                           Integer close_status,
                           Long close_user,
                           Long close_time,
                           Integer check_status,
                           Long client_create_at,
                           Long update_at,
                           Long delete_at,
                           int upload_flag,
                           boolean sync_flag) {
        this.uuid = uuid;
        this.task_id = task_id;
        this.zone_uuid = zone_uuid;
        this.issue_uuid = issue_uuid;
        this.sender_id = sender_id;
        this.desc = desc;
        this.type = type;
        this.status = status;
        this.attachment_md5_list = attachment_md5_list;
        this.photo_info = photo_info;
        this.plan_end_on = plan_end_on;
        this.end_on = end_on;
        this.repairer_id = repairer_id;
        this.condition = condition;
        this.drawing_md5 = drawing_md5;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.area_id = area_id;
        this.close_status = close_status;
        this.close_user = close_user;
        this.close_time = close_time;
        this.check_status = check_status;
        this.client_create_at = client_create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
    }

    public Long getArea_id() {
        return area_id;
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public Integer getCheck_status() {
        return check_status;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public Integer getClose_status() {
        return close_status;
    }

    public Long getClose_time() {
        return close_time;
    }

    public Long getClose_user() {
        return close_user;
    }

    public Integer getCondition() {
        return condition;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public String getDesc() {
        return desc;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public Long getEnd_on() {
        return end_on;
    }

    /**
     * Returns the stored key as is, which may be null.
     */
    public String getIssue_uuid() {
        return issue_uuid;
    }

    public String getPhoto_info() {
        return photo_info;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public Integer getPos_x() {
        return pos_x;
    }

    public Integer getPos_y() {
        return pos_y;
    }

    public Long getRepairer_id() {
        return repairer_id;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean getSync_flag() {
        return sync_flag;
    }

    public Long getTask_id() {
        return task_id;
    }

    public Integer getType() {
        return type;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    public String getZone_uuid() {
        return zone_uuid;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public void setCheck_status(Integer check_status) {
        this.check_status = check_status;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setClose_status(Integer close_status) {
        this.close_status = close_status;
    }

    public void setClose_time(Long close_time) {
        this.close_time = close_time;
    }

    public void setClose_user(Long close_user) {
        this.close_user = close_user;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public void setEnd_on(Long end_on) {
        this.end_on = end_on;
    }

    public void setIssue_uuid(String issue_uuid) {
        // Changing this does not refresh any `MeasureIssue` that has already cached its log list;
        // that list stays as loaded until its `resetIssueLogs` runs.
        this.issue_uuid = issue_uuid;
    }

    public void setPhoto_info(String photo_info) {
        this.photo_info = photo_info;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setPos_x(Integer pos_x) {
        this.pos_x = pos_x;
    }

    public void setPos_y(Integer pos_y) {
        this.pos_y = pos_y;
    }

    public void setRepairer_id(Long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setZone_uuid(String zone_uuid) {
        this.zone_uuid = zone_uuid;
    }

    /**
     * Leaves every boxed field null and the two flags at 0 and false.
     */
    public MeasureIssueLog() {
    }

}
