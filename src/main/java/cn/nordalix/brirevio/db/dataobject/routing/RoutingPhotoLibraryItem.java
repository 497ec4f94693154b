/*
 * Holds one photo entry keyed by an md5 string, together with a task id, a sync flag and a
 * creation time, set through the four-argument constructor or through setters.
 */
package cn.nordalix.brirevio.db.dataobject.routing;

public class RoutingPhotoLibraryItem {

    private String md5;
    private Long task_id;
    /**
     * Boxed Boolean, so it can be null; unboxing a null from getSync_flag into a boolean throws
     * NullPointerException.
     */
    private Boolean sync_flag;
    private Long create_at;

    public RoutingPhotoLibraryItem(String md5, Long task_id, Boolean sync_flag, Long create_at) {
        this.md5 = md5;
        this.task_id = task_id;
        this.sync_flag = sync_flag;
        this.create_at = create_at;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public String getMd5() {
        return md5;
    }

    public Boolean getSync_flag() {
        return sync_flag;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSync_flag(Boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public RoutingPhotoLibraryItem() {
    }
}
