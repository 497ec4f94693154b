/*
 * Holds eleven nullable values behind getters and setters that only assign and return, with no
 * checks or defaults. photo_info is transient, so it lives only on the object in memory and any
 * serializer honoring that modifier leaves it out.
 */
package cn.nordalix.norvodor.domain.upload;

/**
 * 施工日志上传实体
 */

public class UploadWorkTask {
    /**
     * Every field is boxed and starts as null; any setter accepts null, so every getter may return
     * it.
     */
    private Long task_id;
    private String uuid;
    private Long sender_id;
    private Long project_id;
    private Long big_task_id;
    private String desc;
    /**
     * Any Integer or null is stored; no range or allowed set is checked.
     */
    private Integer status;
    private Long client_create_at;
    /**
     * A plain String: nothing here checks that it differs from uuid or names another object.
     */
    private String parent_uuid;
    private String attachment_md5_list;
    /**
     * Transient, so an object rebuilt from output that honored the modifier has this null until
     * setPhoto_info is called.
     */
    transient private String photo_info;

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public Long getBig_task_id() {
        return big_task_id;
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

    public Long getSender_id() {
        return sender_id;
    }

    public Integer getStatus() {
        return status;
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

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
