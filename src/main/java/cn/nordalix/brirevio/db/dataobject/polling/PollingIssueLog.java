/*
 * Records one handling step on an issue. It carries a snapshot of issue-like fields (status,
 * responsible person, follow-up people, positions, planned and actual end times, attachments) as
 * they were at that step. Gson renames several fields, and issue_uuid uses the same JSON key
 * "issue_id" that PollingIssue uses for its own uuid. Unlike PollingIssue, it has no DAO session
 * code and no clone. delete_at is a primitive long, so it defaults to 0 rather than null.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

import com.google.gson.annotations.SerializedName;

public class PollingIssueLog {

    /**
     * This entry's own identifier, exchanged as "issue_log_id" in JSON.
     */
    @SerializedName(value = "issue_log_id")
    private String uuid;

    /**
     * Boxed Long, so it may be null.
     */
    private Long project_id;

    /**
     * Boxed Long, so it may be null.
     */
    private Long task_id;

    /**
     * Carries the "issue_id" JSON key, the same key PollingIssue's uuid uses.
     */
    @SerializedName(value = "issue_id")
    private String issue_uuid;

    /**
     * Not annotated, so Gson uses sender_id as the JSON key.
     */
    private Long sender_id;

    /**
     * The status recorded at this step, kept independently of the issue's own status field; its
     * codes are not defined here.
     */
    private Integer status;

    /**
     * Plain String with no JSON renaming.
     */
    private String desc;

    // 区域Id
    private Long area_id;

    // 附件
    private String attachment_md5_list;
    // 音频
    private String audio_md5_list;

    /**
     * Both end times are boxed Longs and may be null.
     */
    private Long plan_end_on;
    private Long end_on;

    // 操作问题时的图
    private String drawing_md5;

    /**
     * Boxed position coordinates; null means no position was given.
     */
    private Integer pos_x;

    private Integer pos_y;

    // 责任人
    @SerializedName(value = "responsible_id")
    private Long repairer_id;
    // 整改跟进人
    @SerializedName(value = "fixer_ids")
    private String repairer_follower_ids;
    // 问题情况
    @SerializedName(value = "extent")
    private Integer condition;
    /**
     * create_time is exchanged as "handle_time" in JSON.
     */
    @SerializedName(value = "handle_time")
    private Long create_time;
    // 删除时间
    @SerializedName(value = "delete_time")
    private long delete_at;

    // 标识该问题记录是否已经上传成功
    private boolean upload_flag;

    /**
     * delete_at is a primitive long parameter, so passing a null Long here unboxes and throws
     * NullPointerException.
     */
    public PollingIssueLog(String uuid, Long project_id, Long task_id, String issue_uuid, Long sender_id, Integer status, String desc, Long area_id, String attachment_md5_list, String audio_md5_list, Long plan_end_on, Long end_on, String drawing_md5, Integer pos_x, Integer pos_y, Long repairer_id, String repairer_follower_ids, Integer condition, Long create_time, long delete_at, boolean upload_flag) {
        this.uuid = uuid;
        this.project_id = project_id;
        this.task_id = task_id;
        this.issue_uuid = issue_uuid;
        this.sender_id = sender_id;
        this.status = status;
        this.desc = desc;
        this.area_id = area_id;
        this.attachment_md5_list = attachment_md5_list;
        this.audio_md5_list = audio_md5_list;
        this.plan_end_on = plan_end_on;
        this.end_on = end_on;
        this.drawing_md5 = drawing_md5;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.repairer_id = repairer_id;
        this.repairer_follower_ids = repairer_follower_ids;
        this.condition = condition;
        this.create_time = create_time;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
    }

    /**
     * Leaves references null, delete_at 0 and upload_flag false.
     */
    public PollingIssueLog() {
    }

    public Long getArea_id() {
        return this.area_id;
    }

    public String getAttachment_md5_list() {
        return this.attachment_md5_list;
    }

    public String getAudio_md5_list() {
        return this.audio_md5_list;
    }

    public Integer getCondition() {
        return this.condition;
    }

    public Long getCreate_time() {
        return this.create_time;
    }

    /**
     * Returns 0 for an entry whose delete time was never set, so an unset value cannot be told
     * apart from an explicit 0.
     */
    public long getDelete_at() {
        return this.delete_at;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDrawing_md5() {
        return this.drawing_md5;
    }

    public Long getEnd_on() {
        return this.end_on;
    }

    public String getIssue_uuid() {
        return this.issue_uuid;
    }

    public Long getPlan_end_on() {
        return this.plan_end_on;
    }

    public Integer getPos_x() {
        return this.pos_x;
    }

    public Integer getPos_y() {
        return this.pos_y;
    }

    public Long getProject_id() {
        return this.project_id;
    }

    public String getRepairer_follower_ids() {
        return this.repairer_follower_ids;
    }

    public Long getRepairer_id() {
        return this.repairer_id;
    }

    public Long getSender_id() {
        return this.sender_id;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Long getTask_id() {
        return this.task_id;
    }

    public boolean getUpload_flag() {
        return this.upload_flag;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public void setAudio_md5_list(String audio_md5_list) {
        this.audio_md5_list = audio_md5_list;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    /**
     * Takes a primitive, so a null Long argument fails when unboxed at the call.
     */
    public void setDelete_at(long delete_at) {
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
        this.issue_uuid = issue_uuid;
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

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRepairer_follower_ids(String repairer_follower_ids) {
        this.repairer_follower_ids = repairer_follower_ids;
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

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    /**
     * Only upload_flag is tracked here; there is no sync_flag as in PollingIssue.
     */
    public void setUpload_flag(boolean upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
