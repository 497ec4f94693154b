/*
 * Describes one issue log entry to upload: identifiers, a description, several media references
 * and an optional detail object, kept in fields with plain getters and setters. No method checks
 * or changes a value. The class implements Serializable, so Java serialization walks every field.
 * A non-null detail or list element whose class is not Serializable would make that fail with
 * NotSerializableException.
 */
package cn.nordalix.house.domain.upload;

import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLogDetail;

import java.io.Serializable;
import java.util.List;

public class UploadIssueLog implements Serializable {
    private String uuid;
    private String issue_uuid;
    private String desc;
    /**
     * Three md5 fields are single Strings, while media_md5_list is a typed list of MediaMd5. The
     * class never converts between the two forms.
     */
    private String audio_md5_list;
    private String attachment_md5_list;
    private String memo_audio_md5_list;
    private List<MediaMd5> media_md5_list;
    /**
     * The Long and Integer fields, status included, are boxed, so an unset value stays null rather
     * than 0.
     */
    private Long client_create_at;
    private Long sender_id;
    private Long task_id;
    private Integer status;
    private HouseIssueLogDetail detail;

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public String getAudio_md5_list() {
        return audio_md5_list;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public String getDesc() {
        return desc;
    }

    public HouseIssueLogDetail getDetail() {
        return detail;
    }

    public String getIssue_uuid() {
        return issue_uuid;
    }

    public List<MediaMd5> getMedia_md5_list() {
        return media_md5_list;
    }

    public String getMemo_audio_md5_list() {
        return memo_audio_md5_list;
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail(HouseIssueLogDetail detail) {
        this.detail = detail;
    }

    public void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    /**
     * Keeps the caller's list reference; no copy is taken.
     */
    public void setMedia_md5_list(List<MediaMd5> media_md5_list) {
        this.media_md5_list = media_md5_list;
    }

    public void setMemo_audio_md5_list(String memo_audio_md5_list) {
        this.memo_audio_md5_list = memo_audio_md5_list;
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

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
