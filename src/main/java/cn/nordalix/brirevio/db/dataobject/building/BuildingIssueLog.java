/*
 * Holds one log entry linked to an issue through issue_uuid. It carries project, task and sender
 * ids, a status, a description, several kinds of media references and an optional
 * BuildingIssueLogDetail. Most members are plain get/set pairs over mutable fields. The only
 * derived value is getCompatMediaMd5List, which passes both the list-typed and the string-typed
 * media fields to MediaMd5Helper. Equality and hashing use uuid alone, so two entries with the
 * same uuid count as equal whatever their other fields hold.
 */
package cn.nordalix.brirevio.db.dataobject.building;

import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import app.media.MediaMd5Helper;

import java.util.List;

public class BuildingIssueLog {

    private String uuid;
    private Long project_id;
    private Long task_id;
    private String issue_uuid;
    private Long sender_id;
    private String desc;
    private Integer status;
    /**
     * String form of the media references. getCompatMediaMd5List passes it to the helper together
     * with media_md5_list, so changing either field can change that method's result.
     */
    private String attachment_md5_list;
    /**
     * Typed form of the media references. It is given to MediaMd5Helper.parseMd5List as its first
     * argument.
     */
    private List<MediaMd5> media_md5_list;

    private String photo_info;

    private String audio_md5_list;
    private String memo_audio_md5_list;

    private Long client_create_at;
    private Long update_at;
    private Long delete_at;
    /**
     * This field is a primitive, so it reads 0 on an object built with the no-argument constructor
     * rather than null like the boxed fields above.
     */
    private int upload_flag;

    private BuildingIssueLogDetail detail;

    /**
     * customDesc is not a parameter of the full constructor, so it stays null until setCustomDesc
     * is called.
     */
    private String customDesc;

    public BuildingIssueLog() {}

    /**
     * Assigns every field except customDesc, in parameter order. The lists and the detail object
     * are stored by reference, so later changes made by the caller show through this object.
     */
    public BuildingIssueLog(String uuid, Long project_id, Long task_id, String issue_uuid,
                            Long sender_id, String desc, Integer status, String attachment_md5_list,
                            List<MediaMd5> media_md5_list,
                            String photo_info, String audio_md5_list, String memo_audio_md5_list,
                            Long client_create_at, Long update_at, Long delete_at, int upload_flag, BuildingIssueLogDetail detail) {
        this.uuid = uuid;
        this.project_id = project_id;
        this.task_id = task_id;
        this.issue_uuid = issue_uuid;
        this.sender_id = sender_id;
        this.desc = desc;
        this.status = status;
        this.attachment_md5_list = attachment_md5_list;
        this.media_md5_list = media_md5_list;
        this.photo_info = photo_info;
        this.audio_md5_list = audio_md5_list;
        this.memo_audio_md5_list = memo_audio_md5_list;
        this.client_create_at = client_create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.detail = detail;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public String getIssue_uuid() {
        return issue_uuid;
    }

    public void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public List<MediaMd5> getMedia_md5_list() {
        return media_md5_list;
    }

    public void setMedia_md5_list(List<MediaMd5> media_md5_list) {
        this.media_md5_list = media_md5_list;
    }

    public String getPhoto_info() {
        return photo_info;
    }

    public void setPhoto_info(String photo_info) {
        this.photo_info = photo_info;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public BuildingIssueLogDetail getDetail() {
        return detail;
    }

    public void setDetail(BuildingIssueLogDetail detail) {
        this.detail = detail;
    }

    public String getAudio_md5_list() {
        return audio_md5_list;
    }

    public void setAudio_md5_list(String audio_md5_list) {
        this.audio_md5_list = audio_md5_list;
    }

    public String getMemo_audio_md5_list() {
        return memo_audio_md5_list;
    }

    public void setMemo_audio_md5_list(String memo_audio_md5_list) {
        this.memo_audio_md5_list = memo_audio_md5_list;
    }

    public String getCustomDesc() {
        return customDesc;
    }

    public void setCustomDesc(String customDesc) {
        this.customDesc = customDesc;
    }

    /**
     * Computed on each call from the current media_md5_list and attachment_md5_list, with nothing
     * cached. What comes back for null or empty inputs depends on MediaMd5Helper.parseMd5List.
     */
    public List<MediaMd5> getCompatMediaMd5List() {
        return MediaMd5Helper.parseMd5List(media_md5_list, attachment_md5_list);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals a
        // BuildingIssueLog, even when the uuid is the same.
        if (o == null || getClass() != o.getClass()) return false;

        BuildingIssueLog that = (BuildingIssueLog) o;

        // Two entries whose uuid is null compare equal; otherwise the uuid strings must match
        // exactly. Changing uuid while the object is in a hash-based collection leaves it filed
        // under its old hash.
        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;

    }

    @Override
    public int hashCode() {
        // Consistent with equals: returns 0 for a null uuid, otherwise the uuid string's hash.
        return uuid != null ? uuid.hashCode() : 0;
    }

}
