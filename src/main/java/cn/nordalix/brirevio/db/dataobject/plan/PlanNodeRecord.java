/*
 * Holds one record tied to a plan node through node_id: who recorded it and when, an int type, a
 * description, and attachments given as two string lists. Because of @SerializedName, Gson reads
 * and writes the type field under the JSON key "typ", while its Java accessors keep the name type.
 * The full constructor sets every field, including recorder_name, attachment_urls and upload_flag.
 * The lists are stored and returned by reference.
 */
package cn.nordalix.brirevio.db.dataobject.plan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanNodeRecord {
    private long id;
    private String uuid;
    private long node_id;
    private long project_id;
    private long record_time;
    private long recorder_id;
    /**
     * Renaming this field in Java does not change the JSON key, which stays "typ"; only changing
     * the annotation value does.
     */
    @SerializedName("typ")
    private int type;
    private String desc;
    /**
     * Nothing links attachment_md5s and attachment_urls by position or length, so a record with
     * two MD5 values and one URL is kept as given.
     */
    private List<String> attachment_md5s;   // 附件文件MD5值列表
    private long create_at;
    private long update_at;

    private String recorder_name;   // 记录人名称
    private List<String> attachment_urls;   // 附件url列表
    private int upload_flag;

    /**
     * Takes fourteen arguments in field order, and type is passed as the plain Java value. No
     * argument is checked, so null lists and a null uuid are stored as given.
     */
    public PlanNodeRecord(long id, String uuid, long node_id, long project_id, long record_time, long recorder_id, int type, String desc, List<String> attachment_md5s, long create_at, long update_at, String recorder_name, List<String> attachment_urls, int upload_flag) {
        this.id = id;
        this.uuid = uuid;
        this.node_id = node_id;
        this.project_id = project_id;
        this.record_time = record_time;
        this.recorder_id = recorder_id;
        this.type = type;
        this.desc = desc;
        this.attachment_md5s = attachment_md5s;
        this.create_at = create_at;
        this.update_at = update_at;
        this.recorder_name = recorder_name;
        this.attachment_urls = attachment_urls;
        this.upload_flag = upload_flag;
    }

    public List<String> getAttachment_md5s() {
        return attachment_md5s;
    }

    public List<String> getAttachment_urls() {
        return attachment_urls;
    }

    public long getCreate_at() {
        return create_at;
    }

    public String getDesc() {
        return desc;
    }

    public long getId() {
        return id;
    }

    public long getNode_id() {
        return node_id;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getRecord_time() {
        return record_time;
    }

    public long getRecorder_id() {
        return recorder_id;
    }

    public String getRecorder_name() {
        return recorder_name;
    }

    public int getType() {
        return type;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Replaces only this list reference; attachment_urls is not touched.
     */
    public void setAttachment_md5s(List<String> attachment_md5s) {
        this.attachment_md5s = attachment_md5s;
    }

    public void setAttachment_urls(List<String> attachment_urls) {
        this.attachment_urls = attachment_urls;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNode_id(long node_id) {
        this.node_id = node_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setRecord_time(long record_time) {
        this.record_time = record_time;
    }

    public void setRecorder_id(long recorder_id) {
        this.recorder_id = recorder_id;
    }

    public void setRecorder_name(String recorder_name) {
        this.recorder_name = recorder_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    /**
     * upload_flag is a plain int with no range check, so any value is stored.
     */
    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Leaves numbers at 0 and uuid, desc, recorder_name and both lists null.
     */
    public PlanNodeRecord() {
    }
}
