/*
 * Holds one record with a project id, a name, two int status values, planned begin and end times,
 * an area id string, a root category key, update and delete timestamps, two boolean update flags
 * and a last sync time. It is a plain mutable bean with no logic. Every getter returns its field
 * as stored and every setter overwrites it, so nothing here checks ranges, nulls or whether the
 * planned begin comes before the end.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

public class LorbeRo {

    /**
     * Boxed Long fields such as this one stay null under the no-arg constructor, so a caller that
     * unboxes them into long gets a NullPointerException until a value is set.
     */
    private Long id;
    private Long project_id;
    /**
     * 任务名称
     */
    private String name;
    /**
     * 是否完成实测
     */
    private int finish_status;
    /**
     * 是否完成结算
     */
    private int close_status;
    /**
     * 开始时间
     */
    private Long plan_begin_on;
    /**
     * 结束时间
     */
    private Long plan_end_on;
    /**
     * 区域
     */
    private String area_ids;
    /**
     * 目录
     */
    private String root_category_key;
    /**
     * Both timestamps are boxed Long with no unit or range enforced here, and null is what the
     * no-arg constructor leaves.
     */
    private Long update_at;
    private Long delete_at;
    /**
     * 是否需要更新
     */
    private boolean need_update;
    /**
     * 是否有更新
     */
    private boolean had_update;
    /**
     * 上次同步时间
     */
    private Long last_sync_time;

    /**
     * Leaves every object field null, both int statuses at 0 and both boolean flags false; the
     * setters fill the record afterwards.
     */
    public LorbeRo() {
    }

    /**
     * Assigns each of the fourteen arguments to the field of the same name in declaration order.
     * Several Long and int parameters sit side by side, so swapped arguments still compile; call
     * sites must follow this exact order.
     */
    public LorbeRo(Long id, Long project_id, String name, int finish_status, int close_status,
                       Long plan_begin_on, Long plan_end_on, String area_ids,
                       String root_category_key, Long update_at, Long delete_at, boolean need_update,
                       boolean had_update, Long last_sync_time) {
        this.id = id;
        this.project_id = project_id;
        this.name = name;
        this.finish_status = finish_status;
        this.close_status = close_status;
        this.plan_begin_on = plan_begin_on;
        this.plan_end_on = plan_end_on;
        this.area_ids = area_ids;
        this.root_category_key = root_category_key;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.need_update = need_update;
        this.had_update = had_update;
        this.last_sync_time = last_sync_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned as a primitive int, so a status that was never set reads as 0 rather than null.
     */
    public int getFinish_status() {
        return finish_status;
    }

    public void setFinish_status(int finish_status) {
        this.finish_status = finish_status;
    }

    public int getClose_status() {
        return close_status;
    }

    public void setClose_status(int close_status) {
        this.close_status = close_status;
    }

    public Long getPlan_begin_on() {
        return plan_begin_on;
    }

    public void setPlan_begin_on(Long plan_begin_on) {
        this.plan_begin_on = plan_begin_on;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    /**
     * Returned exactly as stored; this class never splits or parses the string.
     */
    public String getArea_ids() {
        return area_ids;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    public String getRoot_category_key() {
        return root_category_key;
    }

    public void setRoot_category_key(String root_category_key) {
        this.root_category_key = root_category_key;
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

    /**
     * The boolean flags use a get prefix rather than is, like the other accessors, so property
     * lookup by name must use getNeed_update and getHad_update.
     */
    public boolean getNeed_update() {
        return need_update;
    }

    public void setNeed_update(boolean need_update) {
        this.need_update = need_update;
    }

    public boolean getHad_update() {
        return had_update;
    }

    public void setHad_update(boolean had_update) {
        this.had_update = had_update;
    }

    public Long getLast_sync_time() {
        return last_sync_time;
    }

    public void setLast_sync_time(Long last_sync_time) {
        this.last_sync_time = last_sync_time;
    }

}
