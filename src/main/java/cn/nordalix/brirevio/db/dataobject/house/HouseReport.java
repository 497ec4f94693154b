/*
 * Holds one house report as mutable fields, with an empty constructor, a constructor that sets
 * every field, plain getters and setters, and a shallow clone. No method validates, converts or
 * derives anything: each setter and the full constructor store exactly the value passed in,
 * including null for any boxed field. The values fall into groups (keys, signing, accompany
 * signing, repair, repossession check, overall status), and each group has its own Long
 * ...client_update_at value. Because the satisfaction ratings are kept as a List reference, the
 * constructor, setter, getter and clone all share one list rather than copying it.
 */
package cn.nordalix.brirevio.db.dataobject.house;

import java.util.List;

/**
 * Implements Cloneable so that the call to super.clone() inside clone() is allowed by
 * Object.clone.
 */
public class HouseReport implements Cloneable {

    /**
     * Boxed, so a report built with the empty constructor has a null id until setId or the full
     * constructor assigns one. Unlike project_id, task_id and area_id, this identifier can be
     * null.
     */
    private Long id;

    /**
     * Primitive long, so it reads 0 on a report built with the empty constructor and can never be
     * null. task_id and area_id below behave the same way.
     */
    private long project_id;

    private long task_id;

    private long area_id;

    /**
     * A free-form String kept beside the numeric area_id. Nothing in this class parses it or
     * checks that it matches area_id.
     */
    private String area_path_and_id;

    private String house_owner_name;

    private String house_owner_phone;

    /**
     * Boxed Boolean with three states: null when never set, true and false. Unboxing it into a
     * boolean throws NullPointerException while it is null.
     */
    private Boolean has_take_key;

    private Integer trust_key_count;

    /**
     * Each group of fields has its own ...client_update_at Long, and this one sits with
     * has_take_key and trust_key_count. No setter here touches any other field, so changing a
     * group's values does not refresh its stamp; the caller must set both.
     */
    private Long key_client_update_at;

    private Integer sign_status;

    private String sign_comment;

    /**
     * Held as one String rather than a list. Any splitting into separate entries happens outside
     * this class.
     */
    private String sign_md5_list;

    private Long sign_client_update_at;

    private String accompany_sign_md5_list;

    private Long accompany_sign_client_update_at;

    private Integer repair_status;

    private String repair_sign_md5_list;

    private Long repair_client_update_at;

    private String remark;

    /**
     * Boxed Long, null until set; no unit or range is enforced here.
     */
    private Long expect_date;

    private Integer status;

    private Integer repossession_check_status;

    private Long repossession_check_status_client_update_at;

    private Long status_client_update_at;

    /**
     * updated and deleted are nullable Longs with no logic attached. Setting deleted does not
     * clear or change any other field.
     */
    private Long updated;

    private Long deleted;

    private Integer category_cls;

    /**
     * Primitive int, so it is 0 on a new report until set.
     */
    private int upload_flag;

    /**
     * Kept by reference: the full constructor, the setter and clone all share the caller's list
     * instead of copying it.
     */
    private List<HouseSatisfactionRating> satisfaction_rating;

    private String satisfaction_rating_desc;

    public HouseReport() {
    }

    /**
     * Arguments are assigned in field declaration order. Many neighbouring parameters share a
     * type, such as the several Long ...client_update_at values and the String ...md5_list values,
     * so swapped arguments still compile; callers must follow this order exactly.
     */
    public HouseReport(Long id, long project_id, long task_id, long area_id, String area_path_and_id, String house_owner_name, String house_owner_phone, Boolean has_take_key, Integer trust_key_count, Long key_client_update_at, Integer sign_status, String sign_comment, String sign_md5_list, Long sign_client_update_at, String accompany_sign_md5_list, Long accompany_sign_client_update_at, Integer repair_status, String repair_sign_md5_list, Long repair_client_update_at, String remark, Long expect_date, Integer status, Integer repossession_check_status, Long repossession_check_status_client_update_at, Long status_client_update_at, Long updated, Long deleted, Integer category_cls, int upload_flag, List<HouseSatisfactionRating> satisfaction_rating, String satisfaction_rating_desc) {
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
        this.category_cls = category_cls;
        this.upload_flag = upload_flag;
        this.satisfaction_rating = satisfaction_rating;
        this.satisfaction_rating_desc = satisfaction_rating_desc;
    }

    public Long getAccompany_sign_client_update_at() {
        return accompany_sign_client_update_at;
    }

    public String getAccompany_sign_md5_list() {
        return accompany_sign_md5_list;
    }

    public long getArea_id() {
        return area_id;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    public Integer getCategory_cls() {
        return category_cls;
    }

    public Long getDeleted() {
        return deleted;
    }

    public Long getExpect_date() {
        return expect_date;
    }

    public Boolean getHas_take_key() {
        return has_take_key;
    }

    public String getHouse_owner_name() {
        return house_owner_name;
    }

    public String getHouse_owner_phone() {
        return house_owner_phone;
    }

    public Long getId() {
        return id;
    }

    public Long getKey_client_update_at() {
        return key_client_update_at;
    }

    public long getProject_id() {
        return project_id;
    }

    public String getRemark() {
        return remark;
    }

    public Long getRepair_client_update_at() {
        return repair_client_update_at;
    }

    public String getRepair_sign_md5_list() {
        return repair_sign_md5_list;
    }

    public Integer getRepair_status() {
        return repair_status;
    }

    public Integer getRepossession_check_status() {
        return repossession_check_status;
    }

    public Long getRepossession_check_status_client_update_at() {
        return repossession_check_status_client_update_at;
    }

    /**
     * Returns the stored list itself, or null if none was set. Adding or removing entries through
     * the result changes this report and every clone that shares the list.
     */
    public List<HouseSatisfactionRating> getSatisfaction_rating() {
        return satisfaction_rating;
    }

    public String getSatisfaction_rating_desc() {
        return satisfaction_rating_desc;
    }

    public Long getSign_client_update_at() {
        return sign_client_update_at;
    }

    public String getSign_comment() {
        return sign_comment;
    }

    public String getSign_md5_list() {
        return sign_md5_list;
    }

    public Integer getSign_status() {
        return sign_status;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getStatus_client_update_at() {
        return status_client_update_at;
    }

    public long getTask_id() {
        return task_id;
    }

    public Integer getTrust_key_count() {
        return trust_key_count;
    }

    public Long getUpdated() {
        return updated;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public void setAccompany_sign_client_update_at(Long accompany_sign_client_update_at) {
        this.accompany_sign_client_update_at = accompany_sign_client_update_at;
    }

    public void setAccompany_sign_md5_list(String accompany_sign_md5_list) {
        this.accompany_sign_md5_list = accompany_sign_md5_list;
    }

    public void setArea_id(long area_id) {
        this.area_id = area_id;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public void setCategory_cls(Integer category_cls) {
        this.category_cls = category_cls;
    }

    public void setDeleted(Long deleted) {
        this.deleted = deleted;
    }

    public void setExpect_date(Long expect_date) {
        this.expect_date = expect_date;
    }

    public void setHas_take_key(Boolean has_take_key) {
        this.has_take_key = has_take_key;
    }

    public void setHouse_owner_name(String house_owner_name) {
        this.house_owner_name = house_owner_name;
    }

    public void setHouse_owner_phone(String house_owner_phone) {
        this.house_owner_phone = house_owner_phone;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey_client_update_at(Long key_client_update_at) {
        this.key_client_update_at = key_client_update_at;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRepair_client_update_at(Long repair_client_update_at) {
        this.repair_client_update_at = repair_client_update_at;
    }

    public void setRepair_sign_md5_list(String repair_sign_md5_list) {
        this.repair_sign_md5_list = repair_sign_md5_list;
    }

    public void setRepair_status(Integer repair_status) {
        this.repair_status = repair_status;
    }

    public void setRepossession_check_status(Integer repossession_check_status) {
        this.repossession_check_status = repossession_check_status;
    }

    public void setRepossession_check_status_client_update_at(Long repossession_check_status_client_update_at) {
        this.repossession_check_status_client_update_at = repossession_check_status_client_update_at;
    }

    /**
     * Stores the given reference as is. Passing null leaves the field null, and later changes to
     * the caller's list show up in this report.
     */
    public void setSatisfaction_rating(List<HouseSatisfactionRating> satisfaction_rating) {
        this.satisfaction_rating = satisfaction_rating;
    }

    public void setSatisfaction_rating_desc(String satisfaction_rating_desc) {
        this.satisfaction_rating_desc = satisfaction_rating_desc;
    }

    public void setSign_client_update_at(Long sign_client_update_at) {
        this.sign_client_update_at = sign_client_update_at;
    }

    public void setSign_comment(String sign_comment) {
        this.sign_comment = sign_comment;
    }

    public void setSign_md5_list(String sign_md5_list) {
        this.sign_md5_list = sign_md5_list;
    }

    public void setSign_status(Integer sign_status) {
        this.sign_status = sign_status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatus_client_update_at(Long status_client_update_at) {
        this.status_client_update_at = status_client_update_at;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setTrust_key_count(Integer trust_key_count) {
        this.trust_key_count = trust_key_count;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    /**
     * Returns a field-by-field copy made by Object.clone. Primitive and boxed values are copied.
     * The satisfaction_rating list is shared between the original and the copy, so editing its
     * entries affects both; give the copy its own list before changing it independently.
     */
    @Override
    public HouseReport clone() {
        // obj stays null only if super.clone throws. In that case the stack trace is printed and
        // null is returned, so the caller gets null rather than an exception.
        HouseReport obj = null;
        try {
            obj = (HouseReport) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
