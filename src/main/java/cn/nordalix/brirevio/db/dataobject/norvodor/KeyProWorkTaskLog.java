/*
 * Holds one log entry for a work task as a plain data object with getters and setters. An entry
 * can point to another entry through `parent_uuid` and carries project, big task and task ids. It
 * has no persistence hooks and does not override equality, so instances compare by identity. There
 * are three constructors: empty, uuid only, and one that takes every field.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

public class KeyProWorkTaskLog {
    /**
     * Nothing here enforces uniqueness or non-null; the uuid-only constructor accepts null.
     */
    private String uuid;
    /**
     * 父日志
     */
    private String parent_uuid;
    private Long project_id;

    /**
     * Both ids are boxed and set independently; nothing ties `task_id` to `big_task_id`.
     */
    private Long big_task_id;

    private Long task_id;
    private Long sender_id;
    private String desc;
    private String attachment_md5_list;
    private String photo_info;
    private Integer status;
    private Long client_create_at;
    /**
     * Held apart from `client_create_at`, and the setters and constructor never derive one from
     * the other.
     */
    private Long create_at;
    private Long update_at;
    private Long delete_at;
    /**
     * Primitives, so they start at 0 and false unless the full constructor or a setter sets them.
     */
    private int upload_flag;
    private boolean sync_flag;

    /**
     * Leaves all fields null, 0 or false.
     */
    public KeyProWorkTaskLog() {
    }

    public String getAttachment_md5_list() {
        return this.attachment_md5_list;
    }

    public Long getBig_task_id() {
        return this.big_task_id;
    }

    public Long getClient_create_at() {
        return this.client_create_at;
    }

    public Long getCreate_at() {
        return this.create_at;
    }

    public Long getDelete_at() {
        return this.delete_at;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getParent_uuid() {
        return this.parent_uuid;
    }

    public String getPhoto_info() {
        return this.photo_info;
    }

    public Long getProject_id() {
        return this.project_id;
    }

    public Long getSender_id() {
        return this.sender_id;
    }

    public Integer getStatus() {
        return this.status;
    }

    public boolean getSync_flag() {
        return this.sync_flag;
    }

    public Long getTask_id() {
        return this.task_id;
    }

    public Long getUpdate_at() {
        return this.update_at;
    }

    public int getUpload_flag() {
        return this.upload_flag;
    }

    public String getUuid() {
        return this.uuid;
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

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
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

    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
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

    /**
     * Sets only `uuid`; every other field keeps its default of null, 0 or false.
     */
    public KeyProWorkTaskLog(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Parameter order follows the field declarations, with `status` after `photo_info` and the
     * four timestamps before the two flags. Swapping two same-typed Long arguments compiles
     * silently.
     */
    public KeyProWorkTaskLog(String uuid, String parent_uuid, Long project_id, Long big_task_id, Long task_id, Long sender_id, String desc, String attachment_md5_list, String photo_info, Integer status, Long client_create_at, Long create_at, Long update_at, Long delete_at, int upload_flag, boolean sync_flag) {
        this.uuid = uuid;
        this.parent_uuid = parent_uuid;
        this.project_id = project_id;
        this.big_task_id = big_task_id;
        this.task_id = task_id;
        this.sender_id = sender_id;
        this.desc = desc;
        this.attachment_md5_list = attachment_md5_list;
        this.photo_info = photo_info;
        this.status = status;
        this.client_create_at = client_create_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
    }
}
