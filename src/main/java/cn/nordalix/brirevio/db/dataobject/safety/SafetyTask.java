/*
 * Holds one task's data as a mutable object with no logic of its own: identifiers, name and type,
 * category, planned and check times with a frequency, inspected objects and check items, record,
 * view, check and notification settings, its execution periods, sync flags and per-object record
 * states. The all-arguments constructor and the setters store each value as given, and the getters
 * return it unchanged, so any list inside is shared with whoever passed it in or reads it out.
 * Under Gson's default naming each field name is also its JSON key, except type, which is mapped
 * to "typ".
 */
package cn.nordalix.brirevio.db.dataobject.safety;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 任务信息
 */
public class SafetyTask {
    /**
     * Field names are snake_case so that, with Gson's default naming, they match the JSON keys
     * directly; renaming a field changes which key it reads and writes.
     */
    private long project_id;
    private long task_id;
    private String name;
    /**
     * Gson reads and writes this field under the key "typ", not "type", so a payload carrying
     * "type" leaves it at its default of 0. Renaming the Java field does not change the key.
     */
    @SerializedName("typ")
    private int type;
    private int category_cls;
    //category
    private long root_category_id;
    //time_setting
    private long first_check_time;
    private long last_check_time;
    private long plan_begin_on;
    private long plan_end_on;
    private int frequency;
    //inspection_objects
    private String inspection_object_ids;
    private String check_item_keys;
    //record_setting
    private int record_setting;
    private boolean record_pic_setting;
    private int view_setting;
    private String viewer;
    private int check_setting;
    private String checker;
    //disqualification_notify_setting

    private int disqualification_notify_setting;
    private String disqualification_notify_receiver;

    private long create_at;
    private long update_at;

    /**
     * Held by reference: the constructor, setter and getter pass the same list object, so changes
     * made through one holder are seen by all.
     */
    private List<SafetyExecTask> exec_tasks;
    private boolean is_valid;
    /**
     * The fields from here through current_exec_task_id, and the block from last_sync_time onward,
     * use boxed types, so they can be null when absent. A caller that assigns one to a primitive
     * throws NullPointerException.
     */
    private Long link_id;
    private Long current_exec_task_id;  //当前执行周期的 id
    private int authority;
    private boolean need_update;
    private boolean had_update;
    private boolean forbidden_by_user;
    private Long last_sync_time;

    /**
     * Unlike the other fields this one is camelCase, so its JSON key under default naming is
     * "recordStatus", not a snake_case form.
     */
    private List<SafetyTaskRecordStatus> recordStatus;
    private List<Long> over_time_todo_objs;
    private List<Long> current_exec_task_todo_objs;
    private Long current_exec_task_st_time;
    private Long last_exec_task_ed_time;
    private Long supplementary_deadline;
    private Integer order;

    /**
     * Parameters follow the field declaration order and are matched by position only. Many
     * adjacent ones share a type, such as the run of long times or the int settings, so swapping
     * two still compiles and silently stores values in the wrong fields. Nothing is checked or
     * copied.
     */
    public SafetyTask(long project_id, long task_id, String name, int type, int category_cls, long root_category_id, long first_check_time, long last_check_time, long plan_begin_on, long plan_end_on,
                      int frequency, String inspection_object_ids, String check_item_keys, int record_setting, boolean record_pic_setting, int view_setting, String viewer, int check_setting,
                      String checker, int disqualification_notify_setting, String disqualification_notify_receiver, long create_at, long update_at, List<SafetyExecTask> exec_tasks, boolean is_valid,
                      Long link_id, Long current_exec_task_id, int authority, boolean need_update, boolean had_update, boolean forbidden_by_user, Long last_sync_time, List<SafetyTaskRecordStatus> recordStatus,
                      List<Long> over_time_todo_objs, List<Long> current_exec_task_todo_objs, Long current_exec_task_st_time, Long last_exec_task_ed_time, Long supplementary_deadline, Integer order) {
        this.project_id = project_id;
        this.task_id = task_id;
        this.name = name;
        this.type = type;
        this.category_cls = category_cls;
        this.root_category_id = root_category_id;
        this.first_check_time = first_check_time;
        this.last_check_time = last_check_time;
        this.plan_begin_on = plan_begin_on;
        this.plan_end_on = plan_end_on;
        this.frequency = frequency;
        this.inspection_object_ids = inspection_object_ids;
        this.check_item_keys = check_item_keys;
        this.record_setting = record_setting;
        this.record_pic_setting = record_pic_setting;
        this.view_setting = view_setting;
        this.viewer = viewer;
        this.check_setting = check_setting;
        this.checker = checker;
        this.disqualification_notify_setting = disqualification_notify_setting;
        this.disqualification_notify_receiver = disqualification_notify_receiver;
        this.create_at = create_at;
        this.update_at = update_at;
        this.exec_tasks = exec_tasks;
        this.is_valid = is_valid;
        this.link_id = link_id;
        this.current_exec_task_id = current_exec_task_id;
        this.authority = authority;
        this.need_update = need_update;
        this.had_update = had_update;
        this.forbidden_by_user = forbidden_by_user;
        this.last_sync_time = last_sync_time;
        this.recordStatus = recordStatus;
        this.over_time_todo_objs = over_time_todo_objs;
        this.current_exec_task_todo_objs = current_exec_task_todo_objs;
        this.current_exec_task_st_time = current_exec_task_st_time;
        this.last_exec_task_ed_time = last_exec_task_ed_time;
        this.supplementary_deadline = supplementary_deadline;
        this.order = order;
    }

    /**
     * Leaves primitive fields at 0 or false and object fields at null; Gson can instantiate
     * through it and then fill in only the keys present in the JSON.
     */
    public SafetyTask() {
    }

    public int getAuthority() {
        return authority;
    }

    public int getCategory_cls() {
        return category_cls;
    }

    public String getCheck_item_keys() {
        return check_item_keys;
    }

    public int getCheck_setting() {
        return check_setting;
    }

    public String getChecker() {
        return checker;
    }

    public long getCreate_at() {
        return create_at;
    }

    /**
     * May return null when no current execution period was set; unboxing the result to long would
     * throw.
     */
    public Long getCurrent_exec_task_id() {
        return current_exec_task_id;
    }

    public Long getCurrent_exec_task_st_time() {
        return current_exec_task_st_time;
    }

    public List<Long> getCurrent_exec_task_todo_objs() {
        return current_exec_task_todo_objs;
    }

    public String getDisqualification_notify_receiver() {
        return disqualification_notify_receiver;
    }

    public int getDisqualification_notify_setting() {
        return disqualification_notify_setting;
    }

    public List<SafetyExecTask> getExec_tasks() {
        return exec_tasks;
    }

    public long getFirst_check_time() {
        return first_check_time;
    }

    /**
     * Boolean getters here use a get prefix; is_valid and record_pic_setting also have is-prefixed
     * twins further down.
     */
    public boolean getForbidden_by_user() {
        return forbidden_by_user;
    }

    public int getFrequency() {
        return frequency;
    }

    public boolean getHad_update() {
        return had_update;
    }

    public String getInspection_object_ids() {
        return inspection_object_ids;
    }

    /**
     * Returns the same field as isIs_valid; both accessors must be kept in step if this field
     * changes.
     */
    public boolean getIs_valid() {
        return is_valid;
    }

    public long getLast_check_time() {
        return last_check_time;
    }

    public Long getLast_exec_task_ed_time() {
        return last_exec_task_ed_time;
    }

    public Long getLast_sync_time() {
        return last_sync_time;
    }

    public Long getLink_id() {
        return link_id;
    }

    public String getName() {
        return name;
    }

    public boolean getNeed_update() {
        return need_update;
    }

    /**
     * Returns null when no order was set, so sorting code that unboxes it must handle that case.
     */
    public Integer getOrder() {
        return order;
    }

    public List<Long> getOver_time_todo_objs() {
        return over_time_todo_objs;
    }

    public long getPlan_begin_on() {
        return plan_begin_on;
    }

    public long getPlan_end_on() {
        return plan_end_on;
    }

    public long getProject_id() {
        return project_id;
    }

    /**
     * Returns the stored list itself, or null if none was set, not an empty list.
     */
    public List<SafetyTaskRecordStatus> getRecordStatus() {
        return recordStatus;
    }

    /**
     * Same field as isRecord_pic_setting.
     */
    public boolean getRecord_pic_setting() {
        return record_pic_setting;
    }

    public int getRecord_setting() {
        return record_setting;
    }

    public long getRoot_category_id() {
        return root_category_id;
    }

    /**
     * Nullable like the other boxed time fields; null means the value was never set, which differs
     * from 0.
     */
    public Long getSupplementary_deadline() {
        return supplementary_deadline;
    }

    public long getTask_id() {
        return task_id;
    }

    public int getType() {
        return type;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public int getView_setting() {
        return view_setting;
    }

    public String getViewer() {
        return viewer;
    }

    /**
     * Alternate accessor for is_valid, returning exactly what getIs_valid returns.
     */
    public boolean isIs_valid() {
        return is_valid;
    }

    public boolean isRecord_pic_setting() {
        return record_pic_setting;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public void setCategory_cls(int category_cls) {
        this.category_cls = category_cls;
    }

    public void setCheck_item_keys(String check_item_keys) {
        this.check_item_keys = check_item_keys;
    }

    public void setCheck_setting(int check_setting) {
        this.check_setting = check_setting;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    /**
     * Accepts null, which clears the current period id rather than setting it to 0.
     */
    public void setCurrent_exec_task_id(Long current_exec_task_id) {
        this.current_exec_task_id = current_exec_task_id;
    }

    public void setCurrent_exec_task_st_time(Long current_exec_task_st_time) {
        this.current_exec_task_st_time = current_exec_task_st_time;
    }

    public void setCurrent_exec_task_todo_objs(List<Long> current_exec_task_todo_objs) {
        this.current_exec_task_todo_objs = current_exec_task_todo_objs;
    }

    public void setDisqualification_notify_receiver(String disqualification_notify_receiver) {
        this.disqualification_notify_receiver = disqualification_notify_receiver;
    }

    public void setDisqualification_notify_setting(int disqualification_notify_setting) {
        this.disqualification_notify_setting = disqualification_notify_setting;
    }

    /**
     * Stores the caller's list without copying, so later edits to that list change this task.
     */
    public void setExec_tasks(List<SafetyExecTask> exec_tasks) {
        this.exec_tasks = exec_tasks;
    }

    public void setFirst_check_time(long first_check_time) {
        this.first_check_time = first_check_time;
    }

    public void setForbidden_by_user(boolean forbidden_by_user) {
        this.forbidden_by_user = forbidden_by_user;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setHad_update(boolean had_update) {
        this.had_update = had_update;
    }

    public void setInspection_object_ids(String inspection_object_ids) {
        this.inspection_object_ids = inspection_object_ids;
    }

    /**
     * Updates the value seen by both getIs_valid and isIs_valid.
     */
    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public void setLast_check_time(long last_check_time) {
        this.last_check_time = last_check_time;
    }

    public void setLast_exec_task_ed_time(Long last_exec_task_ed_time) {
        this.last_exec_task_ed_time = last_exec_task_ed_time;
    }

    public void setLast_sync_time(Long last_sync_time) {
        this.last_sync_time = last_sync_time;
    }

    public void setLink_id(Long link_id) {
        this.link_id = link_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeed_update(boolean need_update) {
        this.need_update = need_update;
    }

    /**
     * Null is allowed and is distinct from an explicit order of 0.
     */
    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setOver_time_todo_objs(List<Long> over_time_todo_objs) {
        this.over_time_todo_objs = over_time_todo_objs;
    }

    public void setPlan_begin_on(long plan_begin_on) {
        this.plan_begin_on = plan_begin_on;
    }

    public void setPlan_end_on(long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    /**
     * Stores the list reference; the entries carry their own project and task ids, which this
     * setter does not compare with this task's.
     */
    public void setRecordStatus(List<SafetyTaskRecordStatus> recordStatus) {
        this.recordStatus = recordStatus;
    }

    /**
     * Updates the value returned by both getRecord_pic_setting and isRecord_pic_setting.
     */
    public void setRecord_pic_setting(boolean record_pic_setting) {
        this.record_pic_setting = record_pic_setting;
    }

    public void setRecord_setting(int record_setting) {
        this.record_setting = record_setting;
    }

    public void setRoot_category_id(long root_category_id) {
        this.root_category_id = root_category_id;
    }

    public void setSupplementary_deadline(Long supplementary_deadline) {
        this.supplementary_deadline = supplementary_deadline;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    /**
     * Writes the field Gson serializes as "typ".
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setView_setting(int view_setting) {
        this.view_setting = view_setting;
    }

    public void setViewer(String viewer) {
        this.viewer = viewer;
    }
}
