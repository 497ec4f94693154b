/*
 * Holds one meter reading uploaded with a repossession record: the item it belongs to, its
 * content, its drawing digests and the client's write time. item_id is a primitive int and reads
 * as 0 when never set. is_new and client_write_at are boxed, so they stay null when absent instead
 * of defaulting to 0.
 */
package cn.nordalix.building.domain.upload;

public class UploadMeterRecord {
    private Integer is_new;
    private String uuid;
    private int item_id;
    private String content;
    /**
     * Kept as a single String; splitting it into separate digests is left to the code that reads
     * it.
     */
    private String drawing_md5_list;
    private Long client_write_at;

    public Integer getIs_new() {
        return is_new;
    }

    public void setIs_new(Integer is_new) {
        this.is_new = is_new;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDrawing_md5_list() {
        return drawing_md5_list;
    }

    public void setDrawing_md5_list(String drawing_md5_list) {
        this.drawing_md5_list = drawing_md5_list;
    }

    public Long getClient_write_at() {
        return client_write_at;
    }

    public void setClient_write_at(Long client_write_at) {
        this.client_write_at = client_write_at;
    }
}
