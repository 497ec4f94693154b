/*
 * Holds one check-log entry. It carries ids linking it to a project, a big task and a task, plus a
 * sender, a role type, a log type, a check result, attachment and photo strings, four Long stamps,
 * and two flags. There are three constructors: empty, uuid only, and full. None of them validates
 * anything, so any field may be left null. The String uuid is separate from the Long id, so an
 * entry can carry a uuid before any id is assigned. upload_flag and sync_flag are primitives, so
 * they start at 0 and false unless the full constructor sets them.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

public class KeyProCheckRecordLog {

    private Long id;
    private String uuid;
    private Long project_id;
    private Long big_task_id;
    private Long task_id;
    private Integer check_times;
    private Integer role_type;
    private Long sender_id;
    private Integer log_type;
    private Integer check_result;
    @Deprecated
    private String desc;
    /**
     * attachment_md5_list and photo_info are plain Strings. This class never splits, parses or
     * checks their contents.
     */
    private String attachment_md5_list;
    private String photo_info;
    private Long client_create_at;
    private Long create_at;
    private Long update_at;
    private Long delete_at;
    /**
     * Neither flag can be null. Both stay at 0 and false after the empty and uuid-only
     * constructors.
     */
    private int upload_flag;
    private boolean sync_flag;

    public KeyProCheckRecordLog() {
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public Long getBig_task_id() {
        return big_task_id;
    }

    public Integer getCheck_result() {
        return check_result;
    }

    public Integer getCheck_times() {
        return check_times;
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

    public Long getId() {
        return id;
    }

    public Integer getLog_type() {
        return log_type;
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

    public boolean getSync_flag() {
        return sync_flag;
    }

    public Long getTask_id() {
        return task_id;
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

    public void setCheck_result(Integer check_result) {
        this.check_result = check_result;
    }

    public void setCheck_times(Integer check_times) {
        this.check_times = check_times;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setLog_type(Integer log_type) {
        this.log_type = log_type;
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
     * Sets only uuid. Every boxed field stays null, and the two flags stay at 0 and false.
     */
    public KeyProCheckRecordLog(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Takes values in field order. desc, attachment_md5_list and photo_info are adjacent Strings,
     * and several Longs also sit side by side. Swapping neighbouring arguments of the same type
     * still compiles and silently stores values in the wrong fields.
     */
    public KeyProCheckRecordLog(Long id, String uuid, Long project_id, Long big_task_id, Long task_id, Integer check_times, Integer role_type, Long sender_id, Integer log_type, Integer check_result, String desc, String attachment_md5_list, String photo_info, Long client_create_at, Long create_at, Long update_at, Long delete_at, int upload_flag, boolean sync_flag) {
        this.id = id;
        this.uuid = uuid;
        this.project_id = project_id;
        this.big_task_id = big_task_id;
        this.task_id = task_id;
        this.check_times = check_times;
        this.role_type = role_type;
        this.sender_id = sender_id;
        this.log_type = log_type;
        this.check_result = check_result;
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
}
