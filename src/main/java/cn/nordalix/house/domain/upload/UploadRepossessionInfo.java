/*
 * Gathers the state of one repossession for upload in one object. It holds project, area and task
 * ids, several status values each paired with a client update time, and signature md5 strings. It
 * also holds satisfaction ratings, key details, a remark and a nested list of UploadMeterRecord
 * readings. Every method is a plain getter or setter, so no rule links the values; a status can be
 * set without its matching time. repossessionId stands apart: it is transient, so serializers that
 * honour that modifier drop it.
 */
package cn.nordalix.house.domain.upload;

import cn.nordalix.brirevio.db.dataobject.house.HouseSatisfactionRating;

import java.util.List;

public class UploadRepossessionInfo {
    private String uuid;
    /**
     * project_id, area_id and task_id are primitive longs, so an unset id reads 0. The boxed
     * fields read null until set, which lets callers tell a missing status or time apart from
     * zero.
     */
    private long project_id;
    private long area_id;
    /**
     * area_path_and_id is a single String. The class neither builds it from area_id nor checks
     * that the two agree.
     */
    private String area_path_and_id;
    private long task_id;
    private Integer category_cls;
    private Long expect_date;
    /**
     * Each Integer status has its own Long client update time: repossession_status with
     * status_client_update_at, sign_status with sign_client_update_at, repair_status with
     * repair_client_update_at. Setting one leaves the other as it was.
     */
    private Integer repossession_status;
    private Long status_client_update_at;
    private Integer sign_status;
    private String sign_md5_list;
    /**
     * The ratings list is stored as handed in and never copied.
     */
    private List<HouseSatisfactionRating> satisfaction_rating;
    private String satisfaction_rating_desc;
    private String sign_comment;
    private Long sign_client_update_at;
    private Integer repair_status;
    private String repair_sign_md5_list;
    private Long repair_client_update_at;
    private Integer report_type;
    /**
     * trust_key_count and has_take_key are separate boxed values. A count can be set while
     * has_take_key is false or null.
     */
    private Integer trust_key_count;
    private Boolean has_take_key;
    private String remark;
    private String accompany_sign_md5_list;
    private Long accompany_sign_client_update_at;
    private Long key_client_update_at;
    /**
     * Marked transient, so Java serialization and JSON serializers that skip transient fields by
     * default leave this value out. After a serialize and deserialize round trip it reads 0.
     */
    private transient long repossessionId;
    /**
     * Holds the meter readings by reference as UploadMeterRecord objects; both null and an empty
     * list are accepted.
     */
    private List<UploadMeterRecord> meter_record;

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

    public Long getExpect_date() {
        return expect_date;
    }

    public Boolean getHas_take_key() {
        return has_take_key;
    }

    public Long getKey_client_update_at() {
        return key_client_update_at;
    }

    public List<UploadMeterRecord> getMeter_record() {
        return meter_record;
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

    public Integer getReport_type() {
        return report_type;
    }

    public long getRepossessionId() {
        return repossessionId;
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

    public long getTask_id() {
        return task_id;
    }

    public Integer getTrust_key_count() {
        return trust_key_count;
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

    public void setArea_id(long area_id) {
        this.area_id = area_id;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public void setCategory_cls(Integer category_cls) {
        this.category_cls = category_cls;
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

    public void setMeter_record(List<UploadMeterRecord> meter_record) {
        this.meter_record = meter_record;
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

    public void setReport_type(Integer report_type) {
        this.report_type = report_type;
    }

    /**
     * The only setter for the transient field; the value it sets lives only in this in-memory
     * instance.
     */
    public void setRepossessionId(long repossessionId) {
        this.repossessionId = repossessionId;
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

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setTrust_key_count(Integer trust_key_count) {
        this.trust_key_count = trust_key_count;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
