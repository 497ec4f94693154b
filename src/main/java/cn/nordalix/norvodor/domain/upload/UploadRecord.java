/*
 * Keeps seventeen nullable values behind getters and setters that do nothing but store and return
 * them. Sixteen are ordinary fields, and photo_info is transient, so it is left out by any
 * serializer that honors that modifier. No value is checked and no field depends on another, so
 * calls may come in any order and the last setter call wins.
 */
package cn.nordalix.norvodor.domain.upload;

/**
 * All fields are boxed and start as null, and no setter rejects null, so each getter can return
 * null and callers unboxing a result must handle that.
 */
public class UploadRecord {
    private Long task_id;
    private String uuid;
    /**
     * record_uuid and uuid are independent Strings; nothing here checks that they differ or that
     * either is present.
     */
    private String record_uuid;
    private String attachment_md5_list;
    private Long sender_id;
    private Long project_id;
    private Long big_task_id;
    private String desc;
    /**
     * typ and status take any Integer or null, with no range or allowed set enforced here.
     */
    private Integer typ;
    private Integer status;
    /**
     * pos_x and pos_y are set one at a time, so a record may carry only one coordinate, or
     * neither; readers should check both before using a position.
     */
    private Integer pos_x;
    private Integer pos_y;
    private Long client_create_at;
    private Long area_id;
    private String check_item_code;
    private String drawing_md5;
    /**
     * Transient, so serializers that honor the modifier skip it, and a copy rebuilt from their
     * output holds null here until setPhoto_info is called.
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

    public String getDesc() {
        return desc;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public String getPhoto_info() {
        return photo_info;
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

    public String getRecord_uuid() {
        return record_uuid;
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public void setPhoto_info(String photo_info) {
        this.photo_info = photo_info;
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

    public void setRecord_uuid(String record_uuid) {
        this.record_uuid = record_uuid;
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
