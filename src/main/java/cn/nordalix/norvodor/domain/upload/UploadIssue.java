/*
 * Holds twenty-one nullable values, each exposed by a getter and setter that only assign and
 * return. Twenty are ordinary fields and photo_info is transient, so it stays on the live object
 * but is left out by serializers that honor the modifier. Related fields such as the two positions
 * or the two end values are set separately, with no check that they agree, so consistency rests
 * with whoever fills the object.
 */
package cn.nordalix.norvodor.domain.upload;

/**
 * Every field is a wrapper type that starts as null, and no setter rejects null, so any getter
 * here may return null and unboxing its result can throw NullPointerException.
 */
public class UploadIssue {
    private Long task_id;
    private String uuid;
    /**
     * issue_uuid is stored apart from uuid; no code ties the two together, checks that they
     * differ, or requires either to be set.
     */
    private String issue_uuid;
    private String attachment_md5_list;
    private String drawing_md5;
    private Long sender_id;
    /**
     * repairer_id and sender_id are independent Longs; they may be equal, different or null, and
     * nothing here compares them.
     */
    private Long repairer_id;
    private Long project_id;
    private Long big_task_id;
    private String desc;
    /**
     * condition, typ and status accept any Integer or null; no range or allowed set is checked, so
     * a caller can store values that other code may not recognize.
     */
    private Integer condition;
    private Integer typ;
    private Integer status;
    /**
     * pos_x and pos_y are set through separate setters, so one can be null while the other holds a
     * number; code reading a position should check both.
     */
    private Integer pos_x;
    private Integer pos_y;
    private Long client_create_at;
    /**
     * plan_end_on and end_on are separate Longs with no ordering check, so end_on can be earlier,
     * later or null whatever plan_end_on holds.
     */
    private Long plan_end_on;
    private Long end_on;
    private Long area_id;
    private String check_item_code;
    /**
     * Transient, so a serializer that honors the modifier omits it; after such a round trip this
     * field is null until setPhoto_info runs again.
     */
    transient private String photo_info;

    public Long getArea_id() {
        return area_id;
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public Long getBig_task_id() {
        return big_task_id;
    }

    public String getCheck_item_code() {
        return check_item_code;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public Integer getCondition() {
        return condition;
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

    public Long getProject_id() {
        return project_id;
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

    public Long getTask_id() {
        return task_id;
    }

    public Integer getTyp() {
        return typ;
    }

    public String getUuid() {
        return uuid;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public void setBig_task_id(Long big_task_id) {
        this.big_task_id = big_task_id;
    }

    public void setCheck_item_code(String check_item_code) {
        this.check_item_code = check_item_code;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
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

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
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

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
