/*
 * Holds one log entry for a house report as mutable fields, with an empty constructor, a
 * constructor that sets every field, and plain getters and setters. Its fields overlap with
 * HouseReport's key, sign, accompany-sign, repair, remark, expect_date and satisfaction fields. It
 * differs in using a String uuid in place of a Long id and in adding repossession_id, report_type
 * and repossession_status. It has no owner name or phone, no updated or deleted, no category_cls
 * and no repossession-check fields. Every numeric identifier here is boxed, and no method converts
 * between this class and HouseReport.
 */
package cn.nordalix.brirevio.db.dataobject.house;

import java.util.List;

/**
 * Unlike HouseReport, it does not implement Cloneable and has no copy method, so a copy must be
 * built field by field.
 */
public class HouseReportLog {

    /**
     * A String identifier, null until set. No format or uniqueness is checked here.
     */
    private String uuid;

    /**
     * A boxed Long, null until set. This class does not check it against any HouseReport id.
     */
    private Long repossession_id;

    /**
     * project_id, task_id and area_id are boxed Longs here, while HouseReport keeps them as
     * primitive long. Passing a null from these getters to HouseReport's setters unboxes the value
     * and throws NullPointerException.
     */
    private Long project_id;

    private Long task_id;

    private Long area_id;

    private String area_path_and_id;

    /**
     * An Integer with no range check, null when unset; nothing in this class branches on it.
     */
    private Integer report_type;

    private Boolean has_take_key;

    private Integer trust_key_count;

    private Long key_client_update_at;

    private String accompany_sign_md5_list;

    private Long accompany_sign_client_update_at;

    private Integer sign_status;

    private String sign_comment;

    private String sign_md5_list;

    private Long sign_client_update_at;

    private Integer repair_status;

    private String repair_sign_md5_list;

    private Long repair_client_update_at;

    private String remark;

    private Long expect_date;

    /**
     * This class has no field named status, so this Integer is the only status value here. It is
     * set only through its setter or the full constructor.
     */
    private Integer repossession_status;

    private Long status_client_update_at;

    /**
     * Shares its list the same way as in HouseReport: the constructor and setter keep the caller's
     * list, and the getter hands back that same list.
     */
    private List<HouseSatisfactionRating> satisfaction_rating;

    private String satisfaction_rating_desc;

    /**
     * The only primitive field in this class, so it reads 0 on a new entry until set, while every
     * other field starts as null.
     */
    private int upload_flag;

    public HouseReportLog() {
    }

    /**
     * Parameter order follows this class's field order, which differs from HouseReport's. For
     * example, the accompany-sign values come before sign_status here, so an argument list written
     * for one constructor does not fit the other.
     */
    public HouseReportLog(String uuid, Long repossession_id, Long project_id, Long task_id, Long area_id, String area_path_and_id, Integer report_type, Boolean has_take_key, Integer trust_key_count, Long key_client_update_at, String accompany_sign_md5_list, Long accompany_sign_client_update_at, Integer sign_status, String sign_comment, String sign_md5_list, Long sign_client_update_at, Integer repair_status, String repair_sign_md5_list, Long repair_client_update_at, String remark, Long expect_date, Integer repossession_status, Long status_client_update_at, List<HouseSatisfactionRating> satisfaction_rating, String satisfaction_rating_desc, int upload_flag) {
        this.uuid = uuid;
        this.repossession_id = repossession_id;
        this.project_id = project_id;
        this.task_id = task_id;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.report_type = report_type;
        this.has_take_key = has_take_key;
        this.trust_key_count = trust_key_count;
        this.key_client_update_at = key_client_update_at;
        this.accompany_sign_md5_list = accompany_sign_md5_list;
        this.accompany_sign_client_update_at = accompany_sign_client_update_at;
        this.sign_status = sign_status;
        this.sign_comment = sign_comment;
        this.sign_md5_list = sign_md5_list;
        this.sign_client_update_at = sign_client_update_at;
        this.repair_status = repair_status;
        this.repair_sign_md5_list = repair_sign_md5_list;
        this.repair_client_update_at = repair_client_update_at;
        this.remark = remark;
        this.expect_date = expect_date;
        this.repossession_status = repossession_status;
        this.status_client_update_at = status_client_update_at;
        this.satisfaction_rating = satisfaction_rating;
        this.satisfaction_rating_desc = satisfaction_rating_desc;
        this.upload_flag = upload_flag;
    }

    public Long getAccompany_sign_client_update_at() {
        return accompany_sign_client_update_at;
    }

    public String getAccompany_sign_md5_list() {
        return accompany_sign_md5_list;
    }

    /**
     * May return null. Assigning the result to a long unboxes it and throws NullPointerException
     * when it is null.
     */
    public Long getArea_id() {
        return area_id;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    public Long getExpect_date() {
        return expect_date;
    }

    public Boolean getHas_take_key() {
        return has_take_key;
    }

    public Long getKey_client_update_at() {
        return key_client_update_at;
    }

    public Long getProject_id() {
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

    public Integer getReport_type() {
        return report_type;
    }

    public Long getRepossession_id() {
        return repossession_id;
    }

    public Integer getRepossession_status() {
        return repossession_status;
    }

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

    public Long getStatus_client_update_at() {
        return status_client_update_at;
    }

    public Long getTask_id() {
        return task_id;
    }

    public Integer getTrust_key_count() {
        return trust_key_count;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccompany_sign_client_update_at(Long accompany_sign_client_update_at) {
        this.accompany_sign_client_update_at = accompany_sign_client_update_at;
    }

    public void setAccompany_sign_md5_list(String accompany_sign_md5_list) {
        this.accompany_sign_md5_list = accompany_sign_md5_list;
    }

    /**
     * Accepts null, unlike HouseReport.setArea_id, which takes a primitive long.
     */
    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public void setExpect_date(Long expect_date) {
        this.expect_date = expect_date;
    }

    public void setHas_take_key(Boolean has_take_key) {
        this.has_take_key = has_take_key;
    }

    public void setKey_client_update_at(Long key_client_update_at) {
        this.key_client_update_at = key_client_update_at;
    }

    public void setProject_id(Long project_id) {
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

    public void setReport_type(Integer report_type) {
        this.report_type = report_type;
    }

    public void setRepossession_id(Long repossession_id) {
        this.repossession_id = repossession_id;
    }

    public void setRepossession_status(Integer repossession_status) {
        this.repossession_status = repossession_status;
    }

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

    public void setStatus_client_update_at(Long status_client_update_at) {
        this.status_client_update_at = status_client_update_at;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setTrust_key_count(Integer trust_key_count) {
        this.trust_key_count = trust_key_count;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
