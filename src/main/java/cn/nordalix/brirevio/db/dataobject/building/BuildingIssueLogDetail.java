/*
 * Carries the detail fields of an issue log: area, category and check-item keys, pos_x/pos_y with
 * drawing_md5, repairer and partner ids, dates, reason fields, title and free-text fields, and a
 * type code. It is a flat set of nullable fields with get/set pairs and no validation, so any
 * field may be null. Gson maps the type field under the JSON key typ. clone produces a
 * field-by-field shallow copy.
 */
package cn.nordalix.brirevio.db.dataobject.building;

import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cloneable is implemented so that super.clone() in clone is legal. No field other than media_info
 * holds a mutable object.
 */
public class BuildingIssueLogDetail implements Cloneable {
    private String desc;
    private Long area_id;
    private String category_key;
    private String check_item_key;
    private String check_item_md5;
    private Integer condition;
    /**
     * Media references stored as a single String, kept apart from the typed media_info list.
     * Setting one does not update the other.
     */
    private String media_md5_list;
    /**
     * clone shares this list instance with the copy, so adding to or removing from the list
     * through either object affects both.
     */
    private List<MediaMd5> media_info;
    /**
     * Boxed, so an unset coordinate is null rather than 0. Callers that unbox into int must check
     * for null first.
     */
    private Integer pos_x;
    private Integer pos_y;
    private String drawing_md5;
    private Long repairer_id;
    /**
     * Follower ids are held as one String, not a List, unlike the single repairer_id above.
     */
    private String repairer_follower_ids;
    private Long partner_id;
    private Long plan_end_on;
    private Long end_on;
    private Long issue_reason;
    private String issue_reason_detail;
    private String title;
    private String preventive_action_detail;
    private String issue_suggest; // 问题整改建议
    private String potential_risk; // 潜在风险
    private Integer category_cls;
    /**
     * Gson reads and writes this field under the JSON name typ, so the JSON key differs from the
     * Java field name. Changing the annotation value changes which key is read and written.
     */
    @SerializedName("typ")
    private Integer type;
    private String revoke_reason;

    public Long getArea_id() {
        return area_id;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public Long getRepairer_id() {
        return repairer_id;
    }

    public void setRepairer_id(Long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public Long getEnd_on() {
        return end_on;
    }

    public void setEnd_on(Long end_on) {
        this.end_on = end_on;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getCondition() {
        return condition;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public String getCheck_item_md5() {
        return check_item_md5;
    }

    public void setCheck_item_md5(String check_item_md5) {
        this.check_item_md5 = check_item_md5;
    }

    public String getMedia_md5_list() {
        return media_md5_list;
    }

    public void setMedia_md5_list(String media_md5_list) {
        this.media_md5_list = media_md5_list;
    }

    public Integer getPos_x() {
        return pos_x;
    }

    public void setPos_x(Integer pos_x) {
        this.pos_x = pos_x;
    }

    public Integer getPos_y() {
        return pos_y;
    }

    public void setPos_y(Integer pos_y) {
        this.pos_y = pos_y;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public Long getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(Long partner_id) {
        this.partner_id = partner_id;
    }

    public List<MediaMd5> getMedia_info() {
        return media_info;
    }

    public void setMedia_info(List<MediaMd5> media_info) {
        this.media_info = media_info;
    }

    public String getRepairer_follower_ids() {
        return repairer_follower_ids;
    }

    public void setRepairer_follower_ids(String repairer_follower_ids) {
        this.repairer_follower_ids = repairer_follower_ids;
    }

    public Long getIssue_reason() {
        return issue_reason;
    }

    public void setIssue_reason(Long issue_reason) {
        this.issue_reason = issue_reason;
    }

    public String getIssue_reason_detail() {
        return issue_reason_detail;
    }

    public void setIssue_reason_detail(String issue_reason_detail) {
        this.issue_reason_detail = issue_reason_detail;
    }

    public Integer getCategory_cls() {
        return category_cls;
    }

    public void setCategory_cls(Integer category_cls) {
        this.category_cls = category_cls;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreventive_action_detail() {
        return preventive_action_detail;
    }

    public void setPreventive_action_detail(String preventive_action_detail) {
        this.preventive_action_detail = preventive_action_detail;
    }

    public String getIssue_suggest() {
        return issue_suggest;
    }

    public void setIssue_suggest(String issue_suggest) {
        this.issue_suggest = issue_suggest;
    }

    public String getPotential_risk() {
        return potential_risk;
    }

    public void setPotential_risk(String potential_risk) {
        this.potential_risk = potential_risk;
    }

    public String getRevoke_reason() {
        return revoke_reason;
    }

    public void setRevoke_reason(String revoke_reason) {
        this.revoke_reason = revoke_reason;
    }

    /**
     * Returns the shallow copy made by Object.clone, in which every field value is copied as it
     * is. Sharing values is harmless for the String and boxed-number fields because they are
     * immutable, but the media_info list ends up shared.
     */
    @Override
    public BuildingIssueLogDetail clone() {
        BuildingIssueLogDetail cloneDetail = null;
        try {
            cloneDetail = (BuildingIssueLogDetail) super.clone();
        } catch (CloneNotSupportedException cne) {
            cne.printStackTrace();
        }
        return cloneDetail;
    }
}
