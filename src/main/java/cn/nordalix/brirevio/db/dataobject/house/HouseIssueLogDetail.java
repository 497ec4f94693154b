/*
 * A mutable bag of detail fields for an issue log entry: a type, area id and x/y position,
 * category and check item keys, drawing and check item md5 strings, plan_end_on and end_on values,
 * repairer and follower ids, String fields for reason, suggestion, risk, revoke and preventive
 * action, platform and version strings, and media in two shapes. Gson maps the type field to the
 * JSON key typ, while every other field keeps its Java name. The class implements Cloneable and
 * overrides clone to return a shallow copy. toString prints all fields in an order that differs
 * from their declaration.
 */
package cn.nordalix.brirevio.db.dataobject.house;

import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HouseIssueLogDetail implements Cloneable {
    /**
     * Gson reads and writes this field under the JSON name typ, so renaming the Java field leaves
     * the JSON unchanged but changing the annotation value does not; getType, setType and toString
     * all use the name type.
     */
    @SerializedName("typ")
    private Integer type;
    private Long area_id;
    private Integer category_cls;
    private Integer condition;
    /**
     * pos_x and pos_y are boxed Integers, so either stays null unless set, for example when a
     * parsed JSON object lacks that key.
     */
    private Integer pos_x;
    private Integer pos_y;
    private Long issue_reason;
    private String title;
    private String category_key;
    private String check_item_key;
    private String check_item_md5;
    private String drawing_md5;
    private Long plan_end_on;
    private Long end_on;
    private Long repairer_id;
    /**
     * Kept as a single String, unlike repairer_id beside it, which is a Long.
     */
    private String repairer_follower_ids;
    private String platform;
    private String version;
    private String desc;
    /**
     * Media is held in two shapes, this String and the typed media_info list; no method here
     * converts between them or keeps them in step, so code that updates one must update the other
     * itself.
     */
    private String media_md5_list;
    private String issue_reason_detail;
    private String issue_suggest;
    private List<MediaMd5> media_info;
    private String potential_risk;
    private String revoke_reason;
    private Long partner_id;
    private String preventive_action_detail;

    public Long getArea_id() {
        return area_id;
    }

    public Integer getCategory_cls() {
        return category_cls;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public String getCheck_item_md5() {
        return check_item_md5;
    }

    public Integer getCondition() {
        return condition;
    }

    public String getDesc() {
        return desc;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public Long getEnd_on() {
        return end_on;
    }

    public Long getIssue_reason() {
        return issue_reason;
    }

    public String getIssue_reason_detail() {
        return issue_reason_detail;
    }

    public String getIssue_suggest() {
        return issue_suggest;
    }

    /**
     * Returns the stored list without copying, so a caller that adds or removes entries changes
     * this object.
     */
    public List<MediaMd5> getMedia_info() {
        return media_info;
    }

    public String getMedia_md5_list() {
        return media_md5_list;
    }

    public Long getPartner_id() {
        return partner_id;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public String getPlatform() {
        return platform;
    }

    public Integer getPos_x() {
        return pos_x;
    }

    public Integer getPos_y() {
        return pos_y;
    }

    public String getPotential_risk() {
        return potential_risk;
    }

    public String getPreventive_action_detail() {
        return preventive_action_detail;
    }

    public String getRepairer_follower_ids() {
        return repairer_follower_ids;
    }

    public Long getRepairer_id() {
        return repairer_id;
    }

    public String getRevoke_reason() {
        return revoke_reason;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the value Gson reads from the JSON key typ, not from a key named type.
     */
    public Integer getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setCategory_cls(Integer category_cls) {
        this.category_cls = category_cls;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setCheck_item_md5(String check_item_md5) {
        this.check_item_md5 = check_item_md5;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public void setEnd_on(Long end_on) {
        this.end_on = end_on;
    }

    public void setIssue_reason(Long issue_reason) {
        this.issue_reason = issue_reason;
    }

    public void setIssue_reason_detail(String issue_reason_detail) {
        this.issue_reason_detail = issue_reason_detail;
    }

    public void setIssue_suggest(String issue_suggest) {
        this.issue_suggest = issue_suggest;
    }

    public void setMedia_info(List<MediaMd5> media_info) {
        this.media_info = media_info;
    }

    public void setMedia_md5_list(String media_md5_list) {
        this.media_md5_list = media_md5_list;
    }

    public void setPartner_id(Long partner_id) {
        this.partner_id = partner_id;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPos_x(Integer pos_x) {
        this.pos_x = pos_x;
    }

    public void setPos_y(Integer pos_y) {
        this.pos_y = pos_y;
    }

    public void setPotential_risk(String potential_risk) {
        this.potential_risk = potential_risk;
    }

    public void setPreventive_action_detail(String preventive_action_detail) {
        this.preventive_action_detail = preventive_action_detail;
    }

    public void setRepairer_follower_ids(String repairer_follower_ids) {
        this.repairer_follower_ids = repairer_follower_ids;
    }

    public void setRepairer_id(Long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public void setRevoke_reason(String revoke_reason) {
        this.revoke_reason = revoke_reason;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // The output is not JSON: it uses the Java name type rather than typ, quotes Strings with
        // single quotes and prints null as the bare word null.
        return "HouseIssueLogDetail{" +
                "title='" + title + '\'' +
                ", area_id=" + area_id +
                ", pos_x=" + pos_x +
                ", pos_y=" + pos_y +
                ", type=" + type +
                ", plan_end_on=" + plan_end_on +
                ", end_on=" + end_on +
                ", repairer_id=" + repairer_id +
                ", repairer_follower_ids='" + repairer_follower_ids + '\'' +
                ", condition=" + condition +
                ", category_cls=" + category_cls +
                ", category_key='" + category_key + '\'' +
                ", check_item_key='" + check_item_key + '\'' +
                ", check_item_md5='" + check_item_md5 + '\'' +
                ", drawing_md5='" + drawing_md5 + '\'' +
                ", issue_reason=" + issue_reason +
                ", issue_reason_detail='" + issue_reason_detail + '\'' +
                ", issue_suggest='" + issue_suggest + '\'' +
                ", potential_risk='" + potential_risk + '\'' +
                ", preventive_action_detail='" + preventive_action_detail + '\'' +
                ", platform='" + platform + '\'' +
                ", version='" + version + '\'' +
                ", revoke_reason='" + revoke_reason + '\'' +
                ", media_info=" + media_info +
                ", media_md5_list='" + media_md5_list + '\'' +
                ", desc='" + desc + '\'' +
                ", partner_id=" + partner_id +
                '}';
    }

    /**
     * Shallow copy from Object.clone. The copy shares the media_info list with the original, so
     * adding or removing entries in one is seen by the other. The String and boxed number fields
     * are immutable, so sharing them has no such effect.
     */
    @Override
    public HouseIssueLogDetail clone() throws CloneNotSupportedException {
        // cd starts as null and is returned unchanged if the copy step fails; callers must still
        // catch or declare CloneNotSupportedException because the signature lists it, even though
        // the body never rethrows it.
        HouseIssueLogDetail cd = null;
        try {
            // Because the class implements Cloneable, Object.clone does not throw here and returns
            // a copy of the runtime class; the catch only prints a stack trace, so on that path
            // the method would return null instead of throwing.
            cd = (HouseIssueLogDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cd;
    }
}
