/*
 * Holds one log entry tied to an issue by a uuid string: a status code, a description, the
 * sender's id and name, attachments and an upload flag. All of these are mutable fields with plain
 * getters and setters and no validation. An object comes either from the ten-argument constructor,
 * which sets every field, or from the no-arg constructor, which leaves defaults.
 */
package cn.nordalix.brirevio.db.dataobject.routing;

import java.util.List;

public class RoutingIssueLog {

    private String uuid;
    private int status;
    /**
     * Only a String; nothing here checks that an issue with this uuid exists.
     */
    private String issue_uuid;
    private String desc;
    private Long client_create_at;
    private Long sender_id;
    private String sender_name;
    /**
     * The list is kept by reference, with no copy on construction, get or set, so the caller and
     * this object share it.
     */
    private List<String> attachment_url;
    /**
     * The empty string is kept only when the no-arg constructor is used; the full constructor
     * replaces it, even with null.
     */
    private String attachment_md5_list = "";//保存md5的list
    private boolean upload_flag;

    public RoutingIssueLog(
            String uuid,
            int status,
            String issue_uuid,
            String desc,
            Long client_create_at,
            Long sender_id,
            String sender_name,
            String attachment_md5_list,
            List<String> attachment_url,
            boolean upload_flag
    ) {
        this.uuid = uuid;
        this.status = status;
        this.issue_uuid = issue_uuid;
        this.desc = desc;
        this.client_create_at = client_create_at;
        this.sender_id = sender_id;
        this.sender_name = sender_name;
        this.attachment_md5_list = attachment_md5_list;
        this.attachment_url = attachment_url;
        this.upload_flag = upload_flag;
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public List<String> getAttachment_url() {
        return attachment_url;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public String getDesc() {
        return desc;
    }

    public String getIssue_uuid() {
        return issue_uuid;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public int getStatus() {
        return status;
    }

    public boolean getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public void setAttachment_url(List<String> attachment_url) {
        this.attachment_url = attachment_url;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public void setUpload_flag(boolean upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Gives null for boxed and reference fields, 0 for status, false for upload_flag and the empty
     * string for attachment_md5_list.
     */
    public RoutingIssueLog() {
    }
}
