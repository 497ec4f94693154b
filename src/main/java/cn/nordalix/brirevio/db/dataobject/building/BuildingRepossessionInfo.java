/*
 * Holds one repossession record for an area within a project and task. It includes the owner's
 * name and phone, key handling, signature data, accompanying-signature data, repair-signature
 * data, a remark, an expected date and two status codes. Each group carries its own
 * *_client_update_at field, so keys, signing, accompanying signing, repair, status and
 * repossession_check_status each get their own value. The updated, deleted and upload_flag fields
 * come last. The class is a plain holder with get/set pairs and no checks between fields.
 */
package cn.nordalix.brirevio.db.dataobject.building;

public class BuildingRepossessionInfo {
    /**
     * id is a nullable Long, while project_id, task_id and area_id are primitive longs, so only id
     * can show that no value was set.
     */
    private Long id;
    private long project_id;
    private long task_id;
    private long area_id;
    private String area_path_and_id;
    /**
     * house_owner_name and house_owner_phone are plain Strings with no format check here.
     */
    private String house_owner_name;
    private String house_owner_phone;
    /**
     * A boxed Boolean, so null, true and false are three distinct states. Unboxing a null value
     * from getHas_take_key into a boolean throws NullPointerException.
     */
    private Boolean has_take_key;
    private Integer trust_key_count;
    /**
     * Paired with has_take_key and trust_key_count. Setting those fields does not touch this
     * value, so callers must update it themselves.
     */
    private Long key_client_update_at;
    private Integer sign_status;
    private String sign_comment;
    /**
     * Signature references are kept as one String, like accompany_sign_md5_list and
     * repair_sign_md5_list below.
     */
    private String sign_md5_list;
    private Long sign_client_update_at;
    /**
     * Accompanying-signature data has its own update value in the next field, separate from
     * sign_client_update_at.
     */
    private String accompany_sign_md5_list;
    private Long accompany_sign_client_update_at;
    /**
     * repair_status, repair_sign_md5_list and repair_client_update_at form their own group,
     * independent of the sign_* fields.
     */
    private Integer repair_status;
    private String repair_sign_md5_list;
    private Long repair_client_update_at;
    private String remark;
    /**
     * A boxed Long, so it may be null when no value was given.
     */
    private Long expect_date;
    private Integer status;
    private Integer repossession_check_status;

    /**
     * Kept separate from status_client_update_at, so each of the two status codes carries its own
     * value.
     */
    private Long repossession_check_status_client_update_at;
    private Long status_client_update_at;
    /**
     * updated and deleted are nullable Longs, unlike the primitive upload_flag below. This class
     * gives no different meaning to null and 0.
     */
    private Long updated;
    private Long deleted;
    /**
     * A primitive int, so it is 0 after the no-argument constructor, while the boxed fields above
     * start as null.
     */
    private int upload_flag;

    /**
     * Takes all twenty-eight fields by position, in declaration order. The list ends with
     * repossession_check_status, its update value, status_client_update_at, updated, deleted and
     * upload_flag. Many neighbouring parameters share a type, such as the status and
     * repossession_check_status Integers or the run of four Longs before upload_flag. Swapping two
     * of them compiles without error and stores data in the wrong field.
     */
    public BuildingRepossessionInfo(Long id, long project_id, long task_id, long area_id, String area_path_and_id, String house_owner_name, String house_owner_phone, Boolean has_take_key, Integer trust_key_count, Long key_client_update_at, Integer sign_status, String sign_comment, String sign_md5_list, Long sign_client_update_at, String accompany_sign_md5_list, Long accompany_sign_client_update_at, Integer repair_status, String repair_sign_md5_list, Long repair_client_update_at, String remark, Long expect_date, Integer status, Integer repossession_check_status, Long repossession_check_status_client_update_at, Long status_client_update_at, Long updated, Long deleted, int upload_flag) {
        this.id = id;
        this.project_id = project_id;
        this.task_id = task_id;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.house_owner_name = house_owner_name;
        this.house_owner_phone = house_owner_phone;
        this.has_take_key = has_take_key;
        this.trust_key_count = trust_key_count;
        this.key_client_update_at = key_client_update_at;
        this.sign_status = sign_status;
        this.sign_comment = sign_comment;
        this.sign_md5_list = sign_md5_list;
        this.sign_client_update_at = sign_client_update_at;
        this.accompany_sign_md5_list = accompany_sign_md5_list;
        this.accompany_sign_client_update_at = accompany_sign_client_update_at;
        this.repair_status = repair_status;
        this.repair_sign_md5_list = repair_sign_md5_list;
        this.repair_client_update_at = repair_client_update_at;
        this.remark = remark;
        this.expect_date = expect_date;
        this.status = status;
        this.repossession_check_status = repossession_check_status;
        this.repossession_check_status_client_update_at = repossession_check_status_client_update_at;
        this.status_client_update_at = status_client_update_at;
        this.updated = updated;
        this.deleted = deleted;
        this.upload_flag = upload_flag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getProject_id() {
        return project_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public long getArea_id() {
        return area_id;
    }

    public void setArea_id(long area_id) {
        this.area_id = area_id;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public String getHouse_owner_name() {
        return house_owner_name;
    }

    public void setHouse_owner_name(String house_owner_name) {
        this.house_owner_name = house_owner_name;
    }

    public String getHouse_owner_phone() {
        return house_owner_phone;
    }

    public void setHouse_owner_phone(String house_owner_phone) {
        this.house_owner_phone = house_owner_phone;
    }

    public Boolean getHas_take_key() {
        return has_take_key;
    }

    public void setHas_take_key(Boolean has_take_key) {
        this.has_take_key = has_take_key;
    }

    /**
     * May return null, so arithmetic on the result needs a null check first.
     */
    public Integer getTrust_key_count() {
        return trust_key_count;
    }

    public void setTrust_key_count(Integer trust_key_count) {
        this.trust_key_count = trust_key_count;
    }

    public Long getKey_client_update_at() {
        return key_client_update_at;
    }

    public void setKey_client_update_at(Long key_client_update_at) {
        this.key_client_update_at = key_client_update_at;
    }

    public Integer getSign_status() {
        return sign_status;
    }

    public void setSign_status(Integer sign_status) {
        this.sign_status = sign_status;
    }

    public String getSign_comment() {
        return sign_comment;
    }

    public void setSign_comment(String sign_comment) {
        this.sign_comment = sign_comment;
    }

    public String getSign_md5_list() {
        return sign_md5_list;
    }

    public void setSign_md5_list(String sign_md5_list) {
        this.sign_md5_list = sign_md5_list;
    }

    public Long getSign_client_update_at() {
        return sign_client_update_at;
    }

    public void setSign_client_update_at(Long sign_client_update_at) {
        this.sign_client_update_at = sign_client_update_at;
    }

    public String getAccompany_sign_md5_list() {
        return accompany_sign_md5_list;
    }

    public void setAccompany_sign_md5_list(String accompany_sign_md5_list) {
        this.accompany_sign_md5_list = accompany_sign_md5_list;
    }

    public Long getAccompany_sign_client_update_at() {
        return accompany_sign_client_update_at;
    }

    public void setAccompany_sign_client_update_at(Long accompany_sign_client_update_at) {
        this.accompany_sign_client_update_at = accompany_sign_client_update_at;
    }

    public Integer getRepair_status() {
        return repair_status;
    }

    public void setRepair_status(Integer repair_status) {
        this.repair_status = repair_status;
    }

    public String getRepair_sign_md5_list() {
        return repair_sign_md5_list;
    }

    public void setRepair_sign_md5_list(String repair_sign_md5_list) {
        this.repair_sign_md5_list = repair_sign_md5_list;
    }

    public Long getRepair_client_update_at() {
        return repair_client_update_at;
    }

    public void setRepair_client_update_at(Long repair_client_update_at) {
        this.repair_client_update_at = repair_client_update_at;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getExpect_date() {
        return expect_date;
    }

    public void setExpect_date(Long expect_date) {
        this.expect_date = expect_date;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Pairs with status, not with repossession_check_status, whose value is held in
     * repossession_check_status_client_update_at.
     */
    public Long getStatus_client_update_at() {
        return status_client_update_at;
    }

    public void setStatus_client_update_at(Long status_client_update_at) {
        this.status_client_update_at = status_client_update_at;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Long getDeleted() {
        return deleted;
    }

    public void setDeleted(Long deleted) {
        this.deleted = deleted;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    /**
     * Leaves project_id, task_id, area_id and upload_flag at 0, and every boxed or String field
     * null.
     */
    public BuildingRepossessionInfo() {
    }

    public Integer getRepossession_check_status() {
        return repossession_check_status;
    }

    public void setRepossession_check_status(Integer repossession_check_status) {
        this.repossession_check_status = repossession_check_status;
    }

    public Long getRepossession_check_status_client_update_at() {
        return repossession_check_status_client_update_at;
    }

    public void setRepossession_check_status_client_update_at(Long repossession_check_status_client_update_at) {
        this.repossession_check_status_client_update_at = repossession_check_status_client_update_at;
    }
}
