/*
 * Mutable, serializable record carrying one issue-log entry's values: an attachment list string, a
 * client creation time, a description, issue and own identifiers, a sender id and a status. It
 * holds no logic. Each field is read and written only through its matching getter and setter, and
 * nothing is checked or defaulted.
 */
package cn.nordalix.routing.entity.upload;

import java.io.Serializable;

/**
 * The class and its accessors are final, so no subclass can change how any field is stored or
 * read.
 */
public final class UploadIssueLogBO implements Serializable {
    private String attachment_md5_list;
    /**
     * The boxed Long and Integer fields stay null until set, so a caller can tell an unset value
     * from zero.
     */
    private Long client_create_at;
    private String desc;
    private String issue_uuid;
    private Long sender_id;
    private Integer status;
    private String uuid;

    public final String getAttachment_md5_list() {
        return this.attachment_md5_list;
    }

    public final Long getClient_create_at() {
        return this.client_create_at;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getIssue_uuid() {
        return this.issue_uuid;
    }

    public final Long getSender_id() {
        return this.sender_id;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public final void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public final void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
