/*
 * Holds one log entry tied to an issue by issue_uuid, with a text, a sender name, a status, a
 * client creation time and three kinds of media lists. Every member is a direct getter or setter;
 * nothing is validated, derived or copied. The boxed Long fields and all lists may be null, while
 * status is a primitive int.
 */
package cn.nordalix.house.domain.statistics;

import cn.nordalix.brirevio.db.dataobject.common.MediaUrl;

import java.util.List;

public class StatisticsDescLog {

    /**
     * Attachment and audio links are plain String lists, while media_url_list holds MediaUrl
     * objects; the three lists are set separately and this class keeps no link between them.
     */
    private List<String> attachment_url_list;
    private List<String> audio_url_list;
    /**
     * A boxed Long that is null when absent; callers must null-check it before unboxing it to a
     * long.
     */
    private Long client_create_at;
    private String desc;
    /**
     * The numeric id and the uuid string are separate identifiers for this entry, and each setter
     * changes only one of them.
     */
    private Long id;
    /**
     * The string key of the issue this entry belongs to, distinct from this entry's own uuid and
     * id.
     */
    private String issue_uuid;
    private List<MediaUrl> media_url_list;
    /**
     * project_id and task_id are boxed Longs and stay null unless set, so a log entry can exist
     * with no project or task attached.
     */
    private Long project_id;
    private String sender_name;
    /**
     * A primitive int, unlike the boxed id fields, so a missing status cannot be null and reads as
     * 0.
     */
    private int status;
    private Long task_id;
    private String uuid;

    public List<String> getAttachment_url_list() {
        return attachment_url_list;
    }

    public List<String> getAudio_url_list() {
        return audio_url_list;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public String getDesc() {
        return desc;
    }

    public Long getId() {
        return id;
    }

    public String getIssue_uuid() {
        return issue_uuid;
    }

    public List<MediaUrl> getMedia_url_list() {
        return media_url_list;
    }

    public Long getProject_id() {
        return project_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public int getStatus() {
        return status;
    }

    public Long getTask_id() {
        return task_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAttachment_url_list(List<String> attachment_url_list) {
        this.attachment_url_list = attachment_url_list;
    }

    public void setAudio_url_list(List<String> audio_url_list) {
        this.audio_url_list = audio_url_list;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public void setMedia_url_list(List<MediaUrl> media_url_list) {
        this.media_url_list = media_url_list;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
