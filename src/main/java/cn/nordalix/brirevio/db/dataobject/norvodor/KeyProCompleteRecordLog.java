/*
 * Holds one log entry and is the element type of the list that KeyProCompleteRecord loads using
 * its uuid. Each entry carries its own uuid and a separate parent_uuid string, plus links to a
 * project, a big task and a task, a category key, a check item code, a sender and role, a
 * description, attachment and photo strings, four Long stamps, and two flags. It has no numeric id
 * field, so uuid is its only identity. Nothing is validated. The empty and uuid-only constructors
 * leave every boxed field null and the flags at 0 and false.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

public class KeyProCompleteRecordLog {

    /**
     * uuid is the only identity field. Anything that tells entries apart must use this string, and
     * it is null after the no-argument constructor.
     */
    private String uuid;
    /**
     * parent_uuid is stored as given. Nothing here checks that it names an existing record.
     */
    private String parent_uuid;
    private Long project_id;
    private Long big_task_id;
    private Long task_id;
    private String category_key;
    private String check_item_code;
    private Integer role_type;
    private Long sender_id;
    /**
     * This desc carries no deprecation mark, unlike the field of the same name in
     * KeyProCheckRecordLog.
     */
    private String desc;
    /**
     * attachment_md5_list and photo_info are opaque Strings. This class never splits or checks
     * them.
     */
    private String attachment_md5_list;
    private String photo_info;
    private Long client_create_at;
    private Long create_at;
    private Long update_at;
    private Long delete_at;
    /**
     * Primitive flags cannot be null. They start at 0 and false unless the full constructor sets
     * them.
     */
    private int upload_flag;
    private boolean sync_flag;

    public KeyProCompleteRecordLog() {
    }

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

    public Long getCreate_at() {
        return create_at;
    }

    public Long getDelete_at() {
        return delete_at;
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

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCheck_item_code(String check_item_code) {
        this.check_item_code = check_item_code;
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
     * Sets only uuid. parent_uuid and every other boxed field stay null.
     */
    public KeyProCompleteRecordLog(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The order differs from KeyProCompleteRecord: uuid and parent_uuid come first, and there are
     * no path-and-key strings. Adjacent String and Long arguments compile in any order, so a swap
     * shows up only as wrong stored values.
     */
    public KeyProCompleteRecordLog(String uuid, String parent_uuid, Long project_id, Long big_task_id, Long task_id, String category_key, String check_item_code, Integer role_type, Long sender_id, String desc, String attachment_md5_list, String photo_info, Long client_create_at, Long create_at, Long update_at, Long delete_at, int upload_flag, boolean sync_flag) {
        this.uuid = uuid;
        this.parent_uuid = parent_uuid;
        this.project_id = project_id;
        this.big_task_id = big_task_id;
        this.task_id = task_id;
        this.category_key = category_key;
        this.check_item_code = check_item_code;
        this.role_type = role_type;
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

}
