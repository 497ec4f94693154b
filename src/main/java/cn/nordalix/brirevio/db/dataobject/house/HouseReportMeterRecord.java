/*
 * Holds one meter record entry as mutable fields, with an empty constructor, a constructor that
 * sets every field, and plain getters and setters. It is identified by a String uuid and tied to a
 * task, an area and a repossession through primitive long ids, plus an int item_id. Those ids
 * default to 0 and can never be null. All values are stored as given, with no validation.
 */
package cn.nordalix.brirevio.db.dataobject.house;

public class HouseReportMeterRecord {

    private String uuid;

    private long task_id;

    private long area_id;

    private long repossession_id;

    private int item_id;

    private String content;

    /**
     * Held as one String rather than a list. Any splitting into entries happens outside this
     * class.
     */
    private String drawing_md5_list;

    /**
     * client_write_at, updated and deleted are nullable Longs that change only through their
     * setters or the full constructor.
     */
    private Long client_write_at;

    private Long updated;

    private Long deleted;

    /**
     * Primitive int, 0 on a new record until set.
     */
    private int upload_flag;

    /**
     * A boxed Boolean that is null until set, so readers must handle null separately from false.
     * Unboxing a null value throws NullPointerException.
     */
    private Boolean sync_flag;

    public HouseReportMeterRecord() {
    }

    /**
     * Arguments are assigned in field declaration order. The three long ids sit next to each
     * other, so swapping them still compiles; callers must keep this order.
     */
    public HouseReportMeterRecord(String uuid, long task_id, long area_id, long repossession_id, int item_id, String content, String drawing_md5_list, Long client_write_at, Long updated, Long deleted, int upload_flag, Boolean sync_flag) {
        this.uuid = uuid;
        this.task_id = task_id;
        this.area_id = area_id;
        this.repossession_id = repossession_id;
        this.item_id = item_id;
        this.content = content;
        this.drawing_md5_list = drawing_md5_list;
        this.client_write_at = client_write_at;
        this.updated = updated;
        this.deleted = deleted;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
    }

    public long getArea_id() {
        return area_id;
    }

    public Long getClient_write_at() {
        return client_write_at;
    }

    public String getContent() {
        return content;
    }

    public Long getDeleted() {
        return deleted;
    }

    public String getDrawing_md5_list() {
        return drawing_md5_list;
    }

    public int getItem_id() {
        return item_id;
    }

    public long getRepossession_id() {
        return repossession_id;
    }

    public Boolean getSync_flag() {
        return sync_flag;
    }

    public long getTask_id() {
        return task_id;
    }

    public Long getUpdated() {
        return updated;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    public void setArea_id(long area_id) {
        this.area_id = area_id;
    }

    public void setClient_write_at(Long client_write_at) {
        this.client_write_at = client_write_at;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeleted(Long deleted) {
        this.deleted = deleted;
    }

    public void setDrawing_md5_list(String drawing_md5_list) {
        this.drawing_md5_list = drawing_md5_list;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setRepossession_id(long repossession_id) {
        this.repossession_id = repossession_id;
    }

    public void setSync_flag(Boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
