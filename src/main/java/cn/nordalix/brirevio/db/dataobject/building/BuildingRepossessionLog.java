/*
 * Holds one repossession log entry as a mutable bean: the full constructor or the setters fill it,
 * and the getters return each value unchanged, with no checks, defaults or conversions. Most
 * values fall into groups for key handling, accompanying signature, signature, repair and overall
 * status. Each of these groups carries its own *_client_update_at timestamp beside its values. No
 * method ties a value to its timestamp, so whatever writes one must also write the other.
 */
package cn.nordalix.brirevio.db.dataobject.building;

/**
 * equals and hashCode are not overridden, so instances compare by identity, and two entries with
 * the same uuid count as distinct keys in a HashSet or HashMap.
 */
public class BuildingRepossessionLog {

    /**
     * A String with no format check; nothing here generates it, so whoever creates the entry must
     * supply it or it stays null.
     */
    private String uuid;
    /**
     * The ids are boxed Longs, so null means not set, and unboxing a null one into a long throws
     * NullPointerException.
     */
    private Long repossession_id;

    private Long project_id;

    private Long task_id;

    private Long area_id;

    /**
     * Kept as a single String next to area_id; nothing here keeps the two consistent, so changing
     * one through its setter leaves the other as it was.
     */
    private String area_path_and_id;

    private Integer report_type;

    /**
     * A Boolean rather than a boolean, so it has three states: true, false, and null for not
     * recorded. Testing the getter directly in an if throws when it is null.
     */
    private Boolean has_take_key;

    private Integer trust_key_count;

    private Long key_client_update_at;

    /**
     * Each *_md5_list field holds its whole list in one String; this class neither splits nor
     * validates it.
     */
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

    private Integer repossession_status;

    private Long status_client_update_at;

    /**
     * The only primitive field, so the no-argument constructor leaves it at 0 while every other
     * field starts null.
     */
    private int upload_flag;

    public Long getAccompany_sign_client_update_at() {
        return accompany_sign_client_update_at;
    }

    public String getAccompany_sign_md5_list() {
        return accompany_sign_md5_list;
    }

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

    public void setSign_client_update_at(Long sign_client_update_at) {
        this.sign_client_update_at = sign_client_update_at;
    }

    public void setSign_comment(String sign_comment) {
        this.sign_comment = sign_comment;
    }

    public void setSign_md5_list(String sign_md5_list) {
        this.sign_md5_list = sign_md5_list;
    }

    /**
     * Setters only assign and none touches a timestamp, so after setSign_status the caller needs a
     * separate setSign_client_update_at call to record when the change happened.
     */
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

    /**
     * Copies each argument into the field of the same name, in declaration order. The four ids
     * after uuid are adjacent Long parameters, so passing two of them in swapped order still
     * compiles and silently mixes the values.
     */
    public BuildingRepossessionLog(String uuid, Long repossession_id, Long project_id, Long task_id, Long area_id,
                                   String area_path_and_id, Integer report_type, Boolean has_take_key,
                                   Integer trust_key_count, Long key_client_update_at, String accompany_sign_md5_list, Long accompany_sign_client_update_at,
                                   Integer sign_status, String sign_comment,
                                   String sign_md5_list, Long sign_client_update_at, Integer repair_status, String repair_sign_md5_list,
                                   Long repair_client_update_at, String remark, Long expect_date, Integer repossession_status,
                                   Long status_client_update_at, int upload_flag) {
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
        this.upload_flag = upload_flag;
    }

    /**
     * Leaves every reference field null and upload_flag at 0, for code that fills the entry
     * through setters afterwards.
     */
    public BuildingRepossessionLog() {
    }
}
