/*
 * Holds one issue log entry as a mutable bean with 49 fields: identity, recorder, audit and
 * inspection outcomes, area, drawing position, category and check items, free-form extra values,
 * attachments and media, custom fields and timestamps. Fields are filled through the positional
 * constructor or through setters, and getters return them as stored. The only derived value is the
 * compat media list, which is rebuilt on every call by passing the structured media md5 list and
 * the attachment md5 string to MediaMd5Helper. The Gson annotation ties issue_type to the JSON key
 * issue_typ, while the other fields use their own names as keys under Gson's default naming.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import cn.nordalix.brirevio.db.dataobject.common.AreaInfo;
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo;
import cn.nordalix.brirevio.db.dataobject.common.MapInfo;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.db.dataobject.common.MediaUrl;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.media.MediaMd5Helper;

public class CollaborationIssueLog {
    private Long id;
    private Long issue_grp_id;
    private Long job_cls_id;
    private Long group_id;
    private String uuid;
    private String issue_uuid;
    private String issue_name;
    private Long project_id;
    /**
     * Gson reads and writes this field under the key issue_typ rather than issue_type, so changing
     * the annotation value changes the JSON format, while the getter and setter keep the Java
     * name.
     */
    @SerializedName("issue_typ")
    private int issue_type;
    private long record_time;
    private Long recorder_id;
    private String recorder_name;
    /**
     * typ is a separate int from issue_type, and its JSON key typ is close to issue_typ, so the
     * two are easy to mix up.
     */
    private int typ;
    /**
     * audit_result is a primitive int and reads 0 when never set, whereas inspection_result is a
     * boxed Integer that stays null.
     */
    private int audit_result;
    private Integer inspection_result;
    /**
     * A long here, unlike the String area_id of the issue group class. The path string and the
     * area_info list are kept beside it without being derived from it, so updating one does not
     * update the others.
     */
    private long area_id;
    private String area_path_and_id;
    private List<AreaInfo> area_info;
    private String drawing_md5;
    private String drawing_url;
    /**
     * Plain int coordinates, so a record made with the no-argument constructor sits at 0, 0 until
     * they are set.
     */
    private int pos_x;
    private int pos_y;
    /**
     * The category and the check items each appear both as key text and as a list of
     * CheckItemInfo, and the constructor and setters keep these forms independent.
     */
    private String category_key;
    private String category_path_and_key;
    private List<CheckItemInfo> category_info;
    private String check_item_keys;
    private List<CheckItemInfo> check_item_info;
    private int stage;
    private String desc;
    /**
     * Two lists of the same element type are kept side by side, and neither getter falls back to
     * the other when its own list is null.
     */
    private List<IssueLogExtraInfo> extra_info;
    private List<IssueLogExtraInfo> extra_info_v2;
    /**
     * Attachments exist both as this single md5 String and as media_md5_list of MediaMd5 objects.
     * getCompatMediaMd5List passes both to the helper, while the raw getters return each form
     * untouched.
     */
    private String attachment_md5s;
    /**
     * The URL side has the same two forms, attachment_urls and media_url_list, but no getter
     * combines them.
     */
    private List<String> attachment_urls;
    private List<MediaMd5> media_md5_list;
    private List<MediaUrl> media_url_list;
    private String extra_str_1;
    private String extra_str_2;
    private String extra_str_3;
    /**
     * Primitive doubles read as 0.0 when never set, so a stored zero and a missing value look the
     * same, unlike the boxed Long times at the end.
     */
    private double extra_num_1;
    private double extra_num_2;
    private double extra_num_3;
    private List<MapInfo> custom_field_info;
    private long create_at;
    private long update_at;
    /**
     * delete_at is a primitive long like create_at and update_at, and all three default to 0.
     */
    private long delete_at;
    private int upload_flag;
    /**
     * Boxed Long, so either time can be null, which the primitive timestamps above cannot be.
     */
    private Long c_actual_start_time;
    private Long c_actual_end_time;
    private String panorama_url;

    /**
     * All 49 values are assigned by position and stored as given, lists included, without copies
     * or checks. Several runs share a type, such as typ and audit_result, pos_x and pos_y, the
     * three extra strings, the three extra numbers, and create_at, update_at and delete_at.
     * Passing two of them in swapped order still compiles and stores each value in the other's
     * field.
     */
    public CollaborationIssueLog(Long id, Long issue_grp_id, Long job_cls_id, Long group_id,
                                 String uuid, String issue_uuid, String issue_name, Long project_id,
                                 int issue_type, long record_time, Long recorder_id,
                                 String recorder_name, int typ, int audit_result, Integer inspection_result,
                                 long area_id, String area_path_and_id, List<AreaInfo> area_info,
                                 String drawing_md5, String drawing_url, int pos_x, int pos_y,
                                 String category_key, String category_path_and_key,
                                 List<CheckItemInfo> category_info, String check_item_keys,
                                 List<CheckItemInfo> check_item_info, int stage, String desc,
                                 List<IssueLogExtraInfo> extra_info, List<IssueLogExtraInfo> extra_info_v2, String attachment_md5s,
                                 List<String> attachment_urls, List<MediaMd5> media_md5_list, List<MediaUrl> media_url_list, String extra_str_1,
                                 String extra_str_2, String extra_str_3, double extra_num_1,
                                 double extra_num_2, double extra_num_3,
                                 List<MapInfo> custom_field_info,
                                 long create_at, long update_at, long delete_at,
                                 int upload_flag, Long c_actual_start_time, Long c_actual_end_time,String panorama_url) {
        this.id = id;
        this.issue_grp_id = issue_grp_id;
        this.job_cls_id = job_cls_id;
        this.group_id = group_id;
        this.uuid = uuid;
        this.issue_uuid = issue_uuid;
        this.issue_name = issue_name;
        this.project_id = project_id;
        this.issue_type = issue_type;
        this.record_time = record_time;
        this.recorder_id = recorder_id;
        this.recorder_name = recorder_name;
        this.typ = typ;
        this.audit_result = audit_result;
        this.inspection_result = inspection_result;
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
        this.desc = desc;
        this.extra_info = extra_info;
        this.extra_info_v2 = extra_info_v2;
        this.attachment_md5s = attachment_md5s;
        this.attachment_urls = attachment_urls;
        this.media_md5_list = media_md5_list;
        this.media_url_list = media_url_list;
        this.extra_str_1 = extra_str_1;
        this.extra_str_2 = extra_str_2;
        this.extra_str_3 = extra_str_3;
        this.extra_num_1 = extra_num_1;
        this.extra_num_2 = extra_num_2;
        this.extra_num_3 = extra_num_3;
        this.custom_field_info = custom_field_info;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.c_actual_start_time = c_actual_start_time;
        this.c_actual_end_time = c_actual_end_time;
        this.panorama_url = panorama_url;
    }

    public long getArea_id() {
        return area_id;
    }

    public List<AreaInfo> getArea_info() {
        return area_info;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    public String getAttachment_md5s() {
        return attachment_md5s;
    }

    public List<String> getAttachment_urls() {
        return attachment_urls;
    }

    public int getAudit_result() {
        return audit_result;
    }

    public Long getC_actual_end_time() {
        return c_actual_end_time;
    }

    public Long getC_actual_start_time() {
        return c_actual_start_time;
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
     * Not backed by a field: each call passes media_md5_list and attachment_md5s to
     * MediaMd5Helper.parseMd5List and returns its result, so changes made through
     * setMedia_md5_list or setAttachment_md5s show up on the next call. Gson serializes fields
     * rather than getters, so this value is not written to JSON.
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

    public long getDelete_at() {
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

    public List<IssueLogExtraInfo> getExtra_info() {
        return extra_info;
    }

    public List<IssueLogExtraInfo> getExtra_info_v2() {
        return extra_info_v2;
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

    public Long getGroup_id() {
        return group_id;
    }

    public Long getId() {
        return id;
    }

    /**
     * Can return null, unlike getAudit_result, and unboxing it into an int would then throw
     * NullPointerException.
     */
    public Integer getInspection_result() {
        return inspection_result;
    }

    public Long getIssue_grp_id() {
        return issue_grp_id;
    }

    public String getIssue_name() {
        return issue_name;
    }

    /**
     * Returns the field that Gson maps to issue_typ; this getter and setIssue_type keep the Java
     * name.
     */
    public int getIssue_type() {
        return issue_type;
    }

    public String getIssue_uuid() {
        return issue_uuid;
    }

    public Long getJob_cls_id() {
        return job_cls_id;
    }

    public List<MediaMd5> getMedia_md5_list() {
        return media_md5_list;
    }

    public List<MediaUrl> getMedia_url_list() {
        return media_url_list;
    }

    public String getPanorama_url() {
        return panorama_url;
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

    public long getRecord_time() {
        return record_time;
    }

    public Long getRecorder_id() {
        return recorder_id;
    }

    public String getRecorder_name() {
        return recorder_name;
    }

    public int getStage() {
        return stage;
    }

    public int getTyp() {
        return typ;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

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
     * Changing the attachment md5 string also changes what getCompatMediaMd5List returns next.
     */
    public void setAttachment_md5s(String attachment_md5s) {
        this.attachment_md5s = attachment_md5s;
    }

    public void setAttachment_urls(List<String> attachment_urls) {
        this.attachment_urls = attachment_urls;
    }

    public void setAudit_result(int audit_result) {
        this.audit_result = audit_result;
    }

    public void setC_actual_end_time(Long c_actual_end_time) {
        this.c_actual_end_time = c_actual_end_time;
    }

    public void setC_actual_start_time(Long c_actual_start_time) {
        this.c_actual_start_time = c_actual_start_time;
    }

    public void setCategory_info(List<CheckItemInfo> category_info) {
        this.category_info = category_info;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setCheck_item_info(List<CheckItemInfo> check_item_info) {
        this.check_item_info = check_item_info;
    }

    public void setCheck_item_keys(String check_item_keys) {
        this.check_item_keys = check_item_keys;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setCustom_field_info(List<MapInfo> custom_field_info) {
        this.custom_field_info = custom_field_info;
    }

    public void setDelete_at(long delete_at) {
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

    public void setExtra_info(List<IssueLogExtraInfo> extra_info) {
        this.extra_info = extra_info;
    }

    public void setExtra_info_v2(List<IssueLogExtraInfo> extra_info_v2) {
        this.extra_info_v2 = extra_info_v2;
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

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInspection_result(Integer inspection_result) {
        this.inspection_result = inspection_result;
    }

    public void setIssue_grp_id(Long issue_grp_id) {
        this.issue_grp_id = issue_grp_id;
    }

    public void setIssue_name(String issue_name) {
        this.issue_name = issue_name;
    }

    public void setIssue_type(int issue_type) {
        this.issue_type = issue_type;
    }

    public void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public void setJob_cls_id(Long job_cls_id) {
        this.job_cls_id = job_cls_id;
    }

    /**
     * Also feeds getCompatMediaMd5List, and the list is stored by reference rather than copied.
     */
    public void setMedia_md5_list(List<MediaMd5> media_md5_list) {
        this.media_md5_list = media_md5_list;
    }

    public void setMedia_url_list(List<MediaUrl> media_url_list) {
        this.media_url_list = media_url_list;
    }

    public void setPanorama_url(String panorama_url) {
        this.panorama_url = panorama_url;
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

    public void setRecord_time(long record_time) {
        this.record_time = record_time;
    }

    public void setRecorder_id(Long recorder_id) {
        this.recorder_id = recorder_id;
    }

    public void setRecorder_name(String recorder_name) {
        this.recorder_name = recorder_name;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setTyp(int typ) {
        this.typ = typ;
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
     * Leaves references null and numbers at 0. When Gson builds an object through this
     * constructor, any field missing from the JSON keeps that default, so issue_type stays 0 if
     * the key issue_typ is absent.
     */
    public CollaborationIssueLog() {
    }
}
