/*
 * Holds the outcome of checking one inspection item within a task, with no logic beyond accessors,
 * a null-safe weight getter and an id helper. Gson maps it to JSON, and several fields travel
 * under other JSON names, so the Java field name is not always the JSON key. buildId joins a task
 * id and a category path key into one string of the form taskId_pathKey.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

import com.google.gson.annotations.SerializedName;

public class PollingCategoryCheckResult {
    private String id;

    // 巡检项标识
    @SerializedName(value = "key")
    private String category_key;
    /**
     * No SerializedName annotation, so Gson reads and writes this field under its own name, unlike
     * category_key above it.
     */
    private String category_path_and_key;

    private Long task_id;
    private Long project_id;
    /**
     * Boxed, so it may be null; the codes it takes are not defined in this class.
     */
    private Integer status;
    /**
     * Gson exchanges pass_desc under the JSON key "desc"; the annotations on the following fields
     * rename them the same way.
     */
    @SerializedName(value = "desc")
    private String pass_desc;
    /**
     * The attachment list is kept as one String rather than a collection, so any splitting into
     * entries happens outside this class.
     */
    @SerializedName(value = "attachment_md5_list")
    private String pass_attachment_md5_list;
    /**
     * update_at is read from and written to the JSON key "qualified_time", so JSON payloads never
     * contain the name update_at.
     */
    @SerializedName(value = "qualified_time")
    private Long update_at;
    /**
     * Not annotated, so the JSON key is client_create_at exactly as declared.
     */
    private Long client_create_at;
    @SerializedName(value = "last_update_handler_id")
    private Long last_update_user_id;
    // 该字段用来标识是否已经上传成功
    private boolean upload_flag;
    /**
     * Nullable; readers that need a number should use getWeightSafely, which substitutes 100 when
     * it is absent.
     */
    private Integer weight;

    /**
     * Plain string concatenation with no escaping: taskId 12 and key "k" give "12_k", and a null
     * taskId gives "null_k" by Java's string conversion.
     */
    public static String buildId(Long taskId, String categoryPathKey) {
        return taskId + "_" + categoryPathKey;
    }

    /**
     * Assigns every field in declaration order and checks nothing, so nulls pass straight through.
     */
    public PollingCategoryCheckResult(String id, String category_key, String category_path_and_key, Long task_id, Long project_id, Integer status, String pass_desc, String pass_attachment_md5_list, Long update_at, Long client_create_at, Long last_update_user_id, boolean upload_flag, Integer weight) {
        this.id = id;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.task_id = task_id;
        this.project_id = project_id;
        this.status = status;
        this.pass_desc = pass_desc;
        this.pass_attachment_md5_list = pass_attachment_md5_list;
        this.update_at = update_at;
        this.client_create_at = client_create_at;
        this.last_update_user_id = last_update_user_id;
        this.upload_flag = upload_flag;
        this.weight = weight;
    }

    /**
     * No-argument constructor; every reference field starts null and upload_flag starts false
     * until set.
     */
    public PollingCategoryCheckResult() {
    }

    public String getCategory_key() {
        return this.category_key;
    }

    public String getCategory_path_and_key() {
        return this.category_path_and_key;
    }

    public Long getClient_create_at() {
        return this.client_create_at;
    }

    public String getId() {
        return this.id;
    }

    public Long getLast_update_user_id() {
        return this.last_update_user_id;
    }

    public String getPass_attachment_md5_list() {
        return this.pass_attachment_md5_list;
    }

    public String getPass_desc() {
        return this.pass_desc;
    }

    public Long getProject_id() {
        return this.project_id;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Long getTask_id() {
        return this.task_id;
    }

    public Long getUpdate_at() {
        return this.update_at;
    }

    /**
     * Returns the primitive flag, so it is false for any instance whose flag was never set.
     */
    public boolean getUpload_flag() {
        return this.upload_flag;
    }

    public Integer getWeight() {
        return this.weight;
    }

    /**
     * Null-safe unboxing: weight 80 returns 80, and a null weight returns 100 instead of throwing
     * NullPointerException.
     */
    public int getWeightSafely() {
        return weight != null ? weight : 100;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_update_user_id(Long last_update_user_id) {
        this.last_update_user_id = last_update_user_id;
    }

    public void setPass_attachment_md5_list(String pass_attachment_md5_list) {
        this.pass_attachment_md5_list = pass_attachment_md5_list;
    }

    public void setPass_desc(String pass_desc) {
        this.pass_desc = pass_desc;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUpload_flag(boolean upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
