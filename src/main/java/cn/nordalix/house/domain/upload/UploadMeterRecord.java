/*
 * Holds one meter reading for upload: a uuid, a flag, a write time, an item id, text content and a
 * drawing md5 string, each with a plain getter and setter.
 */
package cn.nordalix.house.domain.upload;

public class UploadMeterRecord {
    private String uuid;
    /**
     * is_new and client_write_at are boxed and stay null until set. item_id is a primitive int and
     * reads 0 when never set.
     */
    private Integer is_new;
    private Long client_write_at;
    private int item_id;
    private String content;
    private String drawing_md5_list;

    public Long getClient_write_at() {
        return client_write_at;
    }

    public String getContent() {
        return content;
    }

    public String getDrawing_md5_list() {
        return drawing_md5_list;
    }

    public Integer getIs_new() {
        return is_new;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setClient_write_at(Long client_write_at) {
        this.client_write_at = client_write_at;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDrawing_md5_list(String drawing_md5_list) {
        this.drawing_md5_list = drawing_md5_list;
    }

    public void setIs_new(Integer is_new) {
        this.is_new = is_new;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
