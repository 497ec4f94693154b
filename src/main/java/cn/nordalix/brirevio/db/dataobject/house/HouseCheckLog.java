/*
 * Mutable data holder for one check log entry: ids, an area path, a category_cls code, a status, a
 * description, a sign_md5 string, the sender, three long timestamps and an upload flag. It defines
 * no equals or hashCode, so entries compare by object identity, and it does no validation or
 * conversion.
 */
package cn.nordalix.brirevio.db.dataobject.house;

public class HouseCheckLog {
    /**
     * area_id, task_id and uuid are boxed Longs that may be null, while project_id and sender_id
     * are primitive longs that default to 0; unboxing a null Long into a long throws
     * NullPointerException.
     */
    private Long area_id;

    private String area_path;

    private int category_cls;

    private long client_create_at;

    /**
     * delete_at is a primitive long, so an entry built with the no-argument constructor reads 0
     * here rather than null.
     */
    private long delete_at;

    private String desc;

    private long project_id;

    private long sender_id;

    private String sender_name;

    private String sign_md5;

    private int status;

    private Long task_id;

    private long update_at;

    private int upload_flag;

    /**
     * uuid is a Long here, unlike the String uuid of FigureRecord.
     */
    private Long uuid;

    /**
     * Parameters run in a different order from the fields; uuid comes first and the long
     * timestamps client_create_at, update_at and delete_at sit side by side, so swapping them
     * compiles without error.
     */
    public HouseCheckLog(Long uuid, long project_id, Long task_id, int category_cls, Long area_id, String area_path, int status, String desc, String sign_md5, long sender_id, String sender_name, long client_create_at, long update_at, long delete_at, int upload_flag) {
        this.uuid = uuid;
        this.project_id = project_id;
        this.task_id = task_id;
        this.category_cls = category_cls;
        this.area_id = area_id;
        this.area_path = area_path;
        this.status = status;
        this.desc = desc;
        this.sign_md5 = sign_md5;
        this.sender_id = sender_id;
        this.sender_name = sender_name;
        this.client_create_at = client_create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
    }

    public Long getArea_id() {
        return area_id;
    }

    public String getArea_path() {
        return area_path;
    }

    public int getCategory_cls() {
        return category_cls;
    }

    public long getClient_create_at() {
        return client_create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public String getDesc() {
        return desc;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getSender_id() {
        return sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getSign_md5() {
        return sign_md5;
    }

    public int getStatus() {
        return status;
    }

    public Long getTask_id() {
        return task_id;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public Long getUuid() {
        return uuid;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setArea_path(String area_path) {
        this.area_path = area_path;
    }

    public void setCategory_cls(int category_cls) {
        this.category_cls = category_cls;
    }

    public void setClient_create_at(long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setSender_id(long sender_id) {
        this.sender_id = sender_id;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setSign_md5(String sign_md5) {
        this.sign_md5 = sign_md5;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    /**
     * Leaves the primitive numbers at 0 and every reference field, including the Long ids, null.
     */
    public HouseCheckLog() {
    }
}
