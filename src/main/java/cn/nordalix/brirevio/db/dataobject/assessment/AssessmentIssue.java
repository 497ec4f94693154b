/*
 * Holds one issue's values as a mutable bean: identifiers, check area and category references,
 * description, media fingerprints and addresses, drawing position, repair plan and outcome, audit
 * outcome, people involved, timestamps and an upload flag. Values enter through the full
 * constructor or through the setters after the empty constructor, and leave through the getters.
 * No method computes, validates or converts anything. Several facts are held twice in different
 * shapes, such as an id string beside a list of user objects, and the class itself never keeps the
 * two in step.
 */
package cn.nordalix.brirevio.db.dataobject.assessment;

import cn.nordalix.brirevio.db.dataobject.common.AreaInfo;
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.db.dataobject.common.MediaUrl;
import cn.nordalix.brirevio.db.dataobject.common.UserInfo;

import java.util.List;

/**
 * Has no equals or hashCode override, so two instances with identical field values still compare
 * unequal and hash apart. The fields are plain and unsynchronized, so an instance changed from
 * several threads needs outside locking.
 */
public class AssessmentIssue {
    /**
     * Boxed, so it stays null until a constructor argument or setId supplies a value.
     */
    private Long id;
    /**
     * Plain string; nothing here checks format or uniqueness.
     */
    private String uuid;
    private Long project_id;
    private String task_uuid;
    /**
     * Primitive int, so a value never set and an explicit 0 look the same to readers of getRound.
     */
    private int round;
    private Long check_area_id;
    private Long root_category_id;
    private String desc;
    private String advice;
    /**
     * src and typ are raw ints; no constants or checks in this class limit their values.
     */
    private int src;
    private int typ;
    /**
     * Fingerprints are kept as one string while the matching addresses below are a list; nothing
     * here splits the string or checks that counts agree.
     */
    private String attachment_md5s;
    private List<String> attachment_urls;
    private String audio_md5s;
    private List<String> audio_urls;
    /**
     * Structured media lists held beside the older string and list pairs above; setting one does
     * not change the other.
     */
    private List<MediaMd5> media_md5_list;
    private List<MediaUrl> media_url_list;
    private Long area_id;
    /**
     * Text form of the area path next to area_info; the two are set independently.
     */
    private String area_path_and_id;
    private List<AreaInfo> area_info;
    private String drawing_md5;
    private String drawing_url;
    /**
     * Primitive coordinates default to 0, which cannot be told apart from a real point at 0.
     */
    private int pos_x;
    private int pos_y;
    private String check_item_key;
    private String check_item_name;
    private String category_path;
    private List<CheckItemInfo> category_info;
    /**
     * Any int is accepted; no range or ordering is enforced here.
     */
    private int order_of_severity;
    private Long head_repairer_id;
    private String head_repairer_name;
    /**
     * Repairers appear both as an id string and as repairer_info; callers must update both to keep
     * them consistent.
     */
    private String repairer_ids;
    private List<UserInfo> repairer_info;
    /**
     * Same id-string and user-list pairing as the repairer fields, for recipients.
     */
    private String recipient_ids;
    private List<UserInfo> recipient_info;
    /**
     * Boxed timestamps may be null; nothing checks that plan_begin_on comes before plan_end_on.
     * Unboxing a null into a long throws NullPointerException.
     */
    private Long plan_begin_on;
    private Long plan_end_on;
    private Long actual_repairer_id;
    private String actual_repairer_name;
    private Long actual_begin_time;
    private Long actual_end_time;
    /**
     * Primitive, so 0 is returned both when unset and when explicitly set to 0.
     */
    private int repair_result;
    private Long auditor_id;
    private String auditor_name;
    /**
     * Same default-0 behaviour as repair_result; audit_time next to it is boxed and can be null.
     */
    private int audit_result;
    private Long audit_time;
    /**
     * Raw int; this class defines no allowed states or transitions.
     */
    private int status;
    private Long sender_id;
    private String sender_name;
    private Long operator_id;
    private String operator_name;
    private String repair_desc;
    private String repair_attachment_md5s;
    private List<String> repair_attachment_urls;
    private Long create_at;
    private Long update_at;
    /**
     * Null unless a value is supplied; this class draws no conclusion from it.
     */
    private Long delete_at;
    /**
     * Defaults to false with the empty constructor.
     */
    private boolean upload_flag;

    /**
     * Leaves every boxed and reference field null and every primitive at its default, e.g. round
     * 0, status 0, pos_x 0, upload_flag false, id null.
     */
    public AssessmentIssue() {
    }

    /**
     * Arguments are positional and follow the field declaration order; many neighbours share a
     * type (Long, String, int), so swapping two of them, e.g. plan_begin_on and plan_end_on, still
     * compiles and silently stores each value in the other field.
     */
    public AssessmentIssue(Long id, String uuid, Long project_id, String task_uuid, int round, Long check_area_id,
                           Long root_category_id, String desc, String advice, int src, int typ,
                           String attachment_md5s, List<String> attachment_urls,
                           String audio_md5s, List<String> audio_urls, List<MediaMd5> media_md5_list,
                           List<MediaUrl> media_url_list, Long area_id, String area_path_and_id,
                           List<AreaInfo> area_info, String drawing_md5, String drawing_url, int pos_x, int pos_y,
                           String check_item_key, String check_item_name, String category_path,
                           List<CheckItemInfo> category_info, int order_of_severity, Long head_repairer_id,
                           String head_repairer_name, String repairer_ids, List<UserInfo> repairer_info,
                           String recipient_ids, List<UserInfo> recipient_info, Long plan_begin_on, Long plan_end_on,
                           Long actual_repairer_id, String actual_repairer_name, Long actual_begin_time,
                           Long actual_end_time, int repair_result, Long auditor_id, String auditor_name,
                           int audit_result, Long audit_time, int status, Long sender_id, String sender_name,
                           Long operator_id, String operator_name, String repair_desc,
                           String repair_attachment_md5s, List<String> repair_attachment_urls, Long create_at,
                           Long update_at, Long delete_at, boolean upload_flag) {
        // Each argument is assigned directly with no null check and no copying, so lists passed in
        // stay shared with the caller.
        this.id = id;
        this.uuid = uuid;
        this.project_id = project_id;
        this.task_uuid = task_uuid;
        this.round = round;
        this.check_area_id = check_area_id;
        this.root_category_id = root_category_id;
        this.desc = desc;
        this.advice = advice;
        this.src = src;
        this.typ = typ;
        this.attachment_md5s = attachment_md5s;
        this.attachment_urls = attachment_urls;
        this.audio_md5s = audio_md5s;
        this.audio_urls = audio_urls;
        this.media_md5_list = media_md5_list;
        this.media_url_list = media_url_list;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.area_info = area_info;
        this.drawing_md5 = drawing_md5;
        this.drawing_url = drawing_url;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.check_item_key = check_item_key;
        this.check_item_name = check_item_name;
        this.category_path = category_path;
        this.category_info = category_info;
        this.order_of_severity = order_of_severity;
        this.head_repairer_id = head_repairer_id;
        this.head_repairer_name = head_repairer_name;
        this.repairer_ids = repairer_ids;
        this.repairer_info = repairer_info;
        this.recipient_ids = recipient_ids;
        this.recipient_info = recipient_info;
        this.plan_begin_on = plan_begin_on;
        this.plan_end_on = plan_end_on;
        this.actual_repairer_id = actual_repairer_id;
        this.actual_repairer_name = actual_repairer_name;
        this.actual_begin_time = actual_begin_time;
        this.actual_end_time = actual_end_time;
        this.repair_result = repair_result;
        this.auditor_id = auditor_id;
        this.auditor_name = auditor_name;
        this.audit_result = audit_result;
        this.audit_time = audit_time;
        this.status = status;
        this.sender_id = sender_id;
        this.sender_name = sender_name;
        this.operator_id = operator_id;
        this.operator_name = operator_name;
        this.repair_desc = repair_desc;
        this.repair_attachment_md5s = repair_attachment_md5s;
        this.repair_attachment_urls = repair_attachment_urls;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
    }

    /**
     * Getters are ordered alphabetically rather than by field order and return each field
     * unchanged.
     */
    public Long getActual_begin_time() {
        return actual_begin_time;
    }

    public Long getActual_end_time() {
        return actual_end_time;
    }

    public Long getActual_repairer_id() {
        return actual_repairer_id;
    }

    public String getActual_repairer_name() {
        return actual_repairer_name;
    }

    public String getAdvice() {
        return advice;
    }

    public Long getArea_id() {
        return area_id;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object.
     */
    public List<AreaInfo> getArea_info() {
        return area_info;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    public String getAttachment_md5s() {
        return attachment_md5s;
    }

    /**
     * Returns the live list; attachment_md5s is not consulted or updated.
     */
    public List<String> getAttachment_urls() {
        return attachment_urls;
    }

    public String getAudio_md5s() {
        return audio_md5s;
    }

    public List<String> getAudio_urls() {
        return audio_urls;
    }

    /**
     * Returns 0 when never set, the same as an explicit 0.
     */
    public int getAudit_result() {
        return audit_result;
    }

    public Long getAudit_time() {
        return audit_time;
    }

    public Long getAuditor_id() {
        return auditor_id;
    }

    public String getAuditor_name() {
        return auditor_name;
    }

    public List<CheckItemInfo> getCategory_info() {
        return category_info;
    }

    public String getCategory_path() {
        return category_path;
    }

    public Long getCheck_area_id() {
        return check_area_id;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public String getCheck_item_name() {
        return check_item_name;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public String getDesc() {
        return desc;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public String getDrawing_url() {
        return drawing_url;
    }

    public Long getHead_repairer_id() {
        return head_repairer_id;
    }

    public String getHead_repairer_name() {
        return head_repairer_name;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the stored list without copying; null if never set.
     */
    public List<MediaMd5> getMedia_md5_list() {
        return media_md5_list;
    }

    public List<MediaUrl> getMedia_url_list() {
        return media_url_list;
    }

    public Long getOperator_id() {
        return operator_id;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public int getOrder_of_severity() {
        return order_of_severity;
    }

    public Long getPlan_begin_on() {
        return plan_begin_on;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public int getPos_x() {
        return pos_x;
    }

    public int getPos_y() {
        return pos_y;
    }

    public Long getProject_id() {
        return project_id;
    }

    public String getRecipient_ids() {
        return recipient_ids;
    }

    public List<UserInfo> getRecipient_info() {
        return recipient_info;
    }

    public String getRepair_attachment_md5s() {
        return repair_attachment_md5s;
    }

    public List<String> getRepair_attachment_urls() {
        return repair_attachment_urls;
    }

    public String getRepair_desc() {
        return repair_desc;
    }

    public int getRepair_result() {
        return repair_result;
    }

    public String getRepairer_ids() {
        return repairer_ids;
    }

    /**
     * Returns the live list; repairer_ids is a separate field and is not derived from it.
     */
    public List<UserInfo> getRepairer_info() {
        return repairer_info;
    }

    public Long getRoot_category_id() {
        return root_category_id;
    }

    public int getRound() {
        return round;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public int getSrc() {
        return src;
    }

    /**
     * Returns the raw int with no interpretation.
     */
    public int getStatus() {
        return status;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public int getTyp() {
        return typ;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    /**
     * Returns false when never set via the empty constructor.
     */
    public boolean getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Setters follow the same alphabetical order and assign without validation; null is accepted
     * for every boxed, String and List field.
     */
    public void setActual_begin_time(Long actual_begin_time) {
        this.actual_begin_time = actual_begin_time;
    }

    public void setActual_end_time(Long actual_end_time) {
        this.actual_end_time = actual_end_time;
    }

    public void setActual_repairer_id(Long actual_repairer_id) {
        this.actual_repairer_id = actual_repairer_id;
    }

    public void setActual_repairer_name(String actual_repairer_name) {
        this.actual_repairer_name = actual_repairer_name;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    /**
     * Stores the given list reference; area_path_and_id is left as it was.
     */
    public void setArea_info(List<AreaInfo> area_info) {
        this.area_info = area_info;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public void setAttachment_md5s(String attachment_md5s) {
        this.attachment_md5s = attachment_md5s;
    }

    /**
     * Replaces only the address list; the fingerprint string keeps its old value.
     */
    public void setAttachment_urls(List<String> attachment_urls) {
        this.attachment_urls = attachment_urls;
    }

    public void setAudio_md5s(String audio_md5s) {
        this.audio_md5s = audio_md5s;
    }

    public void setAudio_urls(List<String> audio_urls) {
        this.audio_urls = audio_urls;
    }

    public void setAudit_result(int audit_result) {
        this.audit_result = audit_result;
    }

    public void setAudit_time(Long audit_time) {
        this.audit_time = audit_time;
    }

    public void setAuditor_id(Long auditor_id) {
        this.auditor_id = auditor_id;
    }

    public void setAuditor_name(String auditor_name) {
        this.auditor_name = auditor_name;
    }

    public void setCategory_info(List<CheckItemInfo> category_info) {
        this.category_info = category_info;
    }

    public void setCategory_path(String category_path) {
        this.category_path = category_path;
    }

    public void setCheck_area_id(Long check_area_id) {
        this.check_area_id = check_area_id;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setCheck_item_name(String check_item_name) {
        this.check_item_name = check_item_name;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public void setDrawing_url(String drawing_url) {
        this.drawing_url = drawing_url;
    }

    public void setHead_repairer_id(Long head_repairer_id) {
        this.head_repairer_id = head_repairer_id;
    }

    public void setHead_repairer_name(String head_repairer_name) {
        this.head_repairer_name = head_repairer_name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Replaces the structured list only; attachment and audio fields are untouched.
     */
    public void setMedia_md5_list(List<MediaMd5> media_md5_list) {
        this.media_md5_list = media_md5_list;
    }

    public void setMedia_url_list(List<MediaUrl> media_url_list) {
        this.media_url_list = media_url_list;
    }

    public void setOperator_id(Long operator_id) {
        this.operator_id = operator_id;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public void setOrder_of_severity(int order_of_severity) {
        this.order_of_severity = order_of_severity;
    }

    public void setPlan_begin_on(Long plan_begin_on) {
        this.plan_begin_on = plan_begin_on;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setPos_x(int pos_x) {
        this.pos_x = pos_x;
    }

    public void setPos_y(int pos_y) {
        this.pos_y = pos_y;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRecipient_ids(String recipient_ids) {
        this.recipient_ids = recipient_ids;
    }

    public void setRecipient_info(List<UserInfo> recipient_info) {
        this.recipient_info = recipient_info;
    }

    public void setRepair_attachment_md5s(String repair_attachment_md5s) {
        this.repair_attachment_md5s = repair_attachment_md5s;
    }

    public void setRepair_attachment_urls(List<String> repair_attachment_urls) {
        this.repair_attachment_urls = repair_attachment_urls;
    }

    public void setRepair_desc(String repair_desc) {
        this.repair_desc = repair_desc;
    }

    public void setRepair_result(int repair_result) {
        this.repair_result = repair_result;
    }

    public void setRepairer_ids(String repairer_ids) {
        this.repairer_ids = repairer_ids;
    }

    /**
     * Does not update repairer_ids; set both when the repairers change.
     */
    public void setRepairer_info(List<UserInfo> repairer_info) {
        this.repairer_info = repairer_info;
    }

    public void setRoot_category_id(Long root_category_id) {
        this.root_category_id = root_category_id;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    /**
     * Any int is stored as is; no transition between states is checked.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    /**
     * Overwrites the flag with no side effect on timestamps or other fields.
     */
    public void setUpload_flag(boolean upload_flag) {
        this.upload_flag = upload_flag;
    }

    /**
     * Stores the given string with no format or uniqueness check.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
