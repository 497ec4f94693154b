/*
 * Holds one issue-log record as plain fields with getters and setters, with no behaviour beyond
 * them. KeyProIssue.getIssueLogs returns lists of this type from a query it keys by the issue's
 * uuid. Unlike KeyProIssue, this class keeps no DaoSession or DAO reference, so it has no relation
 * loading and no delete, update or refresh of its own.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

/**
 * 问题处理结果
 *
 */

public class KeyProIssueLog {

    /**
     * There is no numeric id field here as there is in KeyProIssue; this string is the only field
     * named as an identifier of the record itself.
     */
    private String uuid;
    private Long big_task_id;
    private Long task_id;
    /**
     * A String, the same type as KeyProIssue.uuid, which the log query in KeyProIssue.getIssueLogs
     * is keyed by.
     */
    private String issue_uuid;
    private Long sender_id;
    private String desc;
    /**
     * Boxed like the other Integer and Long fields, so each of them may be null; only upload_flag
     * and sync_flag are primitives.
     */
    private Integer typ;
    private Integer status;
    private String attachment_md5_list;
    private String photo_info;
    private Long inspection_lot_id;
    private Long plan_end_on;
    private Long end_on;
    private Long repairer_id;
    private Integer condition;
    private String check_item_code;
    private String drawing_md5;
    private Integer pos_x;
    private Integer pos_y;
    private Long area_id;
    private Long client_create_at;
    private Long create_at;
    private Long update_at;
    private Long delete_at;
    /**
     * Primitive, so it is 0 for a record built with the no-argument constructor and can never be
     * null.
     */
    private int upload_flag;
    /**
     * Defaults to false; it is read through getSync_flag, since no is-prefixed getter exists.
     */
    private boolean sync_flag;

    /**
     * Leaves every reference field null and the two primitive flags at 0 and false.
     */
    public KeyProIssueLog() {
    }

    /**
     * Assigns each argument to the field of the same name in declaration order; it takes no
     * numeric id, only uuid as the record's own identifying value.
     */
    public KeyProIssueLog(String uuid, Long big_task_id, Long task_id, String issue_uuid, Long sender_id, String desc, Integer typ, Integer status, String attachment_md5_list, String photo_info, Long inspection_lot_id, Long plan_end_on, Long end_on, Long repairer_id, Integer condition, String check_item_code, String drawing_md5, Integer pos_x, Integer pos_y, Long area_id, Long client_create_at, Long create_at, Long update_at, Long delete_at, int upload_flag, boolean sync_flag) {
        this.uuid = uuid;
        this.big_task_id = big_task_id;
        this.task_id = task_id;
        this.issue_uuid = issue_uuid;
        this.sender_id = sender_id;
        this.desc = desc;
        this.typ = typ;
        this.status = status;
        this.attachment_md5_list = attachment_md5_list;
        this.photo_info = photo_info;
        this.inspection_lot_id = inspection_lot_id;
        this.plan_end_on = plan_end_on;
        this.end_on = end_on;
        this.repairer_id = repairer_id;
        this.condition = condition;
        this.check_item_code = check_item_code;
        this.drawing_md5 = drawing_md5;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.area_id = area_id;
        this.client_create_at = client_create_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getBig_task_id() {
        return this.big_task_id;
    }

    public void setBig_task_id(Long big_task_id) {
        this.big_task_id = big_task_id;
    }

    public Long getTask_id() {
        return this.task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    /**
     * Returns the stored issue uuid as it is; nothing in this class checks that a matching
     * KeyProIssue exists.
     */
    public String getIssue_uuid() {
        return this.issue_uuid;
    }

    public void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public Long getSender_id() {
        return this.sender_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getTyp() {
        return this.typ;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    /**
     * Returns a boxed Integer that may be null, so unboxing it into an int throws
     * NullPointerException; the other Integer and Long getters behave the same way.
     */
    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAttachment_md5_list() {
        return this.attachment_md5_list;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public String getPhoto_info() {
        return this.photo_info;
    }

    public void setPhoto_info(String photo_info) {
        this.photo_info = photo_info;
    }

    public Long getInspection_lot_id() {
        return this.inspection_lot_id;
    }

    public void setInspection_lot_id(Long inspection_lot_id) {
        this.inspection_lot_id = inspection_lot_id;
    }

    public Long getPlan_end_on() {
        return this.plan_end_on;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public Long getEnd_on() {
        return this.end_on;
    }

    public void setEnd_on(Long end_on) {
        this.end_on = end_on;
    }

    public Long getRepairer_id() {
        return this.repairer_id;
    }

    public void setRepairer_id(Long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public Integer getCondition() {
        return this.condition;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public String getCheck_item_code() {
        return this.check_item_code;
    }

    public void setCheck_item_code(String check_item_code) {
        this.check_item_code = check_item_code;
    }

    public String getDrawing_md5() {
        return this.drawing_md5;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public Integer getPos_x() {
        return this.pos_x;
    }

    public void setPos_x(Integer pos_x) {
        this.pos_x = pos_x;
    }

    public Integer getPos_y() {
        return this.pos_y;
    }

    public void setPos_y(Integer pos_y) {
        this.pos_y = pos_y;
    }

    public Long getArea_id() {
        return this.area_id;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public Long getClient_create_at() {
        return this.client_create_at;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public Long getCreate_at() {
        return this.create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public Long getUpdate_at() {
        return this.update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return this.delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    /**
     * Returns the primitive flag, which is never null, unlike the boxed getters above.
     */
    public int getUpload_flag() {
        return this.upload_flag;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public boolean getSync_flag() {
        return this.sync_flag;
    }

    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

}
