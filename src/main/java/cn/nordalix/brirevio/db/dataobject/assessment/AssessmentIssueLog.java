/*
 * Holds one log entry for an issue as a mutable bean: log and issue identifiers, task and area
 * references, description, recorder, media fingerprints and addresses, extra info entries,
 * timestamps, an upload flag and a few repair planning values. Values are filled through the full
 * constructor or setters and read back through getters that do no computing. The link to the issue
 * is the issue_uuid string alone; neither this class nor the issue class resolves or checks it.
 * Lists are stored and returned by reference, so callers share them.
 */
package cn.nordalix.brirevio.db.dataobject.assessment;

import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.db.dataobject.common.MediaUrl;

import java.util.List;

/**
 * Relies on Object equality and hashing, since no equals or hashCode is defined; fields are
 * unsynchronized.
 */
public class AssessmentIssueLog {
    private Long id;
    /**
     * issue_log_uuid identifies this entry, while issue_uuid below holds the issue it belongs to;
     * both are plain strings with no format check.
     */
    private String issue_log_uuid;
    private String issue_uuid;
    private Long project_id;
    private String task_uuid;
    private int round;
    private Long check_area_id;
    private Long root_category_id;
    private String desc;
    private int typ;
    /**
     * Boxed, so it can be null, separate from create_at and update_at; nothing orders these
     * values.
     */
    private Long record_time;
    private Long recorder_id;
    private String recorder_name;
    private String attachment_md5s;
    private List<String> attachment_urls;
    private String audio_md5s;
    private List<String> audio_urls;
    private List<MediaMd5> media_md5_list;
    private List<MediaUrl> media_url_list;
    /**
     * Extra info entries stored as given; no size or content checks here.
     */
    private List<IssueLogExtraInfo> extra_info;
    private Long create_at;
    private Long update_at;
    private Long delete_at;
    private boolean upload_flag;
    /**
     * These repair planning fields also exist on the issue, but they are separate copies; changing
     * one object does not update the other.
     */
    private Long head_repairer_id;
    private String repairer_ids;
    private Long plan_end_on;

    /**
     * Leaves round and typ at 0, upload_flag false and every other field null.
     */
    public AssessmentIssueLog() {
    }

    /**
     * Positional like the issue constructor; neighbours of the same type, e.g. create_at,
     * update_at, delete_at, can be swapped without a compile error.
     */
    public AssessmentIssueLog(Long id, String issue_log_uuid, String issue_uuid, Long project_id, String task_uuid,
                              int round, Long check_area_id, Long root_category_id, String desc, int typ,
                              Long record_time, Long recorder_id, String recorder_name, String attachment_md5s,
                              List<String> attachment_urls, String audio_md5s, List<String> audio_urls,
                              List<MediaMd5> media_md5_list, List<MediaUrl> media_url_list,
                              List<IssueLogExtraInfo> extra_info, Long create_at, Long update_at, Long delete_at,
                              boolean upload_flag, Long head_repairer_id, String repairer_ids, Long plan_end_on) {
        // Assigns each argument directly, keeping the caller's list references.
        this.id = id;
        this.issue_log_uuid = issue_log_uuid;
        this.issue_uuid = issue_uuid;
        this.project_id = project_id;
        this.task_uuid = task_uuid;
        this.round = round;
        this.check_area_id = check_area_id;
        this.root_category_id = root_category_id;
        this.desc = desc;
        this.typ = typ;
        this.record_time = record_time;
        this.recorder_id = recorder_id;
        this.recorder_name = recorder_name;
        this.attachment_md5s = attachment_md5s;
        this.attachment_urls = attachment_urls;
        this.audio_md5s = audio_md5s;
        this.audio_urls = audio_urls;
        this.media_md5_list = media_md5_list;
        this.media_url_list = media_url_list;
        this.extra_info = extra_info;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.head_repairer_id = head_repairer_id;
        this.repairer_ids = repairer_ids;
        this.plan_end_on = plan_end_on;
    }

    /**
     * Getters are ordered alphabetically and return fields unchanged; the fingerprint string and
     * the address list are not kept in step.
     */
    public String getAttachment_md5s() {
        return attachment_md5s;
    }

    public List<String> getAttachment_urls() {
        return attachment_urls;
    }

    public String getAudio_md5s() {
        return audio_md5s;
    }

    public List<String> getAudio_urls() {
        return audio_urls;
    }

    public Long getCheck_area_id() {
        return check_area_id;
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

    /**
     * Returns the stored list itself; null if never set.
     */
    public List<IssueLogExtraInfo> getExtra_info() {
        return extra_info;
    }

    public Long getHead_repairer_id() {
        return head_repairer_id;
    }

    public Long getId() {
        return id;
    }

    public String getIssue_log_uuid() {
        return issue_log_uuid;
    }

    public String getIssue_uuid() {
        return issue_uuid;
    }

    public List<MediaMd5> getMedia_md5_list() {
        return media_md5_list;
    }

    public List<MediaUrl> getMedia_url_list() {
        return media_url_list;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public Long getProject_id() {
        return project_id;
    }

    public Long getRecord_time() {
        return record_time;
    }

    public Long getRecorder_id() {
        return recorder_id;
    }

    public String getRecorder_name() {
        return recorder_name;
    }

    public String getRepairer_ids() {
        return repairer_ids;
    }

    public Long getRoot_category_id() {
        return root_category_id;
    }

    public int getRound() {
        return round;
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
     * Returns false when the empty constructor was used and no setter ran.
     */
    public boolean getUpload_flag() {
        return upload_flag;
    }

    /**
     * Setters assign without validation and accept null for every reference field.
     */
    public void setAttachment_md5s(String attachment_md5s) {
        this.attachment_md5s = attachment_md5s;
    }

    public void setAttachment_urls(List<String> attachment_urls) {
        this.attachment_urls = attachment_urls;
    }

    public void setAudio_md5s(String audio_md5s) {
        this.audio_md5s = audio_md5s;
    }

    public void setAudio_urls(List<String> audio_urls) {
        this.audio_urls = audio_urls;
    }

    public void setCheck_area_id(Long check_area_id) {
        this.check_area_id = check_area_id;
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

    /**
     * Stores the given list reference; later changes by the caller show up here.
     */
    public void setExtra_info(List<IssueLogExtraInfo> extra_info) {
        this.extra_info = extra_info;
    }

    public void setHead_repairer_id(Long head_repairer_id) {
        this.head_repairer_id = head_repairer_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIssue_log_uuid(String issue_log_uuid) {
        this.issue_log_uuid = issue_log_uuid;
    }

    /**
     * Changing this re-links the entry to another issue by string only; nothing checks that the
     * issue exists.
     */
    public void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public void setMedia_md5_list(List<MediaMd5> media_md5_list) {
        this.media_md5_list = media_md5_list;
    }

    public void setMedia_url_list(List<MediaUrl> media_url_list) {
        this.media_url_list = media_url_list;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRecord_time(Long record_time) {
        this.record_time = record_time;
    }

    public void setRecorder_id(Long recorder_id) {
        this.recorder_id = recorder_id;
    }

    public void setRecorder_name(String recorder_name) {
        this.recorder_name = recorder_name;
    }

    public void setRepairer_ids(String repairer_ids) {
        this.repairer_ids = repairer_ids;
    }

    public void setRoot_category_id(Long root_category_id) {
        this.root_category_id = root_category_id;
    }

    public void setRound(int round) {
        this.round = round;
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
     * Only the flag changes; no timestamp is touched.
     */
    public void setUpload_flag(boolean upload_flag) {
        this.upload_flag = upload_flag;
    }
}
