/*
 * Serializable record of one category check result, read and written through Gson field names.
 * Besides id, status, description and checker id, it holds the attachment and audio MD5 lists as
 * single Strings and two Long time fields. Two fields get a different JSON name through
 * @SerializedName. Unlike the other upload types here, the class is not final.
 */
package cn.nordalix.polling.entity.bo.upload;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadCategoryCheckResultBO implements Serializable {
    private String attachment_md5_list;
    private String audio_md5_list;
    /**
     * Gson reads and writes this field under "key", so JSON that uses "category_key" leaves it
     * null.
     */
    @SerializedName("key")
    private String category_key;
    private Long checker_id;
    private Long client_create_at;
    private String desc;
    private String id;
    /**
     * Primitive int, so JSON without a status leaves 0 here rather than null, while the boxed Long
     * fields stay null.
     */
    private int status;
    /**
     * Mapped to the JSON name "time", not "update_at".
     */
    @SerializedName("time")
    private Long update_at;

    public String getAttachment_md5_list() {
        return this.attachment_md5_list;
    }

    public String getAudio_md5_list() {
        return this.audio_md5_list;
    }

    public String getCategory_key() {
        return this.category_key;
    }

    public Long getChecker_id() {
        return this.checker_id;
    }

    public Long getClient_create_at() {
        return this.client_create_at;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getId() {
        return this.id;
    }

    public int getStatus() {
        return this.status;
    }

    public Long getUpdate_at() {
        return this.update_at;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public void setAudio_md5_list(String audio_md5_list) {
        this.audio_md5_list = audio_md5_list;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setChecker_id(Long checker_id) {
        this.checker_id = checker_id;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }
}
