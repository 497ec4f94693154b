/*
 * Carries thirteen nullable values through plain getter and setter pairs that only store and
 * return them. Twelve are ordinary fields, and photo_info is marked transient, which keeps it out
 * of any serializer that honors that modifier. No method checks a value or relates one field to
 * another, so completeness is up to the caller.
 */
package cn.nordalix.norvodor.domain.upload;

/**
 * All fields are boxed types that start as null, and every setter accepts null, so a getter can
 * return null for any field that was never set or was cleared.
 */
public class UploadCompleteRecord {
    private String uuid;
    private Long client_create_at;
    private Long project_id;
    private Long task_id;
    private Long big_task_id;
    private Integer role_type;
    private Long sender_id;
    private String category_key;
    /**
     * parent_uuid and uuid are separate Strings; nothing here checks that they differ or that
     * parent_uuid refers to anything.
     */
    private String parent_uuid;
    private String check_item_code;
    /**
     * Held as one String, not a collection, so whatever separates the entries inside it is up to
     * the code that fills and reads it; null and empty are both accepted.
     */
    private String attachment_md5_list;
    private String desc;
    /**
     * Marked transient, so a serializer that honors the modifier drops it. An object rebuilt from
     * that output has this field null until setPhoto_info is called again.
     */
    transient private String photo_info;

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public Long getBig_task_id() {
        return big_task_id;
    }

    public String getCategory_key() {
        return category_key;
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

    public String getParent_uuid() {
        return parent_uuid;
    }

    public String getPhoto_info() {
        return photo_info;
    }

    public Long getProject_id() {
        return project_id;
    }

    public Integer getRole_type() {
        return role_type;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public Long getTask_id() {
        return task_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public void setBig_task_id(Long big_task_id) {
        this.big_task_id = big_task_id;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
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

    public void setParent_uuid(String parent_uuid) {
        this.parent_uuid = parent_uuid;
    }

    public void setPhoto_info(String photo_info) {
        this.photo_info = photo_info;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRole_type(Integer role_type) {
        this.role_type = role_type;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
