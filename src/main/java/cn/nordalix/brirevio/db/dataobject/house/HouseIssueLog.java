/*
 * A mutable record of one log entry on an issue: ids tying it to a project, task, issue and
 * sender, a description and status, several media references, timestamps, an upload flag and a
 * nested HouseIssueLogDetail. Objects are filled in one of two ways: in one step by the full
 * constructor, or field by field through setters after the empty constructor. The two paths differ
 * only in customDesc, which the full constructor never sets. Media references come in two shapes,
 * a String in attachment_md5_list and a typed list in media_md5_list, and getCompatMediaMd5List
 * hands both to MediaMd5Helper.parseMd5List to get one list. Every other getter returns its field
 * as stored.
 */
package cn.nordalix.brirevio.db.dataobject.house;

import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import java.util.List;

import app.media.MediaMd5Helper;

public class HouseIssueLog {
    private String uuid;
    private Long project_id;
    private Long task_id;
    private String issue_uuid;
    private Long sender_id;
    private String desc;
    private Integer status;
    /**
     * Held as one String, unlike media_md5_list, and read again by getCompatMediaMd5List together
     * with that list, so changing it changes that method's result.
     */
    private String attachment_md5_list;
    private List<MediaMd5> media_md5_list;
    private String audio_md5_list;
    private String memo_audio_md5_list;
    private Long client_create_at;
    private Long update_at;
    private Long delete_at;
    /**
     * Primitive int, so it reads 0 after the empty constructor, whereas every boxed field here
     * reads null.
     */
    private int upload_flag;
    private HouseIssueLogDetail detail;
    private List<DocumentFileInfo> desc_attachment_md5_list;//描述多媒体
    /**
     * Left out of the full constructor, so it stays null unless setCustomDesc is called; toString
     * still prints it.
     */
    private String customDesc;

    /**
     * Stores each argument by reference; the two lists and the detail object are not copied, so
     * later changes made through the caller's references show up here.
     */
    public HouseIssueLog(String uuid, Long project_id, Long task_id, String issue_uuid, Long sender_id, String desc, Integer status, String attachment_md5_list, List<MediaMd5> media_md5_list, String audio_md5_list, String memo_audio_md5_list, Long client_create_at, Long update_at, Long delete_at, int upload_flag, HouseIssueLogDetail detail, List<DocumentFileInfo> desc_attachment_md5_list) {
        this.uuid = uuid;
        this.project_id = project_id;
        this.task_id = task_id;
        this.issue_uuid = issue_uuid;
        this.sender_id = sender_id;
        this.desc = desc;
        this.status = status;
        this.attachment_md5_list = attachment_md5_list;
        this.media_md5_list = media_md5_list;
        this.audio_md5_list = audio_md5_list;
        this.memo_audio_md5_list = memo_audio_md5_list;
        this.client_create_at = client_create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.detail = detail;
        this.desc_attachment_md5_list = desc_attachment_md5_list;
    }

    public HouseIssueLog() {
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public String getAudio_md5_list() {
        return audio_md5_list;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    /**
     * 获取兼容旧字段的缩略图
     */
    public List<MediaMd5> getCompatMediaMd5List() {
        // Passes the current values of both fields at call time, so the result reflects any setter
        // called before it; nothing is cached between calls.
        return MediaMd5Helper.parseMd5List(media_md5_list, attachment_md5_list);
    }

    public String getCustomDesc() {
        return customDesc;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public String getDesc() {
        return desc;
    }

    public List<DocumentFileInfo> getDesc_attachment_md5_list() {
        return desc_attachment_md5_list;
    }

    public HouseIssueLogDetail getDetail() {
        return detail;
    }

    public String getIssue_uuid() {
        return issue_uuid;
    }

    public List<MediaMd5> getMedia_md5_list() {
        // Returns the stored list itself, so edits by the caller change this object and also feed
        // into getCompatMediaMd5List.
        return media_md5_list;
    }

    public String getMemo_audio_md5_list() {
        return memo_audio_md5_list;
    }

    public Long getProject_id() {
        return project_id;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTask_id() {
        return task_id;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public void setAudio_md5_list(String audio_md5_list) {
        this.audio_md5_list = audio_md5_list;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setCustomDesc(String customDesc) {
        this.customDesc = customDesc;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDesc_attachment_md5_list(List<DocumentFileInfo> desc_attachment_md5_list) {
        this.desc_attachment_md5_list = desc_attachment_md5_list;
    }

    public void setDetail(HouseIssueLogDetail detail) {
        this.detail = detail;
    }

    public void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public void setMedia_md5_list(List<MediaMd5> media_md5_list) {
        this.media_md5_list = media_md5_list;
    }

    public void setMemo_audio_md5_list(String memo_audio_md5_list) {
        this.memo_audio_md5_list = memo_audio_md5_list;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as the word null; String fields are wrapped in single
        // quotes, while lists and detail print through their own toString, so detail expands into
        // the full HouseIssueLogDetail text.
        return "HouseIssueLog{" +
                "uuid='" + uuid + '\'' +
                ", project_id=" + project_id +
                ", task_id=" + task_id +
                ", issue_uuid='" + issue_uuid + '\'' +
                ", sender_id=" + sender_id +
                ", desc='" + desc + '\'' +
                ", status=" + status +
                ", attachment_md5_list='" + attachment_md5_list + '\'' +
                ", media_md5_list=" + media_md5_list +
                ", audio_md5_list='" + audio_md5_list + '\'' +
                ", memo_audio_md5_list='" + memo_audio_md5_list + '\'' +
                ", client_create_at=" + client_create_at +
                ", update_at=" + update_at +
                ", delete_at=" + delete_at +
                ", upload_flag=" + upload_flag +
                ", customDesc='" + customDesc + '\'' +
                ", detail=" + detail +
                ", desc_attachment_md5_list=" + desc_attachment_md5_list +
                '}';
    }
}
