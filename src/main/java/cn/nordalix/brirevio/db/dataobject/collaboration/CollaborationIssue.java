/*
 * Carries one collaboration issue as plain data, read and written by Gson, whose SerializedName
 * maps the issue_typ key onto issue_type. Fields cover identifiers, people, planned and actual
 * times, a position on an area or drawing, categories, check items, amounts, spare extra slots and
 * lifecycle timestamps. Each getter and setter reads or writes one field directly, with no checks.
 * getCompatMediaMd5List is the only derived value, built on each call from media_md5_list and
 * attachment_md5s. Several facts are held twice, as a key string and as an info list, and no
 * setter keeps the pair in step.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import cn.nordalix.brirevio.db.dataobject.common.AreaInfo;
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo;
import cn.nordalix.brirevio.db.dataobject.common.MapInfo;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.db.dataobject.common.MediaUrl;
import cn.nordalix.brirevio.db.dataobject.common.UserInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.media.MediaMd5Helper;

public class CollaborationIssue {
    /**
     * Primitive numeric fields read 0 when the JSON omits them, so for id and the other long and
     * int fields a 0 cannot be told apart from an absent value.
     */
    private long id;
    private String lot_uuid;
    private String draft_uuid;
    private String uuid;
    private String name;
    private String desc;
    private long issue_grp_id;
    private long job_cls_id;
    /**
     * The JSON key is issue_typ. The Java name can change freely, but editing the annotation
     * changes what Gson reads and writes.
     */
    @SerializedName("issue_typ")
    private int issue_type;
    private long group_id;
    private long project_id;
    private int src;
    /**
     * Together with media_md5_list, this feeds getCompatMediaMd5List, so changing either field
     * changes that method's next result.
     */
    private String attachment_md5s;
    private List<String> attachment_urls;
    private List<MediaMd5> media_md5_list;
    private List<MediaUrl> media_url_list;
    private long manager_id;
    private String manager_name;
    private int manage_result;
    private String manager_mobile;
    /**
     * Kept beside audit_info as a separate field. Setting one leaves the other as it was, so code
     * that edits one must decide what to do with the other.
     */
    private String auditor_ids;
    private List<UserInfo> audit_info;
    /**
     * Paired with recipient_info in the same loose way as auditor_ids and audit_info.
     */
    private String recipient_ids;
    private List<UserInfo> recipient_info;
    /**
     * Planned and actual times are primitive longs, so an absent value reads 0 rather than null.
     */
    private long plan_start_time;
    private long plan_end_time;
    private int status;
    private long actual_start_time;
    private long actual_end_time;
    /**
     * area_id, area_path_and_id and area_info are three separate fields, and none is derived from
     * another here.
     */
    private long area_id;
    private String area_path_and_id;
    private List<AreaInfo> area_info;
    private String drawing_md5;
    private String drawing_url;
    private int pos_x;
    private int pos_y;
    /**
     * Category and check items follow the same split: key strings beside lists of CheckItemInfo,
     * each set on its own.
     */
    private String category_key;
    private String category_path_and_key;
    private List<CheckItemInfo> category_info;
    private String check_item_keys;
    private List<CheckItemInfo> check_item_info;
    private int stage;
    private int priority;
    private int significance;
    private int order_of_severity;
    private String manage_party;
    private int num_of_people;
    /**
     * fines and amounts are doubles, so arithmetic on them carries binary rounding; for example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double fines;
    private double amounts;
    private String extra_str_1;
    private String extra_str_2;
    private String extra_str_3;
    /**
     * The extra_num fields default to 0.0 when absent, while the extra_str fields above default to
     * null.
     */
    private double extra_num_1;
    private double extra_num_2;
    private double extra_num_3;
    /**
     * level is boxed, so it is null when absent, while the int fields next to it read 0.
     */
    private Integer level;
    private String level_name;
    private long sender_id;
    private String sender_name;
    private String sender_mobile;
    private long create_at;
    private long update_at;
    /**
     * delete_at is a boxed Long and may be null, unlike create_at and update_at, which default to
     * 0.
     */
    private Long delete_at;
    private int state;
    private int show_status;
    private int over_days;
    private String org_name;
    /**
     * Like the other lists, this stays null until Gson, the constructor or the setter supplies
     * one.
     */
    private List<MapInfo> custom_field_info;
    private int upload_flag;
    private List<CollaborationWarnDesc> warning_desc;
    /**
     * This group is boxed as well, so each may be null. Unboxing a null one, for example assigning
     * getPostpone() to a boolean, throws NullPointerException.
     */
    private  Long audit_time_start;
    private  Integer is_draft;
    private  Boolean postpone;
    private  Long base_plan_start_time;
    private  Long base_plan_end_time;
    private  String panorama_url;
    private  String serial_no;

    /**
     * Assigns each argument to the field of the same name. Neighbouring parameters of one type,
     * such as the long times or the String ids, can be swapped without a compile error, so call
     * sites must keep the order exactly. List arguments are stored as given, not copied.
     */
    public CollaborationIssue(long id, String lot_uuid, String draft_uuid, String uuid, String name, String desc, long issue_grp_id, long job_cls_id, int issue_type, long group_id, long project_id, int src, String attachment_md5s, List<String> attachment_urls, List<MediaMd5> media_md5_list, List<MediaUrl> media_url_list, long manager_id, String manager_name, int manage_result, String manager_mobile, String auditor_ids, List<UserInfo> audit_info, String recipient_ids, List<UserInfo> recipient_info, long plan_start_time, long plan_end_time, int status, long actual_start_time, long actual_end_time, long area_id, String area_path_and_id, List<AreaInfo> area_info, String drawing_md5, String drawing_url, int pos_x, int pos_y, String category_key, String category_path_and_key, List<CheckItemInfo> category_info, String check_item_keys, List<CheckItemInfo> check_item_info, int stage, int priority, int significance, int order_of_severity, String manage_party, int num_of_people, double fines, double amounts, String extra_str_1, String extra_str_2, String extra_str_3, double extra_num_1, double extra_num_2, double extra_num_3, Integer level, String level_name, long sender_id, String sender_name, String sender_mobile, long create_at, long update_at, Long delete_at, int state, int show_status, int over_days, String org_name, List<MapInfo> custom_field_info, int upload_flag, List<CollaborationWarnDesc> warning_desc, Long audit_time_start, Integer is_draft, Boolean postpone, Long base_plan_start_time, Long base_plan_end_time, String panorama_url, String serial_no) {
        this.id = id;
        this.lot_uuid = lot_uuid;
        this.draft_uuid = draft_uuid;
        this.uuid = uuid;
        this.name = name;
        this.desc = desc;
        this.issue_grp_id = issue_grp_id;
        this.job_cls_id = job_cls_id;
        this.issue_type = issue_type;
        this.group_id = group_id;
        this.project_id = project_id;
        this.src = src;
        this.attachment_md5s = attachment_md5s;
        this.attachment_urls = attachment_urls;
        this.media_md5_list = media_md5_list;
        this.media_url_list = media_url_list;
        this.manager_id = manager_id;
        this.manager_name = manager_name;
        this.manage_result = manage_result;
        this.manager_mobile = manager_mobile;
        this.auditor_ids = auditor_ids;
        this.audit_info = audit_info;
        this.recipient_ids = recipient_ids;
        this.recipient_info = recipient_info;
        this.plan_start_time = plan_start_time;
        this.plan_end_time = plan_end_time;
        this.status = status;
        this.actual_start_time = actual_start_time;
        this.actual_end_time = actual_end_time;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.area_info = area_info;
        this.drawing_md5 = drawing_md5;
        this.drawing_url = drawing_url;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.category_info = category_info;
        this.check_item_keys = check_item_keys;
        this.check_item_info = check_item_info;
        this.stage = stage;
        this.priority = priority;
        this.significance = significance;
        this.order_of_severity = order_of_severity;
        this.manage_party = manage_party;
        this.num_of_people = num_of_people;
        this.fines = fines;
        this.amounts = amounts;
        this.extra_str_1 = extra_str_1;
        this.extra_str_2 = extra_str_2;
        this.extra_str_3 = extra_str_3;
        this.extra_num_1 = extra_num_1;
        this.extra_num_2 = extra_num_2;
        this.extra_num_3 = extra_num_3;
        this.level = level;
        this.level_name = level_name;
        this.sender_id = sender_id;
        this.sender_name = sender_name;
        this.sender_mobile = sender_mobile;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.state = state;
        this.show_status = show_status;
        this.over_days = over_days;
        this.org_name = org_name;
        this.custom_field_info = custom_field_info;
        this.upload_flag = upload_flag;
        this.warning_desc = warning_desc;
        this.audit_time_start = audit_time_start;
        this.is_draft = is_draft;
        this.postpone = postpone;
        this.base_plan_start_time = base_plan_start_time;
        this.base_plan_end_time = base_plan_end_time;
        this.panorama_url = panorama_url;
        this.serial_no = serial_no;
    }

    public long getActual_end_time() {
        return actual_end_time;
    }

    public long getActual_start_time() {
        return actual_start_time;
    }

    public double getAmounts() {
        return amounts;
    }

    public long getArea_id() {
        return area_id;
    }

    /**
     * List getters return the stored list itself, so a caller that adds or removes items changes
     * this issue. The same holds for every list field below.
     */
    public List<AreaInfo> getArea_info() {
        return area_info;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    /**
     * Returns the raw string only; getCompatMediaMd5List reads this together with media_md5_list.
     */
    public String getAttachment_md5s() {
        return attachment_md5s;
    }

    public List<String> getAttachment_urls() {
        return attachment_urls;
    }

    public List<UserInfo> getAudit_info() {
        return audit_info;
    }

    /**
     * May return null, like the other boxed fields.
     */
    public Long getAudit_time_start() {
        return audit_time_start;
    }

    public String getAuditor_ids() {
        return auditor_ids;
    }

    /**
     * Both base plan times are boxed, unlike plan_start_time and plan_end_time, so they may be
     * null while the plain plan times read 0.
     */
    public Long getBase_plan_end_time() {
        return base_plan_end_time;
    }

    public Long getBase_plan_start_time() {
        return base_plan_start_time;
    }

    public List<CheckItemInfo> getCategory_info() {
        return category_info;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCategory_path_and_key() {
        return category_path_and_key;
    }

    public List<CheckItemInfo> getCheck_item_info() {
        return check_item_info;
    }

    public String getCheck_item_keys() {
        return check_item_keys;
    }

    /**
     * Not cached: MediaMd5Helper.parseMd5List receives media_md5_list and attachment_md5s on every
     * call, so the result follows the latest setter calls. No field backs it, so Gson neither
     * reads nor writes it.
     */
    public List<MediaMd5> getCompatMediaMd5List() {
        return MediaMd5Helper.parseMd5List(media_md5_list, attachment_md5s);
    }

    public long getCreate_at() {
        return create_at;
    }

    public List<MapInfo> getCustom_field_info() {
        return custom_field_info;
    }

    /**
     * Returns null when unset, and unboxing the result into a long without a check throws
     * NullPointerException.
     */
    public Long getDelete_at() {
        return delete_at;
    }

    public String getDesc() {
        return desc;
    }

    public String getDraft_uuid() {
        return draft_uuid;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public String getDrawing_url() {
        return drawing_url;
    }

    public double getExtra_num_1() {
        return extra_num_1;
    }

    public double getExtra_num_2() {
        return extra_num_2;
    }

    public double getExtra_num_3() {
        return extra_num_3;
    }

    public String getExtra_str_1() {
        return extra_str_1;
    }

    public String getExtra_str_2() {
        return extra_str_2;
    }

    public String getExtra_str_3() {
        return extra_str_3;
    }

    public double getFines() {
        return fines;
    }

    public long getGroup_id() {
        return group_id;
    }

    public long getId() {
        return id;
    }

    /**
     * Boxed like the other nullable flags. Comparing the result with an int unboxes it, so callers
     * must null-check first.
     */
    public Integer getIs_draft() {
        return is_draft;
    }

    public long getIssue_grp_id() {
        return issue_grp_id;
    }

    /**
     * Read from and written to the issue_typ JSON key.
     */
    public int getIssue_type() {
        return issue_type;
    }

    public long getJob_cls_id() {
        return job_cls_id;
    }

    /**
     * Null when no level was given. level_name is a separate field and is not derived from this
     * one.
     */
    public Integer getLevel() {
        return level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getLot_uuid() {
        return lot_uuid;
    }

    public String getManage_party() {
        return manage_party;
    }

    public int getManage_result() {
        return manage_result;
    }

    public long getManager_id() {
        return manager_id;
    }

    public String getManager_mobile() {
        return manager_mobile;
    }

    public String getManager_name() {
        return manager_name;
    }

    /**
     * Returns the stored list alone; getCompatMediaMd5List also passes attachment_md5s.
     */
    public List<MediaMd5> getMedia_md5_list() {
        return media_md5_list;
    }

    public List<MediaUrl> getMedia_url_list() {
        return media_url_list;
    }

    public String getName() {
        return name;
    }

    public int getNum_of_people() {
        return num_of_people;
    }

    public int getOrder_of_severity() {
        return order_of_severity;
    }

    public String getOrg_name() {
        return org_name;
    }

    public int getOver_days() {
        return over_days;
    }

    public String getPanorama_url() {
        return panorama_url;
    }

    /**
     * Returns 0 when no plan end time was supplied.
     */
    public long getPlan_end_time() {
        return plan_end_time;
    }

    public long getPlan_start_time() {
        return plan_start_time;
    }

    /**
     * pos_x and pos_y are stored as given, with no range check.
     */
    public int getPos_x() {
        return pos_x;
    }

    public int getPos_y() {
        return pos_y;
    }

    /**
     * Boolean rather than boolean, so it has three states: true, false, or null when absent.
     */
    public Boolean getPostpone() {
        return postpone;
    }

    public int getPriority() {
        return priority;
    }

    public long getProject_id() {
        return project_id;
    }

    public String getRecipient_ids() {
        return recipient_ids;
    }

    public List<UserInfo> getRecipient_info() {
        return recipient_info;
    }

    public long getSender_id() {
        return sender_id;
    }

    public String getSender_mobile() {
        return sender_mobile;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public int getShow_status() {
        return show_status;
    }

    public int getSignificance() {
        return significance;
    }

    public int getSrc() {
        return src;
    }

    public int getStage() {
        return stage;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    /**
     * update_at changes only through the constructor, Gson or setUpdate_at; no other setter in
     * this class touches it.
     */
    public long getUpdate_at() {
        return update_at;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    public List<CollaborationWarnDesc> getWarning_desc() {
        return warning_desc;
    }

    /**
     * There is no check against actual_start_time, so an end before the start is stored as given.
     */
    public void setActual_end_time(long actual_end_time) {
        this.actual_end_time = actual_end_time;
    }

    public void setActual_start_time(long actual_start_time) {
        this.actual_start_time = actual_start_time;
    }

    public void setAmounts(double amounts) {
        this.amounts = amounts;
    }

    /**
     * Changes only area_id; area_path_and_id and area_info keep their old values until set
     * separately.
     */
    public void setArea_id(long area_id) {
        this.area_id = area_id;
    }

    public void setArea_info(List<AreaInfo> area_info) {
        this.area_info = area_info;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    /**
     * This also changes what getCompatMediaMd5List returns next.
     */
    public void setAttachment_md5s(String attachment_md5s) {
        this.attachment_md5s = attachment_md5s;
    }

    public void setAttachment_urls(List<String> attachment_urls) {
        this.attachment_urls = attachment_urls;
    }

    public void setAudit_info(List<UserInfo> audit_info) {
        this.audit_info = audit_info;
    }

    public void setAudit_time_start(Long audit_time_start) {
        this.audit_time_start = audit_time_start;
    }

    /**
     * Does not touch audit_info.
     */
    public void setAuditor_ids(String auditor_ids) {
        this.auditor_ids = auditor_ids;
    }

    public void setBase_plan_end_time(Long base_plan_end_time) {
        this.base_plan_end_time = base_plan_end_time;
    }

    public void setBase_plan_start_time(Long base_plan_start_time) {
        this.base_plan_start_time = base_plan_start_time;
    }

    public void setCategory_info(List<CheckItemInfo> category_info) {
        this.category_info = category_info;
    }

    /**
     * Changes only category_key; category_path_and_key and category_info are left as they were.
     */
    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setCheck_item_info(List<CheckItemInfo> check_item_info) {
        this.check_item_info = check_item_info;
    }

    /**
     * check_item_info is not rebuilt from the new keys.
     */
    public void setCheck_item_keys(String check_item_keys) {
        this.check_item_keys = check_item_keys;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setCustom_field_info(List<MapInfo> custom_field_info) {
        this.custom_field_info = custom_field_info;
    }

    /**
     * Accepts null, which is also how the field reads when it was never set.
     */
    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDraft_uuid(String draft_uuid) {
        this.draft_uuid = draft_uuid;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public void setDrawing_url(String drawing_url) {
        this.drawing_url = drawing_url;
    }

    public void setExtra_num_1(double extra_num_1) {
        this.extra_num_1 = extra_num_1;
    }

    public void setExtra_num_2(double extra_num_2) {
        this.extra_num_2 = extra_num_2;
    }

    public void setExtra_num_3(double extra_num_3) {
        this.extra_num_3 = extra_num_3;
    }

    public void setExtra_str_1(String extra_str_1) {
        this.extra_str_1 = extra_str_1;
    }

    public void setExtra_str_2(String extra_str_2) {
        this.extra_str_2 = extra_str_2;
    }

    public void setExtra_str_3(String extra_str_3) {
        this.extra_str_3 = extra_str_3;
    }

    public void setFines(double fines) {
        this.fines = fines;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_draft(Integer is_draft) {
        this.is_draft = is_draft;
    }

    public void setIssue_grp_id(long issue_grp_id) {
        this.issue_grp_id = issue_grp_id;
    }

    /**
     * The value set here is written under the issue_typ key.
     */
    public void setIssue_type(int issue_type) {
        this.issue_type = issue_type;
    }

    public void setJob_cls_id(long job_cls_id) {
        this.job_cls_id = job_cls_id;
    }

    /**
     * Accepts null, and level_name is not updated to match.
     */
    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setLot_uuid(String lot_uuid) {
        this.lot_uuid = lot_uuid;
    }

    public void setManage_party(String manage_party) {
        this.manage_party = manage_party;
    }

    public void setManage_result(int manage_result) {
        this.manage_result = manage_result;
    }

    public void setManager_id(long manager_id) {
        this.manager_id = manager_id;
    }

    public void setManager_mobile(String manager_mobile) {
        this.manager_mobile = manager_mobile;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    /**
     * This also changes what getCompatMediaMd5List returns next. The list is stored by reference.
     */
    public void setMedia_md5_list(List<MediaMd5> media_md5_list) {
        this.media_md5_list = media_md5_list;
    }

    public void setMedia_url_list(List<MediaUrl> media_url_list) {
        this.media_url_list = media_url_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum_of_people(int num_of_people) {
        this.num_of_people = num_of_people;
    }

    public void setOrder_of_severity(int order_of_severity) {
        this.order_of_severity = order_of_severity;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setOver_days(int over_days) {
        this.over_days = over_days;
    }

    public void setPanorama_url(String panorama_url) {
        this.panorama_url = panorama_url;
    }

    /**
     * There is no check against plan_start_time, so any pair of values is kept as given.
     */
    public void setPlan_end_time(long plan_end_time) {
        this.plan_end_time = plan_end_time;
    }

    public void setPlan_start_time(long plan_start_time) {
        this.plan_start_time = plan_start_time;
    }

    public void setPos_x(int pos_x) {
        this.pos_x = pos_x;
    }

    public void setPos_y(int pos_y) {
        this.pos_y = pos_y;
    }

    /**
     * Null is allowed and is later returned by getPostpone unchanged.
     */
    public void setPostpone(Boolean postpone) {
        this.postpone = postpone;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setRecipient_ids(String recipient_ids) {
        this.recipient_ids = recipient_ids;
    }

    /**
     * Stores the given list reference without updating recipient_ids.
     */
    public void setRecipient_info(List<UserInfo> recipient_info) {
        this.recipient_info = recipient_info;
    }

    public void setSender_id(long sender_id) {
        this.sender_id = sender_id;
    }

    public void setSender_mobile(String sender_mobile) {
        this.sender_mobile = sender_mobile;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public void setSignificance(int significance) {
        this.significance = significance;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The list is stored as given, so later changes made through the caller's reference show up
     * here.
     */
    public void setWarning_desc(List<CollaborationWarnDesc> warning_desc) {
        this.warning_desc = warning_desc;
    }

    /**
     * Gson uses this no-argument constructor to create an instance and then fills fields by
     * reflection, so every field starts at its default: 0 for primitives and null for objects and
     * lists.
     */
    public CollaborationIssue() {}
}
