/*
 * Holds one log entry's columns as plain fields with getters and setters, and has no DAO session,
 * relations or database calls of its own. Lists of it come from the KeyProRecordLog DAO query that
 * KeyProRecord.getRecordLogs runs. Any validation or link between fields is left to callers.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

public class KeyProRecordLog {
    /**
     * The only identifying field here; unlike KeyProRecord there is no numeric id column.
     */
    private String uuid;
    private String record_uuid;
    private Long big_task_id;
    private Long task_id;
    /**
     * typ and status are boxed, so unset values come back as null, and callers comparing them to
     * ints must check for null first.
     */
    private Integer typ;
    private Integer status;
    private Long sender_id;
    private String desc;

    /**
     * Stored as a single String; this class neither splits nor checks it.
     */
    private String attachment_md5_list;

    private String photo_info;

    private Long client_create_at;
    private Long create_at;
    private Long update_at;
    private Long delete_at;

    /**
     * Primitive, so instances from the first two constructors start at 0 and false rather than
     * null.
     */
    private int upload_flag;
    private boolean sync_flag;

    /**
     * Leaves every field unset; all boxed and String fields are null.
     */
    public KeyProRecordLog() {
    }

    /**
     * Sets uuid only; all other references stay null.
     */
    public KeyProRecordLog(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Copies every column argument as given, with no null checks, so a row can be rebuilt exactly,
     * nulls included.
     */
    public KeyProRecordLog(String uuid, String record_uuid, Long big_task_id, Long task_id, Integer typ, Integer status, Long sender_id, String desc, String attachment_md5_list, String photo_info, Long client_create_at, Long create_at, Long update_at, Long delete_at, int upload_flag, boolean sync_flag) {
        this.uuid = uuid;
        this.record_uuid = record_uuid;
        this.big_task_id = big_task_id;
        this.task_id = task_id;
        this.typ = typ;
        this.status = status;
        this.sender_id = sender_id;
        this.desc = desc;
        this.attachment_md5_list = attachment_md5_list;
        this.photo_info = photo_info;
        this.client_create_at = client_create_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public Long getBig_task_id() {
        return big_task_id;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhoto_info() {
        return photo_info;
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

    /**
     * This boolean getter uses the get prefix rather than is, matching the field's name.
     */
    public boolean getSync_flag() {
        return sync_flag;
    }

    public Long getTask_id() {
        return task_id;
    }

    public Integer getTyp() {
        return typ;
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

    public void setPhoto_info(String photo_info) {
        this.photo_info = photo_info;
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

    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    /**
     * Accepts any int; no range is enforced here.
     */
    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
